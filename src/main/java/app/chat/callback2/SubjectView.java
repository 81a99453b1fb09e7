/*
 * Same callback shape as the subject picker: a raw list with a flag, and a list of TagManager
 * subjects.
 */
package app.chat.callback2;

import app.base2.BaseView;

import com.zenmelin.oao.manager.TagManager;

import java.util.List;

public interface SubjectView extends BaseView {
    void onListLoaded(List list, boolean flag);

    void onSubjectsLoaded(List<TagManager.Subject> list);
}
