/*
 * Receives protocol messages from an RxJava stream and hands each one to the activity of a
 * LiveMessageHandler. kind, fixed at construction, selects one message type. Values 0 to 14 are
 * mapped explicitly, and every other value is treated as Live.SNotice. Each branch casts the
 * message, null-checks handler and message, looks up the handler's current activity as a
 * LiveMessageListener, and forwards only when that activity is non-null. Nothing is stored, so a
 * message that arrives while there is no activity is dropped.
 */
package app.live.room;

import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards each incoming room message to the current listener; kind selects the message type.
public final class StellarMessageDispatcher implements Consumer {
    /**
     * Must match the stream subscribed to. For example, kind 6 accepts only Live.SAuctionInfo,
     * while kind 15 or -3 fall into the default branch and expect Live.SNotice.
     */
    public final int kind;
    /**
     * Queried on every message, so delivery goes to whatever activity it holds at that moment.
     */
    public final LiveMessageHandler handler;
    public StellarMessageDispatcher(LiveMessageHandler handler, int kind) {
      this.kind = kind;
      this.handler = handler;
    }

    /**
     * Typed as Object to satisfy the raw Consumer; the chosen branch supplies the concrete type.
     */
    @Override public final void accept(Object message) {
        switch (this.kind) {
            case 0: {
                // message must match the kind. A different type throws ClassCastException.
                Room.SStellarResult sStellarResult = (Room.SStellarResult) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                // Fails fast when the dispatcher was built with a null handler.
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                // A null message passes the cast but is rejected here.
                Intrinsics.checkNotNullParameter(sStellarResult, "it");
                // A non-null activity that is not a LiveMessageListener throws ClassCastException
                // here. A null activity ends the branch without delivery.
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onStellarResult(sStellarResult);
                    return;
                }
                return;
            }
            // Kind 1: stellar rewards go to onStellarReward, kept apart from the result in kind 0
            // and the end in kind 2.
            case 1: {
                Room.SStellarReward sStellarReward = (Room.SStellarReward) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sStellarReward, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onStellarReward(sStellarReward);
                    return;
                }
                return;
            }
            // Kind 2: Room.SStellarEnd goes to onStellarEnd. The stellar start message is routed
            // by LiveMessageDispatcher's default branch.
            case 2: {
                Room.SStellarEnd sStellarEnd = (Room.SStellarEnd) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sStellarEnd, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onStellarEnd(sStellarEnd);
                    return;
                }
                return;
            }
            // Kind 3: seat settings from the Live group go to onSeatSetting.
            case 3: {
                Live.SSeatSetting sSeatSetting = (Live.SSeatSetting) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sSeatSetting, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onSeatSetting(sSeatSetting);
                    return;
                }
                return;
            }
            // Kind 4: Room.STrueWordOp goes to onTrueWordOp.
            case 4: {
                Room.STrueWordOp sTrueWordOp = (Room.STrueWordOp) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sTrueWordOp, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onTrueWordOp(sTrueWordOp);
                    return;
                }
                return;
            }
            // Kind 5: the mic link list goes to onMicLinkList.
            case 5: {
                Live.SMicLinkList sMicLinkList = (Live.SMicLinkList) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sMicLinkList, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onMicLinkList(sMicLinkList);
                    return;
                }
                return;
            }
            // Kind 6: auction info goes to onAuctionInfo; bids follow under kind 7 and the end
            // under kind 8.
            case 6: {
                Live.SAuctionInfo sAuctionInfo = (Live.SAuctionInfo) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sAuctionInfo, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onAuctionInfo(sAuctionInfo);
                    return;
                }
                return;
            }
            // Kind 7: each bid action is forwarded on its own to onBidAction, with no batching in
            // this class.
            case 7: {
                Live.SBidAction sBidAction = (Live.SBidAction) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sBidAction, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onBidAction(sBidAction);
                    return;
                }
                return;
            }
            // Kind 8: Live.SAuctionEnd goes to onAuctionEnd.
            case 8: {
                Live.SAuctionEnd sAuctionEnd = (Live.SAuctionEnd) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sAuctionEnd, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onAuctionEnd(sAuctionEnd);
                    return;
                }
                return;
            }
            // Kind 9: relation selections go to onSelectRelation.
            case 9: {
                Live.SSelectRelation sSelectRelation = (Live.SSelectRelation) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sSelectRelation, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onSelectRelation(sSelectRelation);
                    return;
                }
                return;
            }
            // Kind 10: microphone management from the Room group goes to onMicrophoneManage.
            case 10: {
                Room.SMicrophoneManage sMicrophoneManage = (Room.SMicrophoneManage) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sMicrophoneManage, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onMicrophoneManage(sMicrophoneManage);
                    return;
                }
                return;
            }
            // Kind 11: Live.SLiveFinish goes to onLiveFinish.
            case 11: {
                Live.SLiveFinish sLiveFinish = (Live.SLiveFinish) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sLiveFinish, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onLiveFinish(sLiveFinish);
                    return;
                }
                return;
            }
            // Kind 12: the user list goes to onUserList.
            case 12: {
                Live.SUserList sUserList = (Live.SUserList) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sUserList, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onUserList(sUserList);
                    return;
                }
                return;
            }
            // Kind 13: Live.SJoinRoom goes to onJoinRoom2, whose name differs from the type's.
            case 13: {
                Live.SJoinRoom sJoinRoom = (Live.SJoinRoom) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sJoinRoom, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onJoinRoom2(sJoinRoom);
                    return;
                }
                return;
            }
            // Kind 14: Room.SLeaveRoom goes to onLeaveRoom, the counterpart of kind 13.
            case 14: {
                Room.SLeaveRoom sLeaveRoom = (Room.SLeaveRoom) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sLeaveRoom, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onLeaveRoom(sLeaveRoom);
                    return;
                }
                return;
            }
            // Catch-all for any kind outside 0 to 14, negatives included; the message must be a
            // Live.SNotice.
            default: {
                Live.SNotice sNotice = (Live.SNotice) message;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                Intrinsics.checkNotNullParameter(sNotice, "it");
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                if (liveMessageListener != null) {
                    liveMessageListener.onNotice(sNotice);
                    return;
                }
                return;
            }
        }
    }
  }
