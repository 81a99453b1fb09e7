/*
 * Lifecycle-aware view with one action, unblack, which takes the IM id to act on.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

public interface UnblockView extends LifecycleView {
    void unblack(String imId);
}
