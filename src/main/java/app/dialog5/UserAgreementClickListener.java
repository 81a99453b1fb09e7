/*
 * Click handler for UserForbiddenDialog that opens SimpleWebActivity on the rules page with a
 * fixed title. Both branches of the action switch do the same thing: they take the rule URL from
 * the dialog's data and, when it is null, fall back to the xwgf.html page built by
 * ServerUrls.buildAgentUrl.
 */
package app.dialog5;

import android.content.Context;
import android.view.View;

import app.server.ServerUrls;
import com.zenmelin.oao.module.basic.SimpleWebActivity;

public final class UserAgreementClickListener implements android.view.View.OnClickListener {
    public final int action;
    public final UserForbiddenDialog host;

    /**
     * action selects a switch branch; any value other than 0 takes the default branch.
     */
    public UserAgreementClickListener(UserForbiddenDialog host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UserForbiddenDialog userForbiddenDialog = this.host;
        String buildAgentUrl;
        switch (action) {
            case 0:
                SimpleWebActivity.Launcher companion = SimpleWebActivity.Launcher;
                Context context = userForbiddenDialog.getContext();
                String ruleUrl = userForbiddenDialog.getData().getRuleUrl();
                // Only null triggers the fallback; any non-null URL from the data is opened
                // unchanged.
                if (ruleUrl == null) {
                    buildAgentUrl = ServerUrls.buildAgentUrl("xwgf.html");
                } else {
                    buildAgentUrl = ruleUrl;
                }
                companion.getClass();
                SimpleWebActivity.Launcher.start(context, "用户行为规范", buildAgentUrl);
                return;
            default:
                SimpleWebActivity.Launcher companion2 = SimpleWebActivity.Launcher;
                Context context2 = userForbiddenDialog.getContext();
                String ruleUrl2 = userForbiddenDialog.getData().getRuleUrl();
                if (ruleUrl2 == null) {
                    buildAgentUrl = ServerUrls.buildAgentUrl("xwgf.html");
                } else {
                    buildAgentUrl = ruleUrl2;
                }
                companion2.getClass();
                SimpleWebActivity.Launcher.start(context2, "用户行为规范", buildAgentUrl);
                return;
        }
    }
}
