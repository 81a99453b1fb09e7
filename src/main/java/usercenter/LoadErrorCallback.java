/*
 * When a switch-setting request fails, sets the optional userView switch to the opposite of
 * checked, the value the request tried to apply. The presenter's main view is not notified.
 */
package usercenter;

import app.contract.GuardView;

import io.reactivex.rxjava3.functions.Consumer;

public final class LoadErrorCallback implements Consumer {
    public final FriendPresenter presenter;
    public final boolean checked;

    public LoadErrorCallback(FriendPresenter friendPresenter, boolean checked) {
        this.presenter = friendPresenter;
        this.checked = checked;
    }

    @Override
    public final void accept(Object value) throws Throwable {
        boolean checked = this.checked;
        FriendPresenter friendPresenter = this.presenter;
        Throwable error = (Throwable) value;
        GuardView guardView = friendPresenter.userView;
        // With no userView the failure is dropped without any feedback.
        if (guardView != null) {
            // revert the switch to its previous state
            guardView.onSwitchChanged(!checked);
        }
    }
}
