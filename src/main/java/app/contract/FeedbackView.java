/*
 * Callbacks that report action, post, share and count results to a LifecycleView, each keyed by a
 * type or an id, plus two plain hooks for errors and messages.
 */
package app.contract;

import app.base2.LifecycleView;

public interface FeedbackView extends LifecycleView {
    void onActionResult(int type, int code, String message);

    void onPostResult(int code, String id, String message);

    void onShareResult(int code, String id, String message);

    void onUpdateCount(int type, int count, String id);

    void showError(String message);

    void showMessage(String message);
}
