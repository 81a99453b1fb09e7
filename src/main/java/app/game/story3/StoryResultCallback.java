/*
 * Callback used by a room presenter for three kinds of results, chosen by mode. Mode 0 updates the
 * share buttons on a true flag. Mode 1 builds and shows a room invite share. Any other mode
 * requests a seat on a true flag. Modes 0 and 2 do nothing once the activity is finishing. The
 * share link is built from the room state in RoomManager and the current user session, and its
 * path depends on whether the room is private, an HGD game or another type.
 */
package app.game.story3;

import android.app.Activity;

import com.zenmelin.oao.manager.TrackingReporter;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;

import app.callback.BlacklistCallback;
import app.server.ServerUrls;
import share.ShareHelper;
import share.ShareRoomData;
import app.story.RoomManager;
import app.adapter.AdapterClickHelper;

public final class StoryResultCallback implements BlacklistCallback {
    public final int mode;
    public final RoomPresenter host;

    public StoryResultCallback(RoomPresenter roomPresenter, int mode) {
        this.mode = mode;
        this.host = roomPresenter;
    }

    @Override
    public final void onResult(Object result) {
        Boolean flag;
        int mode = this.mode;
        RoomPresenter roomPresenter = this.host;
        switch (mode) {
            case 0:
                flag = (Boolean) result;
                // The presenter's activity is cast to ScriptMainActivity. A null flag would throw
                // on unboxing, but only when the activity is not finishing.
                if (!((ScriptMainActivity) roomPresenter.activity).isFinishing()) {
                    if (flag.booleanValue()) {
                        GameScriptInfoLayout scriptInfoLayout = roomPresenter.scriptInfoLayout;
                        if (scriptInfoLayout != null) {
                            // The share buttons change only for a true result while the activity
                            // is alive and the info layout exists.
                            scriptInfoLayout.updateShareButtons(1, false, true);
                        }
                    }
                }
                return;
            case 1:
                Activity activity = (Activity) result;
                RoomManager instance = RoomManager.INSTANCE;
                // The share data starts from the room number with an empty second argument,
                // followed by a fixed title and body text.
                ShareRoomData data = new ShareRoomData(instance.getRoomNo(), "");
                data.setShareTitle("我正在玩海龟汤！一起来推理吗");
                data.setShareContent("这个故事精彩绝伦，我猜你很难推理出来~");
                Oao.SRoomInfo info = RoomManager.INSTANCE.getRoomInfo();
                // A null room info does not count as private and falls through to the game type
                // check, where null again selects the detail link.
                if ((info != null ? info.getOaoType() : null) == Defined.OaoType.OAO_PRIVATE) {
                    String uid = UserSession.getInstance().getUserId();
                    String roomNo = instance.getRoomNo();
                    // Private rooms get an invite path such as
                    // room/zy/invite?uid=U&roomNo=R&name=N&avatar=A&gt=G, which buildAgentUrl then
                    // wraps, and oaoType is set to 1.
                    StringBuilder inviteUrl = AdapterClickHelper.concat("room/zy/invite?uid=", uid, "&roomNo=", roomNo, "&name=");
                    // The nickname and avatar are URL-encoded because they can contain characters
                    // that are not allowed in a query string.
                    String encodedNickname = AppHelper.urlEncode(UserSession.getInstance().getUser().nickname);
                    inviteUrl.append(encodedNickname);
                    inviteUrl.append("&avatar=");
                    String encodedAvatar = AppHelper.urlEncode(UserSession.getInstance().getUser().avatar);
                    inviteUrl.append(encodedAvatar);
                    inviteUrl.append("&gt=");
                    inviteUrl.append(RoomManager.gameType.getNumber());
                    data.setShareUrl(ServerUrls.buildAgentUrl(inviteUrl.toString()));
                    data.setOaoType(1);
                } else {
                    Oao.SRoomInfo currentInfo = RoomManager.INSTANCE.getRoomInfo();
                    if ((currentInfo != null ? currentInfo.getGameType() : null) == Defined.GameType.HGD) {
                        String ownerName = RoomManager.getOwnerName();
                        String roomNo = instance.getRoomNo();
                        long scriptId = RoomManager.getScriptId();
                        // HGD rooms link to the game/hgd/room page keyed by room number and script
                        // id, with the owner name in the uid parameter, and oaoType is set to 0.
                        StringBuilder roomUrl = AdapterClickHelper.concat("game/hgd/room?um_from_appkey=YOUR_UMENG_APP_KEY&uid=", ownerName, "&roomNo=", roomNo, "&scriptId=");
                        roomUrl.append(scriptId);
                        roomUrl.append("&env=release&gt=");
                        roomUrl.append(RoomManager.gameType.getNumber());
                        data.setShareUrl(ServerUrls.buildAgentUrl(roomUrl.toString()));
                        data.setOaoType(0);
                    } else {
                        String ownerName = RoomManager.getOwnerName();
                        String roomNo = instance.getRoomNo();
                        long scriptId = RoomManager.getScriptId();
                        // All other game types use the same parameters on the detail page.
                        StringBuilder detailUrl = AdapterClickHelper.concat("detail?um_from_appkey=YOUR_UMENG_APP_KEY&uid=", ownerName, "&roomNo=", roomNo, "&scriptId=");
                        detailUrl.append(scriptId);
                        detailUrl.append("&env=release&gt=");
                        detailUrl.append(RoomManager.gameType.getNumber());
                        data.setShareUrl(ServerUrls.buildAgentUrl(detailUrl.toString()));
                        data.setOaoType(0);
                    }
                }
                // The script id, game type and button label are set on the share data for every
                // branch.
                String scriptIdText = String.valueOf(RoomManager.getScriptId());
                data.setScriptId(scriptIdText);
                data.setGameType(RoomManager.gameType.getNumber());
                data.setBtnLabel("邀请");
                // The share is tracked with code 1 before the share board opens over the
                // presenter's activity.
                TrackingReporter.INSTANCE.reportShare(1);
                ShareHelper.INSTANCE.shareWithBoard(roomPresenter.activity, data, true, false);
                return;
            default:
                flag = (Boolean) result;
                // A seat is requested only for a true result while the activity is alive, and type
                // 70 is tracked first.
                if (flag.booleanValue() && !roomPresenter.activity.isFinishing()) {
                    TrackingReporter.INSTANCE.reportType(70);
                    RoomPresenter.scheduleSeatRequest(roomPresenter);
                    return;
                }
                return;
        }
    }
}
