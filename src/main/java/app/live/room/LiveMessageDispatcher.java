package app.live.room;

import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Wed;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

// Forwards each incoming room message to the current listener; kind selects the message type.
public final class LiveMessageDispatcher implements Consumer {
    public final int kind;
    public final LiveMessageHandler handler;
    public LiveMessageDispatcher(LiveMessageHandler liveMessageHandler, int i) {
      this.kind = i;
      this.handler = liveMessageHandler;
    }

    /**
     * kind is fixed at construction, so each instance forwards exactly one message type.
     */
    @Override public final void accept(Object obj) {
        switch (this.kind) {
            // Kind 0 is the only kind that passes an extra argument. Room info is always reported
            // with true as its second parameter.
            case 0: {
                // obj must be the type that matches kind. Any other object throws
                // ClassCastException before the null checks run.
                Live.SRoomInfo sRoomInfo = (Live.SRoomInfo) obj;
                LiveMessageHandler liveMessageHandler = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler, "this$0");
                // A null message throws here, before the listener is looked up, so listeners never
                // receive null.
                Intrinsics.checkNotNullParameter(sRoomInfo, "it");
                // The handler's activity must implement LiveMessageListener, or this cast throws.
                LiveMessageListener liveMessageListener = (LiveMessageListener) liveMessageHandler.getActivity();
                // With no activity attached the message is dropped, not queued, and nothing is
                // reported.
                if (liveMessageListener != null) {
                    liveMessageListener.onRoomInfoLoaded(sRoomInfo, true);
                    return;
                }
                // Both paths of every case return, so no case falls through to the next.
                return;
            }
            // Kind 1 carries an Item protocol message. Its listener method is onMakefun2, so trace
            // it by the SMakefun type rather than by name.
            case 1: {
                Item.SMakefun sMakefun = (Item.SMakefun) obj;
                LiveMessageHandler liveMessageHandler2 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler2, "this$0");
                Intrinsics.checkNotNullParameter(sMakefun, "it");
                LiveMessageListener liveMessageListener2 = (LiveMessageListener) liveMessageHandler2.getActivity();
                if (liveMessageListener2 != null) {
                    liveMessageListener2.onMakefun2(sMakefun);
                    return;
                }
                return;
            }
            // Kinds 2 to 6 carry the media player, playback progress, song list and KTV state
            // messages, all from the Live protocol.
            case 2: {
                Live.SMediaPlayerManage sMediaPlayerManage = (Live.SMediaPlayerManage) obj;
                LiveMessageHandler liveMessageHandler3 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler3, "this$0");
                Intrinsics.checkNotNullParameter(sMediaPlayerManage, "it");
                LiveMessageListener liveMessageListener3 = (LiveMessageListener) liveMessageHandler3.getActivity();
                if (liveMessageListener3 != null) {
                    liveMessageListener3.onMediaPlayerManage(sMediaPlayerManage);
                    return;
                }
                return;
            }
            // Kind 3 forwards each progress message as it comes. Nothing is merged or skipped
            // here.
            case 3: {
                Live.SPlayProgress sPlayProgress = (Live.SPlayProgress) obj;
                LiveMessageHandler liveMessageHandler4 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler4, "this$0");
                Intrinsics.checkNotNullParameter(sPlayProgress, "it");
                LiveMessageListener liveMessageListener4 = (LiveMessageListener) liveMessageHandler4.getActivity();
                if (liveMessageListener4 != null) {
                    liveMessageListener4.onPlayProgress(sPlayProgress);
                    return;
                }
                return;
            }
            // Kind 4 is song list management and is separate from kind 5, which carries
            // SGetSongList to onSongList.
            case 4: {
                Live.SSongListManage sSongListManage = (Live.SSongListManage) obj;
                LiveMessageHandler liveMessageHandler5 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler5, "this$0");
                Intrinsics.checkNotNullParameter(sSongListManage, "it");
                LiveMessageListener liveMessageListener5 = (LiveMessageListener) liveMessageHandler5.getActivity();
                if (liveMessageListener5 != null) {
                    liveMessageListener5.onSongListManage(sSongListManage);
                    return;
                }
                return;
            }
            case 5: {
                Live.SGetSongList sGetSongList = (Live.SGetSongList) obj;
                LiveMessageHandler liveMessageHandler6 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler6, "this$0");
                Intrinsics.checkNotNullParameter(sGetSongList, "it");
                LiveMessageListener liveMessageListener6 = (LiveMessageListener) liveMessageHandler6.getActivity();
                if (liveMessageListener6 != null) {
                    liveMessageListener6.onSongList(sGetSongList);
                    return;
                }
                return;
            }
            case 6: {
                Live.SKtvState sKtvState = (Live.SKtvState) obj;
                LiveMessageHandler liveMessageHandler7 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler7, "this$0");
                Intrinsics.checkNotNullParameter(sKtvState, "it");
                LiveMessageListener liveMessageListener7 = (LiveMessageListener) liveMessageHandler7.getActivity();
                if (liveMessageListener7 != null) {
                    liveMessageListener7.onKtvState(sKtvState);
                    return;
                }
                return;
            }
            // Kinds 7, 8 and 13 carry Wed protocol messages. The other kinds come from Live or
            // Room.
            case 7: {
                Wed.SWeddingStatusStart sWeddingStatusStart = (Wed.SWeddingStatusStart) obj;
                LiveMessageHandler liveMessageHandler8 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler8, "this$0");
                Intrinsics.checkNotNullParameter(sWeddingStatusStart, "it");
                LiveMessageListener liveMessageListener8 = (LiveMessageListener) liveMessageHandler8.getActivity();
                if (liveMessageListener8 != null) {
                    liveMessageListener8.onWeddingStatusStart(sWeddingStatusStart);
                    return;
                }
                return;
            }
            case 8: {
                Wed.SWeddingCloseRequest sWeddingCloseRequest = (Wed.SWeddingCloseRequest) obj;
                LiveMessageHandler liveMessageHandler9 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler9, "this$0");
                Intrinsics.checkNotNullParameter(sWeddingCloseRequest, "it");
                LiveMessageListener liveMessageListener9 = (LiveMessageListener) liveMessageHandler9.getActivity();
                if (liveMessageListener9 != null) {
                    liveMessageListener9.onWeddingCloseRequest(sWeddingCloseRequest);
                    return;
                }
                return;
            }
            // Kind 9 carries a contribution change. Kind 24 carries a separate love degree change.
            case 9: {
                Live.SContributionChange sContributionChange = (Live.SContributionChange) obj;
                LiveMessageHandler liveMessageHandler10 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler10, "this$0");
                Intrinsics.checkNotNullParameter(sContributionChange, "it");
                LiveMessageListener liveMessageListener10 = (LiveMessageListener) liveMessageHandler10.getActivity();
                if (liveMessageListener10 != null) {
                    liveMessageListener10.onContributionChange(sContributionChange);
                    return;
                }
                return;
            }
            // Kinds 10 and 12 are the Room red pocket start and result messages. They use
            // different kinds, so each needs its own instance.
            case 10: {
                Room.SRedPocketStatusStart sRedPocketStatusStart = (Room.SRedPocketStatusStart) obj;
                LiveMessageHandler liveMessageHandler11 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler11, "this$0");
                Intrinsics.checkNotNullParameter(sRedPocketStatusStart, "it");
                LiveMessageListener liveMessageListener11 = (LiveMessageListener) liveMessageHandler11.getActivity();
                if (liveMessageListener11 != null) {
                    liveMessageListener11.onRedPocketStatusStart(sRedPocketStatusStart);
                    return;
                }
                return;
            }
            // Kind 11 only forwards a room change to the listener. This class does not switch
            // rooms itself.
            case 11: {
                Live.SChangeRoom sChangeRoom = (Live.SChangeRoom) obj;
                LiveMessageHandler liveMessageHandler12 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler12, "this$0");
                Intrinsics.checkNotNullParameter(sChangeRoom, "it");
                LiveMessageListener liveMessageListener12 = (LiveMessageListener) liveMessageHandler12.getActivity();
                if (liveMessageListener12 != null) {
                    liveMessageListener12.onChangeRoom(sChangeRoom);
                    return;
                }
                return;
            }
            case 12: {
                Room.SRedPocketResult sRedPocketResult = (Room.SRedPocketResult) obj;
                LiveMessageHandler liveMessageHandler13 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler13, "this$0");
                Intrinsics.checkNotNullParameter(sRedPocketResult, "it");
                LiveMessageListener liveMessageListener13 = (LiveMessageListener) liveMessageHandler13.getActivity();
                if (liveMessageListener13 != null) {
                    liveMessageListener13.onRedPocketResult(sRedPocketResult);
                    return;
                }
                return;
            }
            // Kind 13 maps SReady to onWeddingReady. The listener name adds the wedding context
            // that the type name lacks.
            case 13: {
                Wed.SReady sReady = (Wed.SReady) obj;
                LiveMessageHandler liveMessageHandler14 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler14, "this$0");
                Intrinsics.checkNotNullParameter(sReady, "it");
                LiveMessageListener liveMessageListener14 = (LiveMessageListener) liveMessageHandler14.getActivity();
                if (liveMessageListener14 != null) {
                    liveMessageListener14.onWeddingReady(sReady);
                    return;
                }
                return;
            }
            // Kind 14 forwards a room reset only. No local state is cleared here.
            case 14: {
                Live.SRoomReset sRoomReset = (Live.SRoomReset) obj;
                LiveMessageHandler liveMessageHandler15 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler15, "this$0");
                Intrinsics.checkNotNullParameter(sRoomReset, "it");
                LiveMessageListener liveMessageListener15 = (LiveMessageListener) liveMessageHandler15.getActivity();
                if (liveMessageListener15 != null) {
                    liveMessageListener15.onRoomReset(sRoomReset);
                    return;
                }
                return;
            }
            // Kind 15 is the live status start. Kind 7 is the wedding start, and the default
            // branch is the stellar start.
            case 15: {
                Live.SLiveStatusStart sLiveStatusStart = (Live.SLiveStatusStart) obj;
                LiveMessageHandler liveMessageHandler16 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler16, "this$0");
                Intrinsics.checkNotNullParameter(sLiveStatusStart, "it");
                LiveMessageListener liveMessageListener16 = (LiveMessageListener) liveMessageHandler16.getActivity();
                if (liveMessageListener16 != null) {
                    liveMessageListener16.onLiveStatusStart(sLiveStatusStart);
                    return;
                }
                return;
            }
            // Kinds 16 and 20 both concern time increments but reach different listener methods,
            // onIncrTime and onTestIncrTime.
            case 16: {
                Live.SIncrTime sIncrTime = (Live.SIncrTime) obj;
                LiveMessageHandler liveMessageHandler17 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler17, "this$0");
                Intrinsics.checkNotNullParameter(sIncrTime, "it");
                LiveMessageListener liveMessageListener17 = (LiveMessageListener) liveMessageHandler17.getActivity();
                if (liveMessageListener17 != null) {
                    liveMessageListener17.onIncrTime(sIncrTime);
                    return;
                }
                return;
            }
            // Kinds 17 to 19 cover partner choice and the CP list. Kind 19 delivers list changes
            // separately from the full list in kind 18.
            case 17: {
                Live.SChoosePartner sChoosePartner = (Live.SChoosePartner) obj;
                LiveMessageHandler liveMessageHandler18 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler18, "this$0");
                Intrinsics.checkNotNullParameter(sChoosePartner, "it");
                LiveMessageListener liveMessageListener18 = (LiveMessageListener) liveMessageHandler18.getActivity();
                if (liveMessageListener18 != null) {
                    liveMessageListener18.onChoosePartner(sChoosePartner);
                    return;
                }
                return;
            }
            case 18: {
                Live.SCPList sCPList = (Live.SCPList) obj;
                LiveMessageHandler liveMessageHandler19 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler19, "this$0");
                Intrinsics.checkNotNullParameter(sCPList, "it");
                LiveMessageListener liveMessageListener19 = (LiveMessageListener) liveMessageHandler19.getActivity();
                if (liveMessageListener19 != null) {
                    liveMessageListener19.onCpList(sCPList);
                    return;
                }
                return;
            }
            case 19: {
                Live.SCPListChange sCPListChange = (Live.SCPListChange) obj;
                LiveMessageHandler liveMessageHandler20 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler20, "this$0");
                Intrinsics.checkNotNullParameter(sCPListChange, "it");
                LiveMessageListener liveMessageListener20 = (LiveMessageListener) liveMessageHandler20.getActivity();
                if (liveMessageListener20 != null) {
                    liveMessageListener20.onCpListChange(sCPListChange);
                    return;
                }
                return;
            }
            case 20: {
                Live.STestIncrTime sTestIncrTime = (Live.STestIncrTime) obj;
                LiveMessageHandler liveMessageHandler21 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler21, "this$0");
                Intrinsics.checkNotNullParameter(sTestIncrTime, "it");
                LiveMessageListener liveMessageListener21 = (LiveMessageListener) liveMessageHandler21.getActivity();
                if (liveMessageListener21 != null) {
                    liveMessageListener21.onTestIncrTime(sTestIncrTime);
                    return;
                }
                return;
            }
            // Kind 21 forwards a countdown message as it is. No timer runs in this class.
            case 21: {
                Live.SCountdown sCountdown = (Live.SCountdown) obj;
                LiveMessageHandler liveMessageHandler22 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler22, "this$0");
                Intrinsics.checkNotNullParameter(sCountdown, "it");
                LiveMessageListener liveMessageListener22 = (LiveMessageListener) liveMessageHandler22.getActivity();
                if (liveMessageListener22 != null) {
                    liveMessageListener22.onCountdown(sCountdown);
                    return;
                }
                return;
            }
            // Kinds 22 and 23 carry the user management and host change messages.
            case 22: {
                Live.SUserManage sUserManage = (Live.SUserManage) obj;
                LiveMessageHandler liveMessageHandler23 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler23, "this$0");
                Intrinsics.checkNotNullParameter(sUserManage, "it");
                LiveMessageListener liveMessageListener23 = (LiveMessageListener) liveMessageHandler23.getActivity();
                if (liveMessageListener23 != null) {
                    liveMessageListener23.onUserManage(sUserManage);
                    return;
                }
                return;
            }
            case 23: {
                Live.SChangeHost sChangeHost = (Live.SChangeHost) obj;
                LiveMessageHandler liveMessageHandler24 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler24, "this$0");
                Intrinsics.checkNotNullParameter(sChangeHost, "it");
                LiveMessageListener liveMessageListener24 = (LiveMessageListener) liveMessageHandler24.getActivity();
                if (liveMessageListener24 != null) {
                    liveMessageListener24.onChangeHost(sChangeHost);
                    return;
                }
                return;
            }
            case 24: {
                Live.SLoveDegreeChange sLoveDegreeChange = (Live.SLoveDegreeChange) obj;
                LiveMessageHandler liveMessageHandler25 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler25, "this$0");
                Intrinsics.checkNotNullParameter(sLoveDegreeChange, "it");
                LiveMessageListener liveMessageListener25 = (LiveMessageListener) liveMessageHandler25.getActivity();
                if (liveMessageListener25 != null) {
                    liveMessageListener25.onLoveDegreeChange(sLoveDegreeChange);
                    return;
                }
                return;
            }
            // Kind 25 is the love result, kept apart from the degree change in kind 24.
            case 25: {
                Live.SShowLoveResult sShowLoveResult = (Live.SShowLoveResult) obj;
                LiveMessageHandler liveMessageHandler26 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler26, "this$0");
                Intrinsics.checkNotNullParameter(sShowLoveResult, "it");
                LiveMessageListener liveMessageListener26 = (LiveMessageListener) liveMessageHandler26.getActivity();
                if (liveMessageListener26 != null) {
                    liveMessageListener26.onShowLoveResult(sShowLoveResult);
                    return;
                }
                return;
            }
            // Kinds 26 to 28 use the Room protocol: background change, microphone invite and fuel.
            case 26: {
                Room.SRoomBgChanged sRoomBgChanged = (Room.SRoomBgChanged) obj;
                LiveMessageHandler liveMessageHandler27 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler27, "this$0");
                Intrinsics.checkNotNullParameter(sRoomBgChanged, "it");
                LiveMessageListener liveMessageListener27 = (LiveMessageListener) liveMessageHandler27.getActivity();
                if (liveMessageListener27 != null) {
                    liveMessageListener27.onRoomBgChanged(sRoomBgChanged);
                    return;
                }
                return;
            }
            case 27: {
                Room.SInviteMicrophone sInviteMicrophone = (Room.SInviteMicrophone) obj;
                LiveMessageHandler liveMessageHandler28 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler28, "this$0");
                Intrinsics.checkNotNullParameter(sInviteMicrophone, "it");
                LiveMessageListener liveMessageListener28 = (LiveMessageListener) liveMessageHandler28.getActivity();
                if (liveMessageListener28 != null) {
                    liveMessageListener28.onInviteMicrophone(sInviteMicrophone);
                    return;
                }
                return;
            }
            case 28: {
                Room.SFuel sFuel = (Room.SFuel) obj;
                LiveMessageHandler liveMessageHandler29 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler29, "this$0");
                Intrinsics.checkNotNullParameter(sFuel, "it");
                LiveMessageListener liveMessageListener29 = (LiveMessageListener) liveMessageHandler29.getActivity();
                if (liveMessageListener29 != null) {
                    liveMessageListener29.onFuel(sFuel);
                    return;
                }
                return;
            }
            // Every kind outside 0 to 28, negative values included, lands here as
            // SStellarStatusStart. An object of another type then throws ClassCastException rather
            // than being ignored.
            default: {
                Room.SStellarStatusStart sStellarStatusStart = (Room.SStellarStatusStart) obj;
                LiveMessageHandler liveMessageHandler30 = this.handler;
                Intrinsics.checkNotNullParameter(liveMessageHandler30, "this$0");
                Intrinsics.checkNotNullParameter(sStellarStatusStart, "it");
                LiveMessageListener liveMessageListener30 = (LiveMessageListener) liveMessageHandler30.getActivity();
                if (liveMessageListener30 != null) {
                    liveMessageListener30.onStellarStatusStart(sStellarStatusStart);
                    return;
                }
                return;
            }
        }
    }
  }
