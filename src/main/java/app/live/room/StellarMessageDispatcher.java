package app.live.room;

import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards each incoming room message to the current listener; kind selects the message type.
public final class StellarMessageDispatcher implements Consumer {
    public final int kind;
    public final LiveMessageHandler handler;
    public StellarMessageDispatcher(LiveMessageHandler liveMessageHandler, int i) {
      this.kind = i;
      this.handler = liveMessageHandler;
    }

    /**
     * Kind numbers here are independent of LiveMessageDispatcher. Kind 0 here is a stellar result,
     * not room info.
     */
    @Override public final void accept(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 2 carry the Room stellar result, reward and end. The stellar start
            // arrives through the default branch of LiveMessageDispatcher.
            case 0: {
                // obj must match the kind. A different type throws ClassCastException.
                Room.SStellarResult sStellarResult = (Room.SStellarResult) obj;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                // A null message throws before any listener lookup.
                Intrinsics.checkNotNullParameter(sStellarResult, "it");
                // The activity must implement LiveMessageListener, or this cast throws.
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                // Messages that arrive with no activity attached are dropped.
                if (liveMessageListener != null) {
                    liveMessageListener.onStellarResult(sStellarResult);
                    return;
                }
                return;
            }
            case 1: {
                Room.SStellarReward sStellarReward = (Room.SStellarReward) obj;
                LiveMessageHandler liveMessageHandler2 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler2, "this$0");
                Intrinsics.checkNotNullParameter(sStellarReward, "it");
                LiveMessageListener liveMessageListener2 = (LiveMessageListener) liveMessageHandler2.getActivity();
                if (liveMessageListener2 != null) {
                    liveMessageListener2.onStellarReward(sStellarReward);
                    return;
                }
                return;
            }
            case 2: {
                Room.SStellarEnd sStellarEnd = (Room.SStellarEnd) obj;
                LiveMessageHandler liveMessageHandler3 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler3, "this$0");
                Intrinsics.checkNotNullParameter(sStellarEnd, "it");
                LiveMessageListener liveMessageListener3 = (LiveMessageListener) liveMessageHandler3.getActivity();
                if (liveMessageListener3 != null) {
                    liveMessageListener3.onStellarEnd(sStellarEnd);
                    return;
                }
                return;
            }
            // Kind 3 is a Live seat setting message placed among Room messages, so check the
            // namespace when adding cases.
            case 3: {
                Live.SSeatSetting sSeatSetting = (Live.SSeatSetting) obj;
                LiveMessageHandler liveMessageHandler4 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler4, "this$0");
                Intrinsics.checkNotNullParameter(sSeatSetting, "it");
                LiveMessageListener liveMessageListener4 = (LiveMessageListener) liveMessageHandler4.getActivity();
                if (liveMessageListener4 != null) {
                    liveMessageListener4.onSeatSetting(sSeatSetting);
                    return;
                }
                return;
            }
            // Kind 4 carries a Room true word operation, forwarded unchanged.
            case 4: {
                Room.STrueWordOp sTrueWordOp = (Room.STrueWordOp) obj;
                LiveMessageHandler liveMessageHandler5 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler5, "this$0");
                Intrinsics.checkNotNullParameter(sTrueWordOp, "it");
                LiveMessageListener liveMessageListener5 = (LiveMessageListener) liveMessageHandler5.getActivity();
                if (liveMessageListener5 != null) {
                    liveMessageListener5.onTrueWordOp(sTrueWordOp);
                    return;
                }
                return;
            }
            // Kind 5 delivers the mic link list. Kind 10 is the separate Room microphone
            // management message.
            case 5: {
                Live.SMicLinkList sMicLinkList = (Live.SMicLinkList) obj;
                LiveMessageHandler liveMessageHandler6 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler6, "this$0");
                Intrinsics.checkNotNullParameter(sMicLinkList, "it");
                LiveMessageListener liveMessageListener6 = (LiveMessageListener) liveMessageHandler6.getActivity();
                if (liveMessageListener6 != null) {
                    liveMessageListener6.onMicLinkList(sMicLinkList);
                    return;
                }
                return;
            }
            // Kinds 6 to 8 carry an auction's info, bids and end. Each needs its own instance.
            case 6: {
                Live.SAuctionInfo sAuctionInfo = (Live.SAuctionInfo) obj;
                LiveMessageHandler liveMessageHandler7 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler7, "this$0");
                Intrinsics.checkNotNullParameter(sAuctionInfo, "it");
                LiveMessageListener liveMessageListener7 = (LiveMessageListener) liveMessageHandler7.getActivity();
                if (liveMessageListener7 != null) {
                    liveMessageListener7.onAuctionInfo(sAuctionInfo);
                    return;
                }
                return;
            }
            case 7: {
                Live.SBidAction sBidAction = (Live.SBidAction) obj;
                LiveMessageHandler liveMessageHandler8 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler8, "this$0");
                Intrinsics.checkNotNullParameter(sBidAction, "it");
                LiveMessageListener liveMessageListener8 = (LiveMessageListener) liveMessageHandler8.getActivity();
                if (liveMessageListener8 != null) {
                    liveMessageListener8.onBidAction(sBidAction);
                    return;
                }
                return;
            }
            case 8: {
                Live.SAuctionEnd sAuctionEnd = (Live.SAuctionEnd) obj;
                LiveMessageHandler liveMessageHandler9 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler9, "this$0");
                Intrinsics.checkNotNullParameter(sAuctionEnd, "it");
                LiveMessageListener liveMessageListener9 = (LiveMessageListener) liveMessageHandler9.getActivity();
                if (liveMessageListener9 != null) {
                    liveMessageListener9.onAuctionEnd(sAuctionEnd);
                    return;
                }
                return;
            }
            // Kind 9 forwards a relation selection unchanged.
            case 9: {
                Live.SSelectRelation sSelectRelation = (Live.SSelectRelation) obj;
                LiveMessageHandler liveMessageHandler10 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler10, "this$0");
                Intrinsics.checkNotNullParameter(sSelectRelation, "it");
                LiveMessageListener liveMessageListener10 = (LiveMessageListener) liveMessageHandler10.getActivity();
                if (liveMessageListener10 != null) {
                    liveMessageListener10.onSelectRelation(sSelectRelation);
                    return;
                }
                return;
            }
            case 10: {
                Room.SMicrophoneManage sMicrophoneManage = (Room.SMicrophoneManage) obj;
                LiveMessageHandler liveMessageHandler11 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler11, "this$0");
                Intrinsics.checkNotNullParameter(sMicrophoneManage, "it");
                LiveMessageListener liveMessageListener11 = (LiveMessageListener) liveMessageHandler11.getActivity();
                if (liveMessageListener11 != null) {
                    liveMessageListener11.onMicrophoneManage(sMicrophoneManage);
                    return;
                }
                return;
            }
            // Kind 11 forwards the live finish message. No room teardown happens in this class.
            case 11: {
                Live.SLiveFinish sLiveFinish = (Live.SLiveFinish) obj;
                LiveMessageHandler liveMessageHandler12 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler12, "this$0");
                Intrinsics.checkNotNullParameter(sLiveFinish, "it");
                LiveMessageListener liveMessageListener12 = (LiveMessageListener) liveMessageHandler12.getActivity();
                if (liveMessageListener12 != null) {
                    liveMessageListener12.onLiveFinish(sLiveFinish);
                    return;
                }
                return;
            }
            // Kinds 12 to 14 cover the user list, joins and leaves. Joins go to onJoinRoom2, and
            // leaves arrive as a Room type.
            case 12: {
                Live.SUserList sUserList = (Live.SUserList) obj;
                LiveMessageHandler liveMessageHandler13 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler13, "this$0");
                Intrinsics.checkNotNullParameter(sUserList, "it");
                LiveMessageListener liveMessageListener13 = (LiveMessageListener) liveMessageHandler13.getActivity();
                if (liveMessageListener13 != null) {
                    liveMessageListener13.onUserList(sUserList);
                    return;
                }
                return;
            }
            case 13: {
                Live.SJoinRoom sJoinRoom = (Live.SJoinRoom) obj;
                LiveMessageHandler liveMessageHandler14 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler14, "this$0");
                Intrinsics.checkNotNullParameter(sJoinRoom, "it");
                LiveMessageListener liveMessageListener14 = (LiveMessageListener) liveMessageHandler14.getActivity();
                if (liveMessageListener14 != null) {
                    liveMessageListener14.onJoinRoom2(sJoinRoom);
                    return;
                }
                return;
            }
            case 14: {
                Room.SLeaveRoom sLeaveRoom = (Room.SLeaveRoom) obj;
                LiveMessageHandler liveMessageHandler15 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler15, "this$0");
                Intrinsics.checkNotNullParameter(sLeaveRoom, "it");
                LiveMessageListener liveMessageListener15 = (LiveMessageListener) liveMessageHandler15.getActivity();
                if (liveMessageListener15 != null) {
                    liveMessageListener15.onLeaveRoom(sLeaveRoom);
                    return;
                }
                return;
            }
            // Any kind other than 0 to 14, negatives included, is treated as SNotice.
            default: {
                Live.SNotice sNotice = (Live.SNotice) obj;
                LiveMessageHandler liveMessageHandler16 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler16, "this$0");
                Intrinsics.checkNotNullParameter(sNotice, "it");
                LiveMessageListener liveMessageListener16 = (LiveMessageListener) liveMessageHandler16.getActivity();
                if (liveMessageListener16 != null) {
                    liveMessageListener16.onNotice(sNotice);
                    return;
                }
                return;
            }
        }
    }
  }
