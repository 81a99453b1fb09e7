/*
 * This screen connects the wolf-game room to the live voice engine through `LiveManager` and
 * receives engine callbacks after registering with `LiveEventHandler`. `initRoom` joins the
 * channel named by the room number. Standard mode and the other mode then switch the mic and
 * remote audio differently on join, room ready, mic press and speak end. Engine uids are turned
 * into seat numbers through `seatByUid`, which `initSeatMap` builds from the player views. Volume,
 * mute and audio callbacks then set voice levels on the matching `PlayerView`. `release` empties
 * and drops the seat map and the pinned-volume views before the superclass releases.
 */
package com.zenmelin.oao.module.game.wolf;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.zenmelin.live.sdk.AudioProfile;
import com.zenmelin.live.sdk.AudioVolumeInfo;
import com.zenmelin.live.sdk.LiveEventHandler;
import com.zenmelin.live.sdk.LiveVideoEventHandler;
import com.zenmelin.oao.manager.LiveManager;
import com.zenmelin.oao.manager.LiveRoomState;
import com.zenmelin.oao.module.game.GameStateHelper;
import com.zenmelin.oao.module.game.wolf.base.NineWolfGameActivity;
import com.zenmelin.oao.module.game.wolf.base.helper.RoomInfoHelper;
import com.zenmelin.oao.module.game.wolf.base.bean.Player;
import com.zenmelin.oao.module.game.wolf.base.widget.PlayerView;
import com.zenmelin.oao.module.game.wolf.base.widget.RoomBaseFunctionRightView;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.communication.netty.NettyFacade;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Game;
import com.zenmelin.wolf.common.protocol.Room;

import permissions.dispatcher.PermissionUtils;

/**
 * Describe：声网代理Activity
 * */
public abstract class AgoraProxyActivity extends NineWolfGameActivity
        implements LiveVideoEventHandler {

    /**
     * A uid missing from this map reads as seat 0 through `getSeatByUid`.
     */
    protected SparseIntArray seatByUid; // value = seatIndex
    /**
     * These views keep their volume display pinned during the wolf action. The map is set to null
     * on `resetRound` and rebuilt lazily in `handleWolfAction`.
     */
    protected SparseArray<PlayerView> volumeShownViews;
    /**
     * This is true from `onMicPressed` until `onMicReleased`. While it is true, `shouldShowVolume`
     * returns true for every view.
     */
    protected boolean recordingActive = false;

    @Override
    protected void initRoom() {
        // Registration comes before `joinChannel` below, so this activity is already registered
        // when join callbacks arrive.
        LiveEventHandler.addEvent(this);
        super.initRoom();
        // This runs after `super.initRoom`, so the seat map is built from the player views as they
        // stand after the base room setup.
        initSeatMap();
        LiveManager.getInstance().initEngine();
        LiveManager.getInstance().setAudioProfile(AudioProfile.NORMAL);
        Room.SRoomInfo info = GameSession.getInstance().getRoomInfo();
        if (info != null) {
            // The room number serves as both the first and the third argument to `joinChannel`.
            LiveManager.getInstance().joinChannel(info.getRoomNo(), info.getChannelKey(), info.getRoomNo());
            // Room state is optional. Without it, the join still proceeds but the game type is not
            // recorded.
            LiveRoomState roomState = LiveManager.getInstance().getRoomState();
            if (roomState != null) {
                roomState.setChannelName("");
                roomState.setGameType(info.getGameType());
            }
        }
    }

    @Override
    protected void onRoomReady() {
        super.onRoomReady();
        // Standard mode enables audio with the speakerphone off. The other mode only unmutes all
        // remote audio.
        if (GameSession.getInstance().isStandardMode()) {
            LiveManager.getInstance().enableAudio();
            LiveManager.getInstance().setSpeakerphoneEnabled(false);
        } else {
            LiveManager.getInstance().setAllRemoteAudioMuted(false);
        }
    }

    @Override
    public void onLastmileQuality(int quality) {

    }


    @Override
    protected void onGameStateChanged(int role, boolean onMicSeat) {
        GameStateHelper.update(role, onMicSeat);
    }

    /**
     * This parses the uid text and falls back to 0 when the text is empty or not all digits. For
     * example, "1234" gives 1234 and "12a" gives 0.
     */
    public int getSelfUid() {
        String sUid = super.getUidText();
        if (TextUtils.isEmpty(sUid) || !TextUtils.isDigitsOnly(sUid)) {
            return 0;
        } else {
            return Integer.parseInt(sUid);
        }
    }

    protected void initSeatMap() {
        seatByUid = new SparseIntArray();
        // 初始化座位信息
        SparseArray<PlayerView> views = getPlayerViews();
        // Keys 1 through `size()` are looked up, so player views are expected to be keyed by seat
        // number starting at 1. With 9 views, keys 1 to 9 are read.
        for (int i = 1; i <= views.size(); i++) {
            PlayerView playerView = views.get(i);
            Player player = playerView.getPlayer();
            // Empty seats add no entry, so no uid maps to them.
            if (player != null) {
                seatByUid.put(player.getUid(), player.seat);
            }
        }
    }

    @Override
    protected void handleGameAction(Game.SGameAction msg) {
        super.handleGameAction(msg);
        LiveManager.getInstance().muteRemoteAudio(new int[0]);
    }

    @Override
    protected void handleWolfAction(Game.SGameAction msg) {
        super.handleWolfAction(msg);
        // The map is created on first use and emptied on later wolf actions, so it lists only the
        // current teammates.
        if (volumeShownViews == null) {
            volumeShownViews = new SparseArray<>();
        } else {
            volumeShownViews.clear();
        }
        // Each seated, living teammate gets its volume pinned. The key comes from `wolfSeats` at
        // the same index `i`, so `wolfSeats` and `wolfTeammates` are read in parallel.
        for (int i = 0; i < wolfTeammates.size(); i++) {
            PlayerView view = getPlayerViewBySeat(wolfTeammates.get(i).num);
            if (view.isSeated() && view.getPlayer() != null && view.getPlayer().isAlive()) {
                volumeShownViews.put(wolfSeats.keyAt(i), view);
                view.setKeepVolumeShown(true);
            }
        }
    }

    @Override
    protected void handleActionEnd(Game.SGameAction msg) {
        super.handleActionEnd(msg);
        // This pairs with `handleActionStart`, which sets the flag and updates state 4. An end
        // after a start skips the clear and just resets the flag. An end with no start since the
        // last end calls `clear(4)`.
        if (!stateUpdated) {
            GameStateHelper.clear(4);
        }
        stateUpdated = false;
    }

    @Override
    protected void handleActionStart(Game.SGameAction msg) {
        super.handleActionStart(msg);
        stateUpdated = true;
        GameStateHelper.update(4, false);
    }

    @Override
    public void onSpeakEnd() {
        // In standard mode one end routine runs, chosen by priority: wolf kill, then last word or
        // speak, then a current speaker seat found in `speakerSeats`, then police speak.
        // `super.onSpeakEnd` runs afterwards in every mode.
        if (GameSession.getInstance().isStandardMode()) {
            if (currentAction == Defined.ActionType.WOLF_KILL) {
                endWolfKill();
            } else if (currentAction == Defined.ActionType.LAST_WORD || currentAction == Defined.ActionType.SPEAK) {
                endSpeak();
            } else if (RoomInfoHelper.containsSeat(speakerSeats, currentSpeakerSeat)) {
                endSpeakForSeat(currentSpeakerSeat);
            } else if (currentAction == Defined.ActionType.POLICE_SPEAK) {
                endPoliceSpeak();
            }
        }
        super.onSpeakEnd();
    }

    @Override
    public void resetRound() {
        super.resetRound();
        // This drops the pinned-volume map. The next `handleWolfAction` builds a new one.
        volumeShownViews = null;
    }

    @Override
    public boolean onMicPressed(int seatIndex) {
        // A missing recording permission only shows a toast. The code still goes on to enable the
        // mic.
        if (!PermissionUtils.hasSelfPermissions(context)) {
            showToast("录音权限被拒绝，请在设置中开启~");
        }
        // Both modes enable the mic, unmute local audio, pin the self volume display and set
        // `recordingActive`. Only standard mode also sends a room message carrying the room
        // number.
        if (!GameSession.getInstance().isStandardMode()) {
            LiveManager.getInstance().setMicEnabled(true);
            LiveManager.getInstance().muteLocalAudio(false);
            if (selfPlayerView != null) {
                selfPlayerView.setKeepVolumeShown(true);
            }
            recordingActive = true;
        } else {
            LiveManager.getInstance().setMicEnabled(true);
            LiveManager.getInstance().muteLocalAudio(false);
            if (selfPlayerView != null) {
                selfPlayerView.setKeepVolumeShown(true);
            }
            recordingActive = true;
            Room.CRoomMessage cMsg = Room.CRoomMessage.newBuilder().setText("").setRoomNo(GameSession.getInstance().getRoomNo()).build();
            NettyFacade.sendWithoutResult(cMsg);
        }
        handler.sendEmptyMessage(32233);
        return false;
    }

    @Override
    protected boolean shouldShowVolume(PlayerView target) {
        // While recording, every view shows volume, whatever the base rule says.
        return recordingActive || super.shouldShowVolume(target);
    }

    @Override
    public boolean onMicReleased(int seatIndex) {
        // This reverses `onMicPressed` in both modes: mic off, local audio muted, self pin removed
        // and the flag cleared. No room message is sent on release.
        LiveManager.getInstance().setMicEnabled(false);
        LiveManager.getInstance().muteLocalAudio(true);
        if (selfPlayerView != null) {
            selfPlayerView.setKeepVolumeShown(false);
        }
        recordingActive = false;
        return false;
    }

    @Override
    public void onMicCanceled() {

    }

    @Override
    public void onJoinChannelSuccess(boolean isSucceed, String channelName, int uid) {
        // In both modes, joining starts volume indication and playback and turns the mic off. The
        // modes differ only in which remote-audio call follows.
        LiveManager.getInstance().enableVolumeIndication();
        LiveManager.getInstance().startAudioPlayback();
        if (GameSession.getInstance().isStandardMode()) {
            LiveManager.getInstance().setMicEnabled(false);
            LiveManager.getInstance().unmuteRemoteAudio(new int[0]);
            LiveManager.getInstance().muteRemoteVideo(new int[0]);
        } else {
            LiveManager.getInstance().setMicEnabled(false);
            LiveManager.getInstance().setRemoteAudioMuted(false, new int[0]);
            LiveManager.getInstance().muteRemoteVideo(new int[0]);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        // Only a mute sets the level to 0. An unmute leaves the level as it is until the next
        // volume callback.
        if (muted) {
            PlayerView view = getPlayerViewByUid(uid);
            if (view != null) {
                view.setVoiceLevel(0);
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] infos) {
        // During wolf kill, only speakers seated as wolf teammates get a level. Outside wolf kill,
        // levels go to every resolvable uid when a speaking action is on, a speaker seat is set,
        // or the room is in the other mode. In all remaining cases the indications are dropped.
        if (currentAction == Defined.ActionType.WOLF_KILL) {
            // 仅狼队可见
            for (AudioVolumeInfo info : infos) {
                int uid = info.uid;
                int volumeLevel = info.volume;
                PlayerView speaker = getPlayerViewByUid(uid);
                // This skips uids that have no view, and the whole update while the teammate list
                // is not set.
                if (speaker == null || wolfTeammates == null) {
                    continue;
                }
                if (RoomInfoHelper.containsSeat(wolfTeammates, speaker.getNum())) {
                    speaker.setVoiceLevel(volumeLevel);
                }
            }
        } else if (currentAction == Defined.ActionType.SPEAK ||
                currentAction == Defined.ActionType.POLICE_SPEAK ||
                currentAction == Defined.ActionType.LAST_WORD ||
                currentSpeakerSeat > 0 || !GameSession.getInstance().isStandardMode()) {
            for (AudioVolumeInfo info : infos) {
                int uid = info.uid;
                int volumeLevel = info.volume;
                PlayerView player = getPlayerViewByUid(uid);
                if (player != null) {
                    player.setVoiceLevel(volumeLevel);
                }
            }
        }
    }

    @Override
    public void onUserAudioReceived(int uid) {
        if (!GameSession.getInstance().isStandardMode()) {
            PlayerView speaker = getPlayerViewByUid(uid);
            if (speaker != null) {
                // In the other mode, any received audio shows a fixed level of 10. Standard mode
                // relies on `onAudioVolumeIndication` instead.
                speaker.setVoiceLevel(10);
            }
        }
    }

    /**
     * This stays at -1 until `setNetworkQuality` runs. `onNetworkQuality` shows the larger of the
     * stored and reported values: stored 3 and reported 1 shows 3, while stored -1 shows any
     * reported value of -1 or more.
     */
    private int networkQuality = -1;

    @Override
    public void onNetworkQuality(int quality) {
        RoomBaseFunctionRightView view = getFunctionRightView();
        if (view != null) {
            view.showNetworkQuality(Math.max(networkQuality, quality));
        }
    }

    @Override
    public void setNetworkQuality(int quality) {
        networkQuality = quality;
    }

    @Override
    public void resetAudio() {
        // This restores playback and volume indication, keeps the mic off and calls
        // `muteRemoteAudio` with an empty uid array.
        LiveManager.getInstance().startAudioPlayback();
        LiveManager.getInstance().enableVolumeIndication();
        LiveManager.getInstance().setMicEnabled(false);
        LiveManager.getInstance().muteRemoteAudio(new int[0]);
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        if (muted) {
            PlayerView view = getPlayerViewByUid(uid);
            if (view != null) {
                view.setVoiceLevel(0);
            }
        }
    }

    @Nullable
    public PlayerView getPlayerViewByUid(int uid) {
        // The lookup goes from uid to seat to view. A uid not in the map reaches
        // `getPlayerViewBySeat` as seat 0.
        int idx = getSeatByUid(uid);
        return getPlayerViewBySeat(idx);
    }

    public int getSeatByUid(int uid) {
        // The local uid skips the map and resolves through the self player's seat. Uid 0 is also
        // what `getSelfUid` returns for unparsable text.
        if (uid == 0) {
            // uid 0 为本地用户
            return getSelfPlayer().seat;
        }
        // A uid absent from the map yields seat 0.
        return seatByUid.get(uid, 0);
    }

    @Override
    protected void onSpeakViewShown(boolean show) {
        super.onSpeakViewShown(show);
        // Hiding the speak view clears every game state marker. Showing it leaves them as they
        // are.
        if (!show) {
            GameStateHelper.clearAll();
        }
    }

    @Override
    protected void stopGameEffects() {
        GameStateHelper.clearAll();
    }

    @Override
    public void release() {
        // Both maps are emptied and set to null before `super.release`. Code that runs later must
        // not expect them to exist.
        if (volumeShownViews != null) {
            volumeShownViews.clear();
            volumeShownViews = null;
        }
        if (seatByUid != null) {
            seatByUid.clear();
            seatByUid = null;
        }
        super.release();
    }

}
