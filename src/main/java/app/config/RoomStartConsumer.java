/*
 * A BlacklistCallback for a SpyRoomPresenter whose type picks one of two actions on the result.
 * With type 0, the result is cast to an Activity and a share board opens for the current spy room.
 * The share carries a title, text, button label and an invite URL built from the session user and
 * SpyGameState. Any other type treats the result as a Boolean. When it is true and the presenter's
 * activity is not finishing, the callback reports tracking type 70 and calls delayedMicRequest.
 */
package app.config;

import android.app.Activity;

import app.server.ServerUrls;
import app.story.RoomManager;
import app.util.AppUtils;

import com.zenmelin.oao.manager.TrackingReporter;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.util.AppHelper;

import app.adapter.AdapterClickHelper;

import app.callback.BlacklistCallback;

import share.ShareHelper;
import share.ShareRoomData;

public final class RoomStartConsumer implements BlacklistCallback {

    public final int type;

    public final SpyRoomPresenter presenter;

    public RoomStartConsumer(SpyRoomPresenter spyRoomPresenter, int type) {
        this.type = type;
        this.presenter = spyRoomPresenter;
    }

    @Override // app.callback.BlacklistCallback
    public final void onResult(Object result) {
        int type = this.type;
        SpyRoomPresenter spyRoomPresenter = this.presenter;
        switch (type) {
            case 0:
                Activity activity = (Activity) result;
                SpyGameState spyGameState = SpyGameState.INSTANCE;
                // The share's room number and game type come from SpyGameState, while the gt
                // parameter in the URL uses RoomManager.gameType.
                ShareRoomData shareRoomData = new ShareRoomData(spyGameState.getRoomNo(), "");
                shareRoomData.setShareTitle("我正在玩海龟汤！一起来推理吗");
                shareRoomData.setShareContent("谁是卧底游戏要开局了，加入一起玩吧~");
                shareRoomData.setGameType(spyGameState.getGameType().getNumber());
                shareRoomData.setBtnLabel("邀请");
                String userId = UserSession.getInstance().getUserId();
                String roomNo = spyGameState.getRoomNo();
                // Only the nickname and avatar go through urlEncode; userId and roomNo are
                // inserted into the query as they are.
                String encodedNickname = AppHelper.urlEncode(UserSession.getInstance().getUser().nickname);
                String encodedAvatar = AppHelper.urlEncode(UserSession.getInstance().getUser().avatar);
                int number = RoomManager.gameType.getNumber();
                // Builds a relative path such as room/spy?uid=U1&roomNo=R1&name=N&avatar=A&gt=3,
                // which buildUrl then receives.
                StringBuilder urlPath = AdapterClickHelper.builderOf("room/spy?uid=", userId, "&roomNo=", roomNo, "&name=");
                AppUtils.appendFour(urlPath, encodedNickname, "&avatar=", encodedAvatar, "&gt=");
                urlPath.append(number);
                shareRoomData.setShareUrl(ServerUrls.buildAgentUrl(urlPath.toString()));
                TrackingReporter.INSTANCE.reportShare(1);
                // The share board opens on the presenter's activity, not on the Activity passed in
                // as result.
                ShareHelper.INSTANCE.shareWithBoard(spyRoomPresenter.getActivity(), shareRoomData, true, false);
                break;
            default:
                Boolean confirmed = (Boolean) result;
                // A false result or a finishing activity skips both the tracking report and
                // delayedMicRequest.
                if (confirmed.booleanValue() && !spyRoomPresenter.getActivity().isFinishing()) {
                    TrackingReporter.INSTANCE.reportType(70);
                    spyRoomPresenter.delayedMicRequest();
                    break;
                }
                break;
        }
    }
}
