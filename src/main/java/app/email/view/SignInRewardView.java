/*
 * Extends LifecycleView with four sign-in reward callbacks: request a brief, show loading, show
 * failure and show success.
 */
package app.email.view;

import app.base2.LifecycleView;

public interface SignInRewardView extends LifecycleView {

    void requestSignInRewardBrief();

    void showLoading2();

    void showSignInFailure();

    void showSignInSuccess();
}
