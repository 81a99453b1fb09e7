/*
 * Receives protocol messages from an RxJava stream and hands each one to the activity of a
 * LiveMessageHandler. One instance serves one message type: kind, fixed at construction, selects
 * both the cast and the listener method. Values 0 to 28 are mapped explicitly, and every other
 * value is treated as Room.SStellarStatusStart. Each branch casts the message, null-checks handler
 * and message, looks up the handler's current activity as a LiveMessageListener, and forwards only
 * when that activity is non-null. Nothing is returned or stored, so a message dropped for lack of
 * an activity is not retried.
 */
package app.live.room;

import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Wed;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards each incoming room message to the current listener; kind selects the message type.
public final class LiveMessageDispatcher implements Consumer {
    /**
     * Must match the stream this consumer is subscribed to. For example, kind 4 accepts only
     * Live.SSongListManage, while kind 29 or -1 land in the default branch and expect
     * Room.SStellarStatusStart.
     */
    public final int kind;
    /**
     * Its activity is looked up afresh on each message, so delivery follows whatever activity it
     * holds at that moment.
     */
    public final LiveMessageHandler handler;
    public LiveMessageDispatcher(LiveMessageHandler handler, int kind) {
      this.kind = kind;
      this.handler = handler;
    }

    /**
     * Typed as Object to satisfy the raw Consumer; the chosen branch supplies the concrete type.
     */
    @Override public final void accept(Object message) {
        switch (this.kind) {
            case 0: {
                // message must be the type that matches kind. Any other object throws
                // ClassCastException before the null checks run.
                Live.SRoomInfo sRoomInfo = (Live.SRoomInfo) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                // Fails fast when the dispatcher was built with a null handler.
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                // A null message passes the cast but is rejected here, before any listener lookup.
                Intrinsics.checkNotNullParameter(sRoomInfo, "it");
                // A non-null activity of another type throws ClassCastException here. A null
                // activity ends the branch without delivering, and the same holds in every branch
                // below.
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    // The second argument is always true for room info routed through this
                    // dispatcher.
                    liveMessageListener.onRoomInfoLoaded(sRoomInfo, true);
                    return;
                }
                return;
            }
            // Kind 1: Item.SMakefun goes to onMakefun2; this is the only branch here using the
            // Item protocol group.
            case 1: {
                Item.SMakefun sMakefun = (Item.SMakefun) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sMakefun, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onMakefun2(sMakefun);
                    return;
                }
                return;
            }
            // Kind 2: media player management messages go unchanged to onMediaPlayerManage, or are
            // dropped when no activity is present.
            case 2: {
                Live.SMediaPlayerManage sMediaPlayerManage = (Live.SMediaPlayerManage) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sMediaPlayerManage, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onMediaPlayerManage(sMediaPlayerManage);
                    return;
                }
                return;
            }
            // Kind 3: each play progress update is forwarded on its own; this class neither merges
            // nor throttles them.
            case 3: {
                Live.SPlayProgress sPlayProgress = (Live.SPlayProgress) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sPlayProgress, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onPlayProgress(sPlayProgress);
                    return;
                }
                return;
            }
            // Kind 4: song list management goes to onSongListManage. This is separate from kind 5,
            // which carries a fetched song list.
            case 4: {
                Live.SSongListManage sSongListManage = (Live.SSongListManage) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sSongListManage, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onSongListManage(sSongListManage);
                    return;
                }
                return;
            }
            // Kind 5: Live.SGetSongList goes to onSongList, a method name that drops the Get
            // prefix of the type.
            case 5: {
                Live.SGetSongList sGetSongList = (Live.SGetSongList) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sGetSongList, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onSongList(sGetSongList);
                    return;
                }
                return;
            }
            // Kind 6: KTV state messages go to onKtvState.
            case 6: {
                Live.SKtvState sKtvState = (Live.SKtvState) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sKtvState, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onKtvState(sKtvState);
                    return;
                }
                return;
            }
            // Kind 7: the first of three branches using the Wed group. A wedding start status goes
            // to onWeddingStatusStart.
            case 7: {
                Wed.SWeddingStatusStart sWeddingStatusStart = (Wed.SWeddingStatusStart) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sWeddingStatusStart, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onWeddingStatusStart(sWeddingStatusStart);
                    return;
                }
                return;
            }
            // Kind 8: wedding close requests go to onWeddingCloseRequest; nothing is sent back
            // from this class.
            case 8: {
                Wed.SWeddingCloseRequest sWeddingCloseRequest = (Wed.SWeddingCloseRequest) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sWeddingCloseRequest, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onWeddingCloseRequest(sWeddingCloseRequest);
                    return;
                }
                return;
            }
            // Kind 9: contribution changes go to onContributionChange.
            case 9: {
                Live.SContributionChange sContributionChange = (Live.SContributionChange) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sContributionChange, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onContributionChange(sContributionChange);
                    return;
                }
                return;
            }
            // Kind 10: the red pocket start status from the Room group goes to
            // onRedPocketStatusStart. Its result comes separately under kind 12.
            case 10: {
                Room.SRedPocketStatusStart sRedPocketStatusStart = (Room.SRedPocketStatusStart) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sRedPocketStatusStart, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onRedPocketStatusStart(sRedPocketStatusStart);
                    return;
                }
                return;
            }
            // Kind 11: room change messages go to onChangeRoom.
            case 11: {
                Live.SChangeRoom sChangeRoom = (Live.SChangeRoom) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sChangeRoom, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onChangeRoom(sChangeRoom);
                    return;
                }
                return;
            }
            // Kind 12: Room.SRedPocketResult goes to onRedPocketResult.
            case 12: {
                Room.SRedPocketResult sRedPocketResult = (Room.SRedPocketResult) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sRedPocketResult, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onRedPocketResult(sRedPocketResult);
                    return;
                }
                return;
            }
            // Kind 13: Wed.SReady goes to onWeddingReady, whose name differs from the type's.
            case 13: {
                Wed.SReady sReady = (Wed.SReady) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sReady, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onWeddingReady(sReady);
                    return;
                }
                return;
            }
            // Kind 14: room reset messages go to onRoomReset.
            case 14: {
                Live.SRoomReset sRoomReset = (Live.SRoomReset) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sRoomReset, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onRoomReset(sRoomReset);
                    return;
                }
                return;
            }
            // Kind 15: Live.SLiveStatusStart goes to onLiveStatusStart.
            case 15: {
                Live.SLiveStatusStart sLiveStatusStart = (Live.SLiveStatusStart) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sLiveStatusStart, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onLiveStatusStart(sLiveStatusStart);
                    return;
                }
                return;
            }
            // Kind 16: Live.SIncrTime goes to onIncrTime. The separate STestIncrTime type uses
            // kind 20.
            case 16: {
                Live.SIncrTime sIncrTime = (Live.SIncrTime) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sIncrTime, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onIncrTime(sIncrTime);
                    return;
                }
                return;
            }
            // Kind 17: partner choices go to onChoosePartner.
            case 17: {
                Live.SChoosePartner sChoosePartner = (Live.SChoosePartner) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sChoosePartner, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onChoosePartner(sChoosePartner);
                    return;
                }
                return;
            }
            // Kind 18: the full list goes to onCpList, while changes to it arrive under kind 19.
            case 18: {
                Live.SCPList sCPList = (Live.SCPList) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sCPList, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onCpList(sCPList);
                    return;
                }
                return;
            }
            // Kind 19: Live.SCPListChange goes to onCpListChange.
            case 19: {
                Live.SCPListChange sCPListChange = (Live.SCPListChange) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sCPListChange, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onCpListChange(sCPListChange);
                    return;
                }
                return;
            }
            // Kind 20: Live.STestIncrTime goes to onTestIncrTime, not to onIncrTime.
            case 20: {
                Live.STestIncrTime sTestIncrTime = (Live.STestIncrTime) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sTestIncrTime, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onTestIncrTime(sTestIncrTime);
                    return;
                }
                return;
            }
            // Kind 21: countdown messages go to onCountdown.
            case 21: {
                Live.SCountdown sCountdown = (Live.SCountdown) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sCountdown, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onCountdown(sCountdown);
                    return;
                }
                return;
            }
            // Kind 22: user management messages go to onUserManage.
            case 22: {
                Live.SUserManage sUserManage = (Live.SUserManage) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sUserManage, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onUserManage(sUserManage);
                    return;
                }
                return;
            }
            // Kind 23: host changes go to onChangeHost.
            case 23: {
                Live.SChangeHost sChangeHost = (Live.SChangeHost) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sChangeHost, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onChangeHost(sChangeHost);
                    return;
                }
                return;
            }
            // Kind 24: love degree changes go to onLoveDegreeChange.
            case 24: {
                Live.SLoveDegreeChange sLoveDegreeChange = (Live.SLoveDegreeChange) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sLoveDegreeChange, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onLoveDegreeChange(sLoveDegreeChange);
                    return;
                }
                return;
            }
            // Kind 25: Live.SShowLoveResult goes to onShowLoveResult.
            case 25: {
                Live.SShowLoveResult sShowLoveResult = (Live.SShowLoveResult) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sShowLoveResult, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onShowLoveResult(sShowLoveResult);
                    return;
                }
                return;
            }
            // Kind 26: room background changes from the Room group go to onRoomBgChanged.
            case 26: {
                Room.SRoomBgChanged sRoomBgChanged = (Room.SRoomBgChanged) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sRoomBgChanged, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onRoomBgChanged(sRoomBgChanged);
                    return;
                }
                return;
            }
            // Kind 27: microphone invitations go to onInviteMicrophone.
            case 27: {
                Room.SInviteMicrophone sInviteMicrophone = (Room.SInviteMicrophone) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sInviteMicrophone, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onInviteMicrophone(sInviteMicrophone);
                    return;
                }
                return;
            }
            // Kind 28: Room.SFuel goes to onFuel; this is the last explicit value.
            case 28: {
                Room.SFuel sFuel = (Room.SFuel) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sFuel, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onFuel(sFuel);
                    return;
                }
                return;
            }
            // Catch-all for any kind outside 0 to 28, negatives included. StellarMessageDispatcher
            // holds branches for the stellar result, reward and end messages.
            default: {
                Room.SStellarStatusStart sStellarStatusStart = (Room.SStellarStatusStart) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sStellarStatusStart, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onStellarStatusStart(sStellarStatusStart);
                    return;
                }
                return;
            }
        }
    }
  }
