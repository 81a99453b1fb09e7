/*
 * Click handler for AgreementDialog that opens SimpleWebActivity on a URL from
 * ServerUrls.buildAgentUrl, launched from the dialog's activity. Both branches pass the same
 * argument to buildAgentUrl and the same values to start, so kind 1 and every other kind open the
 * same page.
 */
package app.account2;

import android.app.Activity;
import android.view.View;

import com.zenmelin.oao.module.basic.SimpleWebActivity;

import app.server.ServerUrls;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLinkClickListener implements View.OnClickListener {
    public final int kind;
    public final AgreementDialog host;

    public ServiceLinkClickListener(AgreementDialog agreementDialog, int kind) {
        this.kind = kind;
        this.host = agreementDialog;
    }

    @Override
    public final void onClick(View view) {
        AgreementDialog agreementDialog = this.host;

        // kind only chooses between the two branches, and because their bodies match, its value
        // does not change what is opened.
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(agreementDialog, "");
                String buildAgentUrl = ServerUrls.buildAgentUrl("");
                SimpleWebActivity.Launcher companion = SimpleWebActivity.Launcher;
                Activity activity = agreementDialog.getActivity();
                companion.getClass();
                SimpleWebActivity.Launcher.start(activity, "", buildAgentUrl);
                break;
            default:
                Intrinsics.checkNotNullParameter(agreementDialog, "");
                String buildAgentUrl2 = ServerUrls.buildAgentUrl("");
                SimpleWebActivity.Launcher companion2 = SimpleWebActivity.Launcher;
                Activity activity2 = agreementDialog.getActivity();
                companion2.getClass();
                SimpleWebActivity.Launcher.start(activity2, "", buildAgentUrl2);
                break;
        }
    }
}
