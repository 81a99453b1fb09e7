/*
 * View callbacks that report an action's outcome as a code and message, split into error and
 * result.
 */
package app.chat.callback2;

import app.base2.LifecycleView;

public interface ActionResultView extends LifecycleView {
    void onCodeError(int code, String message);

    void onCodeResult(int code, String message);
}
