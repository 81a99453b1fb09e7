/*
 * Handles a button press on a dialog shown over a BaseActivity by running one follow-up action
 * chosen by the code given at construction. Every branch first dismisses the dialog. Some branches
 * then open another screen. Others reconnect to the home server and close the activity, two of
 * them clearing the game state and cached live list first. The default branch stops the live
 * service and exits the app.
 */
package app.net;

import android.content.DialogInterface;
import android.content.Intent;

import app.chat.message.LiveServiceManager;
import app.config.SpyRoomPresenter;
import app.game.GameControl;
import app.live.dialog.LiveUtils;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.manager.TrackingReporter;
import com.zenmelin.oao.module.beldedor.CertificationActivity;
import com.zenmelin.oao.module.game.live.ui.voice.LiveChangeHostListAct;
import com.zenmelin.oao.module.game.story.PhoneBindingActivity;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.SocketConnector;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    public final BaseActivity activity;
    /**
     * Action code fixed at construction; onClick branches on this value and ignores the button
     * index the dialog passes in.
     */
    public final int which;

    public ActivityDialogClickListener(BaseActivity activity, int which) {

        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseActivity activity = this.activity;
        switch (this.which) {
            case 0:
                dialog.dismiss();
                PhoneBindingActivity.Companion.start(activity, 0, 0);
                break;
            case 1:
                dialog.dismiss();
                TrackingReporter.INSTANCE.reportType(79);
                // Result code 101 lets this activity's onActivityResult tell the return from the
                // certification screen apart; the tracking report with type 79 is sent before the
                // screen opens.
                activity.startActivityForResult(new Intent(activity, CertificationActivity.class), 101);
                break;
            case 2:
                dialog.dismiss();
                // Clears the game state and the cached live list before reconnecting to the home
                // server and closing the screen.
                GameControl.INSTANCE.resetGame();
                LiveUtils.INSTANCE.getListCache().clear();
                SocketConnector.connectHomeServer(activity);
                // Skips finish() when the activity is already closing, so it is not asked to
                // finish twice.
                if (activity.isFinishing()) {
                    break;
                }
                activity.finish();
                break;
            case 3:
                dialog.dismiss();
                GameControl.INSTANCE.resetGame();
                LiveUtils.INSTANCE.getListCache().clear();
                SocketConnector.connectHomeServer(activity);
                if (activity.isFinishing()) {
                    break;
                }
                activity.finish();
                break;
            case 4:
                dialog.dismiss();
                LiveChangeHostListAct.Companion.start(activity);
                break;
            case 5:
                SpyRoomPresenter.Companion spyRoomCompanion = SpyRoomPresenter.Companion;
                dialog.dismiss();
                // Unlike codes 2 and 3, this path reconnects and closes without resetting the game
                // or clearing the live list cache.
                SocketConnector.connectHomeServer(activity);
                if (activity.isFinishing()) {
                    break;
                }
                activity.finish();
                break;
            case 6:
                dialog.dismiss();
                SocketConnector.connectHomeServer(activity);
                if (activity.isFinishing()) {
                    break;
                }
                activity.finish();
                break;
            case 7:
                dialog.dismiss();
                PhoneBindingActivity.Companion.start(activity, 0, 0);
                break;
            // Any code outside 0 to 7 lands here: the live service is stopped for this activity,
            // then the whole app exits.
            default:
                dialog.dismiss();
                LiveServiceManager.Companion.getInstance2().stopLiveService(activity);
                AppHelper.exitApp();
                break;
        }
    }



}
