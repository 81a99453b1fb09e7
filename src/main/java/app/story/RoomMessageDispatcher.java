/*
 * Forwards one decoded room or game message to the activity held by a GameMessageRouter. The kind
 * fixed at construction picks both the cast applied to the emitted value and the RoomEventListener
 * method that is called. For example, kind 11 casts to Oao.SGameStart and calls onGameStart. Every
 * case looks up handler.getActivity() when a message arrives, casts it to RoomEventListener, and
 * drops the message when the activity is null. A value of the wrong type for the kind makes accept
 * throw ClassCastException.
 */
package app.story;

import app.ui3.GameViewCallbacks;
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.Room;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Implements the raw Rx Consumer, so accept receives Object and each case casts the value itself.
 * An instance suits only a stream that carries the type its kind expects.
 */
public final class RoomMessageDispatcher implements Consumer {
    /**
     * Router whose getActivity() supplies the listener; it is read on every accept call rather
     * than cached here.
     */
    public final GameMessageRouter presenter;
    /**
     * Selects the switch case: values 0 to 28 each have their own case, and every other value
     * falls to default.
     */
    public final int kind;

    /**
     * The second argument becomes kind. For example, new RoomMessageDispatcher(router, 7) forwards
     * Room.SHostChange to onHostChange.
     */
    public RoomMessageDispatcher(GameMessageRouter handler, int i) {
        this.kind = i;
        this.presenter = handler;
    }

    @Override
    public final void accept(Object t) {
        // Each case is a braced block with its own it, handler and listener locals, which lets
        // those names repeat across cases without clashing.
        switch (this.kind) {
            case 0: {
                Oao.SRoomInfo it = (Oao.SRoomInfo) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                // The cast runs before the null check. A null activity passes the cast and is then
                // skipped, but a non-null activity that is not a RoomEventListener throws
                // ClassCastException.
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    // This is the only call that passes an extra argument, the literal true, along
                    // with the message.
                    listener.onRoomInfo(it, true);
                    return;
                }
                // With no activity, the message is dropped rather than kept here, so an activity
                // that appears later never receives it.
                return;
            }
            // Kind 1 requires Oao.SGameEnd, which reaches onGameEnd.
            case 1: {
                Oao.SGameEnd it = (Oao.SGameEnd) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onGameEnd(it);
                    return;
                }
                return;
            }
            // Kind 2 requires Oao.SGameResult. Game end and game result are separate kinds, so
            // each needs its own dispatcher instance.
            case 2: {
                Oao.SGameResult it = (Oao.SGameResult) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onGameResult(it);
                    return;
                }
                return;
            }
            // Kind 3 forwards the whole incomplete story list to onIncompleteStoryList.
            case 3: {
                Oao.SIncompleteStoryList it = (Oao.SIncompleteStoryList) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onIncompleteStoryList(it);
                    return;
                }
                return;
            }
            // Kind 4 is the first Live protocol type: Live.SLiveFinish reaches onLiveFinish.
            case 4: {
                Live.SLiveFinish it = (Live.SLiveFinish) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onLiveFinish(it);
                    return;
                }
                return;
            }
            // Kind 5 requires Oao.SBestStory, which reaches onBestStory.
            case 5: {
                Oao.SBestStory it = (Oao.SBestStory) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onBestStory(it);
                    return;
                }
                return;
            }
            // Kinds 6 and 7 both concern the host but come from different protocols. Kind 6 casts
            // to Live.SChangeHost and calls onChangeHost.
            case 6: {
                Live.SChangeHost it = (Live.SChangeHost) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onChangeHost(it);
                    return;
                }
                return;
            }
            // Kind 7 casts to Room.SHostChange and calls onHostChange, so swapping kinds 6 and 7
            // at construction throws ClassCastException on the first message.
            case 7: {
                Room.SHostChange it = (Room.SHostChange) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onHostChange(it);
                    return;
                }
                return;
            }
            // Kind 8 requires Oao.SRecallMsg, which reaches onRecallMsg.
            case 8: {
                Oao.SRecallMsg it = (Oao.SRecallMsg) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onRecallMsg(it);
                    return;
                }
                return;
            }
            // Kind 9 requires Room.SMicrophoneManage, which reaches onMicrophoneManage.
            case 9: {
                Room.SMicrophoneManage it = (Room.SMicrophoneManage) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onMicrophoneManage(it);
                    return;
                }
                return;
            }
            // Kind 10 requires Oao.SOwnerCanEndGame, which reaches onOwnerCanEndGame.
            case 10: {
                Oao.SOwnerCanEndGame it = (Oao.SOwnerCanEndGame) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onOwnerCanEndGame(it);
                    return;
                }
                return;
            }
            case 11: {
                Oao.SGameStart it = (Oao.SGameStart) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onGameStart(it);
                    return;
                }
                return;
            }
            // Kind 12 requires Room.SReadyOne, which reaches onReadyOne.
            case 12: {
                Room.SReadyOne it = (Room.SReadyOne) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onReadyOne(it);
                    return;
                }
                return;
            }
            // Kind 13 requires Oao.SOwnerFinishRead, which reaches onOwnerFinishRead.
            case 13: {
                Oao.SOwnerFinishRead it = (Oao.SOwnerFinishRead) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onOwnerFinishRead(it);
                    return;
                }
                return;
            }
            // Kinds 14 and 15 split the notes: kind 14 delivers the full Oao.SNoteList to
            // onNoteList.
            case 14: {
                Oao.SNoteList it = (Oao.SNoteList) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onNoteList(it);
                    return;
                }
                return;
            }
            // Kind 15 delivers a single Oao.SNoteChanged to onNoteChanged.
            case 15: {
                Oao.SNoteChanged it = (Oao.SNoteChanged) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onNoteChanged(it);
                    return;
                }
                return;
            }
            // Kind 16 requires Room.SOnline, which reaches onOnline.
            case 16: {
                Room.SOnline it = (Room.SOnline) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onOnline(it);
                    return;
                }
                return;
            }
            // Kind 17 requires Oao.SUidPlayed, which reaches onUidPlayed.
            case 17: {
                Oao.SUidPlayed it = (Oao.SUidPlayed) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onUidPlayed(it);
                    return;
                }
                return;
            }
            // Kind 18 requires Room.SRoomBgChanged, which reaches onRoomBgChanged.
            case 18: {
                Room.SRoomBgChanged it = (Room.SRoomBgChanged) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onRoomBgChanged(it);
                    return;
                }
                return;
            }
            // Kind 19 requires Oao.SUserStatus, which reaches onUserStatus.
            case 19: {
                Oao.SUserStatus it = (Oao.SUserStatus) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onUserStatus(it);
                    return;
                }
                return;
            }
            // Kind 20 requires Oao.SKeyPointOpen, which reaches onKeyPointOpen.
            case 20: {
                Oao.SKeyPointOpen it = (Oao.SKeyPointOpen) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onKeyPointOpen(it);
                    return;
                }
                return;
            }
            // Kind 21 requires Oao.OwnerMonitorAlert, the one type here named without the S
            // prefix, which reaches onOwnerMonitorAlert.
            case 21: {
                Oao.OwnerMonitorAlert it = (Oao.OwnerMonitorAlert) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onOwnerMonitorAlert(it);
                    return;
                }
                return;
            }
            // Kind 22 requires Oao.SStatusStart, which reaches onStatusStart.
            case 22: {
                Oao.SStatusStart it = (Oao.SStatusStart) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onStatusStart(it);
                    return;
                }
                return;
            }
            // Kind 23 requires Oao.SAdvScriptChanged, which reaches onAdvScriptChanged.
            case 23: {
                Oao.SAdvScriptChanged it = (Oao.SAdvScriptChanged) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                // The activity is still cast to RoomEventListener but held as GameViewCallbacks.
                // This compiles only because RoomEventListener is a GameViewCallbacks type, and
                // the call is resolved against GameViewCallbacks.
                GameViewCallbacks callbacks =
                        (RoomEventListener) handler.getActivity();
                if (callbacks != null) {
                    callbacks.onAdvScriptChanged(it);
                    return;
                }
                return;
            }
            // Kind 24 holds the activity as GameViewCallbacks in the same way, for
            // Oao.SShareStateChanged and onShareStateChanged.
            case 24: {
                Oao.SShareStateChanged it = (Oao.SShareStateChanged) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                GameViewCallbacks callbacks =
                        (RoomEventListener) handler.getActivity();
                if (callbacks != null) {
                    callbacks.onShareStateChanged(it);
                    return;
                }
                return;
            }
            // Kind 25 requires Room.SUidCardInfo, which reaches onUidCardInfo.
            case 25: {
                Room.SUidCardInfo it = (Room.SUidCardInfo) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onUidCardInfo(it);
                    return;
                }
                return;
            }
            // Kind 26 requires Room.SPublishedUid, which reaches onPublishedUid.
            case 26: {
                Room.SPublishedUid it = (Room.SPublishedUid) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onPublishedUid(it);
                    return;
                }
                return;
            }
            // Kinds 27 and 28 cover a vote: kind 27 forwards Room.SStartVote to onStartVote.
            case 27: {
                Room.SStartVote it = (Room.SStartVote) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onStartVote(it);
                    return;
                }
                return;
            }
            // Kind 28 forwards Room.SVoteResult to onVoteResult.
            case 28: {
                Room.SVoteResult it = (Room.SVoteResult) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onVoteResult(it);
                    return;
                }
                return;
            }
            // Any kind not listed, such as 29 or -1, lands here and expects Room.SCustomizeScript
            // for onCustomizeScript. A wrong kind therefore shows up as a ClassCastException
            // rather than being ignored.
            default: {
                Room.SCustomizeScript it = (Room.SCustomizeScript) t;
                GlobalGameMessageParserHandler handler = this.presenter;
                RoomEventListener listener =
                        (RoomEventListener) handler.getActivity();
                if (listener != null) {
                    listener.onCustomizeScript(it);
                    return;
                }
                return;
            }
        }
    }
}
