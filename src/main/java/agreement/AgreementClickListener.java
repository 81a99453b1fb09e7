/*
 * Opens one of two agreement pages in an in-app web screen when a view is clicked, choosing the
 * page by the action type fixed at construction. Type 0 builds the URL from the key
 * "member_protocol", and any other value uses "privacy". Both branches do the same steps: drop
 * queued input on the checkbox, take a context from the dialog, build the URL and start the web
 * screen with a title.
 */
package agreement;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import kotlin.jvm.internal.Intrinsics;

import app.server.ServerUrls;

import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.member.MemberBuyDialog;

public final class AgreementClickListener implements View.OnClickListener {

    /**
     * Only 0 is tested; every other value, including negatives, falls to the privacy page.
     */
    public final int actionType;

    public final CheckBox checkBox;

    public final MemberBuyDialog fragment;

    public AgreementClickListener(CheckBox checkBox, MemberBuyDialog fragment, int actionType) {
        this.actionType = actionType;
        this.checkBox = checkBox;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                MemberBuyDialog.Companion companion = MemberBuyDialog.Companion;
                CheckBox checkbox = this.checkBox;
                MemberBuyDialog dialog = this.fragment;
                // Discards input events still queued for the checkbox before the web screen is
                // started.
                checkbox.cancelPendingInputEvents();
                SimpleWebActivity.Launcher launcher = SimpleWebActivity.Launcher;
                Context context = dialog.requireContext();
                // Throws a NullPointerException carrying this message if the context came back
                // null, so a null is never passed to the launcher.
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                String url = ServerUrls.buildAgentUrl("member_protocol");
                launcher.getClass();
                SimpleWebActivity.Launcher.start(context, "会员服务协议", url);
                break;
            // Reached for any non-zero action type; mirrors case 0 except for the URL key and the
            // title.
            default:
                MemberBuyDialog.Companion companion1 = MemberBuyDialog.Companion;
                CheckBox checkbox1 = this.checkBox;
                MemberBuyDialog dialog1 = this.fragment;
                checkbox1.cancelPendingInputEvents();
                SimpleWebActivity.Launcher launcher1 = SimpleWebActivity.Launcher;
                Context context1 = dialog1.requireContext();
                Intrinsics.checkNotNullExpressionValue(context1, "requireContext()");
                String url1 = ServerUrls.buildAgentUrl("privacy");
                launcher1.getClass();
                SimpleWebActivity.Launcher.start(context1, "用户隐私协议", url1);
                break;
        }
    }
}
