/*
 * View callbacks for picking subjects: a raw list with a flag, and the list of TagManager
 * subjects.
 */
package app.chat.callback2;

import app.base2.BaseView;

import com.zenmelin.oao.manager.TagManager;

import java.util.List;

public interface SubjectPickView extends BaseView {
    void onListLoaded(List list, boolean flag);

    void onSubjectsLoaded(List<TagManager.Subject> list);
}
