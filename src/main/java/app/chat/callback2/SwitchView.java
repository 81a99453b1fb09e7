/*
 * Lifecycle-aware view for an on/off setting, with view-init, flag-set and submit callbacks.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

public interface SwitchView extends LifecycleView {
    void onFlagSet(boolean isOn);

    void onInitView();

    void onSubmit();
}
