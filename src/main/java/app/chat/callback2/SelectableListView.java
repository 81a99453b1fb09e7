/*
 * View callbacks for a loaded raw list with a flag, and for a list of tag strings.
 */
package app.chat.callback2;

import app.base2.BaseView;

import java.util.List;

public interface SelectableListView extends BaseView {
    void onListLoaded(List list, boolean flag);

    void onTagsLoaded(List<String> list);
}
