/*
 * Gives one dialog button handler for many screens, chosen by an int kind; the clicked button
 * index is never read. Every kind dismisses the dialog, and only kinds 7, 8 and 20 do more: they
 * reconnect to the game server, close activities through ActivityStack, or exit the app. It holds
 * no activity or view, only the kind.
 */
package app.quiz;

import android.content.DialogInterface;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.module.game.story.upload.UserSelfStoryUploadActivity;
import com.zenmelin.oao.module.game.story.upload.UserStoryUploadActivity;
import com.zenmelin.oao.module.relationship.ui.LoversMainActivity;
import com.zenmelin.oao.module.relationship.ui.RelationshipActivity;
import com.zenmelin.oao.module.relationship.ui.RelationshipUseActivity;
import com.zenmelin.oao.module.splash.LoginMethodFragment;
import com.zenmelin.oao.module.usercenter.SoupAnswerPropDialog;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.SocketConnector;

import app.adapter.HomeFragment;
import app.adapter.RoomNavigator;
import app.liveroom.rank.LiveRoomHourRankFragment;
import app.relationship2.PropSelectDialog;

public final class MultiDismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 to 28 have their own cases, and every other value,
     * negative ones included, falls to the default.
     */
    public final int kind;

    public MultiDismissClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Kinds 0 through 6 only close the dialog; for example, new
            // MultiDismissClickListener(4) used as a button handler just dismisses.
            case 0: {
                UserSelfStoryUploadActivity.Launcher launcher = UserSelfStoryUploadActivity.Launcher;
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            case 2:
                dialogInterface.dismiss();
                return;
            case 3:
                dialogInterface.dismiss();
                return;
            case 4: {
                RoomNavigator roomNavigator = RoomNavigator.INSTANCE;
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                int defaultIndex = HomeFragment.defaultIndex;
                dialogInterface.dismiss();
                return;
            }
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                // connectGameServer receives the application context from
                // AppController.getContext(), not one taken from the dialog, so this branch needs
                // no activity reference.
                SocketConnector.connectGameServer(AppController.getContext());
                return;
            case 8:
                dialogInterface.dismiss();
                // Dismissing before finishAllExceptHomeAndIsland closes the dialog while the
                // screen that shows it still exists.
                ActivityStack.getInstance().finishAllExceptHomeAndIsland();
                return;
            case 9: {
                // Kinds 9 through 19 again only close the dialog.
                LiveRoomHourRankFragment.Companion companion = LiveRoomHourRankFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 10: {
                LiveRoomHourRankFragment.Companion companion = LiveRoomHourRankFragment.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 11: {
                LoversMainActivity.Launcher launcher = LoversMainActivity.Launcher;
                dialogInterface.dismiss();
                return;
            }
            case 12: {
                LoversMainActivity.Launcher launcher = LoversMainActivity.Launcher;
                dialogInterface.dismiss();
                return;
            }
            case 13: {
                LoversMainActivity.Launcher launcher = LoversMainActivity.Launcher;
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                RelationshipActivity.Launcher launcher = RelationshipActivity.Launcher;
                dialogInterface.dismiss();
                return;
            }
            case 15: {
                RelationshipActivity.Launcher launcher = RelationshipActivity.Launcher;
                dialogInterface.dismiss();
                return;
            }
            case 16: {
                RelationshipUseActivity.IntentLauncher intentLauncher = RelationshipUseActivity.IntentLauncher;
                dialogInterface.dismiss();
                return;
            }
            case 17: {
                RelationshipUseActivity.IntentLauncher intentLauncher = RelationshipUseActivity.IntentLauncher;
                dialogInterface.dismiss();
                return;
            }
            case 18: {
                PropSelectDialog.Companion companion = PropSelectDialog.Companion;
                dialogInterface.dismiss();
                return;
            }
            case 19:
                dialogInterface.dismiss();
                return;
            case 20: {
                LoginMethodFragment.Companion companion = LoginMethodFragment.Companion;
                dialogInterface.dismiss();
                // The dialog is dismissed before AppHelper.exitApp(), so it is gone before the app
                // is asked to shut down.
                AppHelper.exitApp();
                return;
            }
            case 21:
                // Kinds 21 to 28 are separate cases with the same effect as the default: the
                // dialog is dismissed and nothing more.
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23:
                dialogInterface.dismiss();
                return;
            case 24:
                dialogInterface.dismiss();
                return;
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.dismiss();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            default: {
                // Reached for 29 and for any value that has no case of its own.
                SoupAnswerPropDialog.Factory factory = SoupAnswerPropDialog.Factory;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
