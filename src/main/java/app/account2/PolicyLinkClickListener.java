package app.account2;

import android.content.Context;
import android.view.View;

import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.splash.LoginMethodFragment;

import app.server.ServerUrls;
import kotlin.jvm.internal.Intrinsics;

public final class PolicyLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final LoginMethodFragment presenter;

    public PolicyLinkClickListener(LoginMethodFragment loginMethodFragment, int i) {
        this.kind = i;
        this.presenter = loginMethodFragment;
    }

    @Override
    public final void onClick(View view) {
        LoginMethodFragment loginMethodFragment = this.presenter;

        switch (this.kind) {
            case 0:
                LoginMethodFragment.Companion fragmentCompanion = LoginMethodFragment.Companion;
                Intrinsics.checkNotNullParameter(loginMethodFragment, "");
                String str = "protocol";
                String buildAgentUrl = ServerUrls.buildAgentUrl(str);
                SimpleWebActivity.Launcher companion = SimpleWebActivity.Launcher;
                Context context = loginMethodFragment.getMContext();
                Intrinsics.checkNotNullExpressionValue(context, "mContext");
                companion.getClass();
                SimpleWebActivity.Launcher.start(context, "", buildAgentUrl);
                break;
            default:
                LoginMethodFragment.Companion fragmentCompanion2 = LoginMethodFragment.Companion;
                Intrinsics.checkNotNullParameter(loginMethodFragment, "");
                String str2 = "privacy";
                String buildAgentUrl2 = ServerUrls.buildAgentUrl(str2);
                SimpleWebActivity.Launcher companion2 = SimpleWebActivity.Launcher;
                Context context2 = loginMethodFragment.getMContext();
                Intrinsics.checkNotNullExpressionValue(context2, "mContext");
                companion2.getClass();
                SimpleWebActivity.Launcher.start(context2, "", buildAgentUrl2);
                break;
        }
    }
}
