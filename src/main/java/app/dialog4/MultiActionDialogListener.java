/*
 * Handles a positive dialog button for one of two screens, chosen by the action code given at
 * construction. Action 0 dismisses the dialog and asks the turtle-islands view model to accept a
 * user's invite. Any other code dismisses it, passes an updated member list and name list to the
 * group member screen's presenter, and turns pull-to-refresh back on. The activity, payload and
 * extra fields are loosely typed, so each branch casts them; a mismatched pairing fails with a
 * ClassCastException on click.
 */
package app.dialog4;

import android.content.DialogInterface;

import app.mvvm.ext.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

import com.zenmelin.oao.base.TitleBarActivity;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsActivity;
import com.zenmelin.oao.module.family.GroupMemberListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.List;

import app.family.FamilyMemberListView;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 runs the invite acceptance, and every other value runs the
     * member-list update.
     */
    public final int action;
    public final TitleBarActivity activity;
    /**
     * For action 0, a SimpleUser whose id becomes the invitee uid; otherwise the member List.
     */
    public final Object payload;
    /**
     * For action 0, the invite id as an Integer; otherwise the List of names.
     */
    public final Object extra;

    public MultiActionDialogListener(TitleBarActivity activity, Object payload, Serializable extra, int action) {
        this.action = action;
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int inviteId;
        int action = this.action;
        Object extra = this.extra;
        Object payload = this.payload;
        TitleBarActivity titleBarActivity = this.activity;
        switch (action) {
            case 0:
                TurtleIslandsActivity turtleIslandsActivity = (TurtleIslandsActivity) titleBarActivity;
                SimpleUser user = (SimpleUser) payload;
                Integer inviteIdValue = (Integer) extra;
                Intrinsics.checkNotNullParameter(turtleIslandsActivity, "this$0");
                dialog.dismiss();
                TurtleIslandsViewModel viewModel = turtleIslandsActivity.getViewModel();
                String uid = user.getId();
                // Unboxing throws if extra is null, so action 0 needs a non-null invite id.
                inviteId = inviteIdValue.intValue();
                Intrinsics.checkNotNullParameter(uid, "toUid");
                // The uid, the invite id and the view model are handed to a coroutine launcher,
                // which performs the request.
                AcceptUserInviteCoroutineKt.launchAcceptUserInvite(uid, inviteId, viewModel);
                return;
            default:
                GroupMemberListActivity groupMemberListActivity = (GroupMemberListActivity) titleBarActivity;
                List list = (List) payload;
                List nameList = (List) extra;
                Intrinsics.checkNotNullParameter(groupMemberListActivity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                Intrinsics.checkNotNullParameter(nameList, "$nameList");
                dialog.dismiss();
                FamilyMemberListView familyMemberListView = (FamilyMemberListView) groupMemberListActivity.getPresenter();
                // When the presenter is null the update is skipped, but refresh is still
                // re-enabled below.
                if (familyMemberListView != null) {
                    familyMemberListView.onMembersUpdated(groupMemberListActivity.getFamilyId(), list, nameList);
                }
                SmartRefreshLayout smartRefreshLayout = groupMemberListActivity.getRefreshLayout();
                // A missing refresh layout ends the click here, with the member update already
                // handed off.
                if (smartRefreshLayout == null) {
                    return;
                }
                smartRefreshLayout.setEnableRefresh(true);
                return;
        }
    }
}
