/*
 * Click handler on the login-method screen that opens an in-app web page whose URL comes from
 * ServerUrls.buildAgentUrl. Kind 0 asks for the "protocol" page and any other kind asks for the
 * "privacy" page. Both branches take the fragment's context and pass it, an empty string and the
 * built URL to SimpleWebActivity.Launcher.start.
 */
package app.account2;

import android.content.Context;
import android.view.View;

import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.splash.LoginMethodFragment;

import app.server.ServerUrls;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginMethodFragment fragment;

    public PolicyLinkClickListener(LoginMethodFragment loginMethodFragment, int kind) {
        this.kind = kind;
        this.fragment = loginMethodFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginMethodFragment loginMethodFragment = this.fragment;

        // kind is fixed at construction, so each listener instance opens the same page on every
        // click.
        switch (this.kind) {
            case 0:
                LoginMethodFragment.Companion fragmentCompanion = LoginMethodFragment.Companion;
                Intrinsics.checkNotNullParameter(loginMethodFragment, "");
                String buildAgentUrl = ServerUrls.buildAgentUrl("protocol");
                SimpleWebActivity.Launcher companion = SimpleWebActivity.Launcher;
                Context context = loginMethodFragment.getMContext();
                // checkNotNullExpressionValue throws NullPointerException if the fragment has no
                // context at click time, so the activity is not started in that case.
                Intrinsics.checkNotNullExpressionValue(context, "mContext");
                // getClass() on the companion only forces a null check on it; the static start
                // call does the actual launch.
                companion.getClass();
                SimpleWebActivity.Launcher.start(context, "", buildAgentUrl);
                break;
            default:
                LoginMethodFragment.Companion fragmentCompanion2 = LoginMethodFragment.Companion;
                Intrinsics.checkNotNullParameter(loginMethodFragment, "");
                String buildAgentUrl2 = ServerUrls.buildAgentUrl("privacy");
                SimpleWebActivity.Launcher companion2 = SimpleWebActivity.Launcher;
                Context context2 = loginMethodFragment.getMContext();
                Intrinsics.checkNotNullExpressionValue(context2, "mContext");
                companion2.getClass();
                SimpleWebActivity.Launcher.start(context2, "", buildAgentUrl2);
                break;
        }
    }
}
