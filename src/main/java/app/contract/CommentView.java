/*
 * LifecycleView contract for comment actions: a delete command taking a position and an id, plus
 * results for checks, deletion, item removal, paging, saving, text and toggles.
 */
package app.contract;

import app.base2.LifecycleView;

public interface CommentView extends LifecycleView {
    void delete(int position, String id);

    void onCheckResult(String id);

    void onDeleteDone();

    void onItemRemoved(int position, String id);

    void onPageResult(int code, int count, String id);

    void onSaveDone();

    void onTextResult(int code, String id, String text);

    void onToggleResult(int position, String id, boolean checked);
}
