/*
 * Callbacks that report guard loading and saving, black and unblack results, mutual-delete info
 * and results, a switch state and error codes to a BaseView; most pair a success flag with a
 * message.
 */
package app.contract;

import com.zenmelin.oao.http.result.GuardTargetValue;
import com.zenmelin.oao.http.result.MutualDeleteGuardInfo;

import app.base2.BaseView;

public interface GuardView extends BaseView {
    void onErrorResult(int code, String message);

    void onGuardLoaded(boolean success, GuardTargetValue value, String message);

    void onGuardSaved(String id, String text, boolean success);

    void onBlackResult(String message, boolean success);

    void onMutualInfoLoaded(boolean success, MutualDeleteGuardInfo info, String message);

    /**
     * The value is a boxed Boolean, so it can arrive as null independently of the success flag.
     */
    void onMutualResult(boolean success, Boolean value, String message);

    void onUnblackResult(String message, boolean success);

    void onSwitchChanged(boolean enabled);
}
