/*
 * Receives the blacklist state and mirrors it on the blacklist item of the UserDetailMoreActivity
 * reached through the holder. The holder is cast to CallbackRouter and its target to that
 * activity, so any other holder or target type throws ClassCastException.
 */
package usercenter;

import app.callback.BlacklistCallback;
import callback.ResultCallback;
import com.zenmelin.oao.module.usercenter.UserDetailMoreActivity;
import com.torreria.uix.UISimpleItemLayout;
import app.listener.CallbackRouter;

public final class UserDetailToggleListener implements BlacklistCallback {
    public final ResultCallback holder;

    public UserDetailToggleListener(FriendPresenter friendPresenter, ResultCallback resultCallback) {
        this.holder = resultCallback;
    }

    @Override
    public void onResult(Object value) {
        Boolean blacklisted = (Boolean) value;
        ResultCallback resultCallback = this.holder;
        // A null holder or a missing blacklist view skips the update; the Boolean is unboxed, so a
        // null value would throw.
        if (resultCallback != null) {
            UserDetailMoreActivity userDetailMoreActivity = (UserDetailMoreActivity) ((CallbackRouter) resultCallback).target;
            UISimpleItemLayout itemLayout = userDetailMoreActivity.getBlacklistView();
            if (itemLayout != null) {
                itemLayout.setCheckedSilently(blacklisted.booleanValue());
            }
        }
    }
}
