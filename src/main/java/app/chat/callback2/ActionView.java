/*
 * Lifecycle-aware view with a no-argument callback for each UI action, plus one that receives the
 * changed text.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

public interface ActionView extends LifecycleView {
    void onCancel();

    void onClear();

    void onDismiss();

    void onEmpty();

    void onInit();

    void onRefresh();

    void onReset();

    void onRetry();

    void onShowDialog();

    void onTextChanged(String text);
}
