/*
 * LifecycleView contract for dynamics: commands to delete an item by position and id and to fetch
 * a detail by id, plus results for comments, edits, forwards, likes, removal and top updates.
 */
package app.contract;

import app.base2.LifecycleView;

public interface DynamicView extends LifecycleView {
    void delete(int position, String id);

    void getDynamicDetail(String id);

    void onCommentResult(int code, int count, String id);

    void onEditResult(String id, String text);

    void onForwardResult(int code, String id, String message);

    void onLikeSuccess(String id);

    void onRemoveSuccess(int position, String id);

    void onTopUpdated(String id);
}
