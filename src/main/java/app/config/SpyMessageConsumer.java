/*
 * Passes one decoded game message to the spy room screen. The handler's current activity is
 * fetched and cast to SpyRoomListener on every call, so messages go to whatever activity the
 * handler holds at that moment. A null activity drops the message without any notice. The type set
 * at construction fixes which payload class is expected and which listener method receives it, so
 * each instance serves one message kind.
 */
package app.config;

import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Spy;

import io.reactivex.rxjava3.functions.Consumer;

public final class SpyMessageConsumer implements Consumer {

    /**
     * Types 0 to 7 map to room info, spy message, status start, leave room, microphone manage,
     * ready one, online and background change. Any other value means mute.
     */
    public final int type;

    public final SpyMessageHandler handler;

    public SpyMessageConsumer(SpyMessageHandler spyMessageHandler, int type) {
        this.type = type;
        this.handler = spyMessageHandler;
    }

    @Override // Consumer
    public final void accept(Object payload) {
        // The handler is used through its GlobalGameMessageParserHandler type to reach
        // getActivity.
        GlobalGameMessageParserHandler spyMessageHandler = this.handler;
        switch (this.type) {
            case 0:
                // A payload that does not match the class for this type throws ClassCastException
                // out of accept.
                Spy.SRoomInfo sRoomInfo = (Spy.SRoomInfo) payload;
                // The cast throws if the activity is not a SpyRoomListener; only null gets past it
                // to the check below.
                SpyRoomListener spyRoomListener = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener != null) {
                    // Room info is always delivered with the flag set to true.
                    spyRoomListener.onRoomInfo(sRoomInfo, true);
                }
                break;
            case 1:
                Spy.SSpyMessage sSpyMessage = (Spy.SSpyMessage) payload;
                SpyRoomListener spyRoomListener2 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener2 != null) {
                    spyRoomListener2.onSpyMessage(sSpyMessage);
                }
                break;
            case 2:
                Spy.SStatusStart sStatusStart = (Spy.SStatusStart) payload;
                SpyRoomListener spyRoomListener3 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener3 != null) {
                    spyRoomListener3.onStatusStart(sStatusStart);
                }
                break;
            case 3:
                Room.SLeaveRoom sLeaveRoom = (Room.SLeaveRoom) payload;
                SpyRoomListener spyRoomListener4 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener4 != null) {
                    spyRoomListener4.onLeaveRoom(sLeaveRoom);
                }
                break;
            case 4:
                Room.SMicrophoneManage sMicrophoneManage = (Room.SMicrophoneManage) payload;
                SpyRoomListener spyRoomListener5 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener5 != null) {
                    spyRoomListener5.onMicrophoneManage(sMicrophoneManage);
                }
                break;
            case 5:
                Room.SReadyOne sReadyOne = (Room.SReadyOne) payload;
                SpyRoomListener spyRoomListener6 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener6 != null) {
                    spyRoomListener6.onReadyOne(sReadyOne);
                }
                break;
            case 6:
                Room.SOnline sOnline = (Room.SOnline) payload;
                SpyRoomListener spyRoomListener7 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener7 != null) {
                    spyRoomListener7.onOnline(sOnline);
                }
                break;
            case 7:
                Room.SRoomBgChanged sRoomBgChanged = (Room.SRoomBgChanged) payload;
                SpyRoomListener spyRoomListener8 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener8 != null) {
                    spyRoomListener8.onRoomBgChanged(sRoomBgChanged);
                }
                break;
            default:
                // Every type outside 0 to 7 lands here and expects a Room.SMute payload.
                Room.SMute sMute = (Room.SMute) payload;
                SpyRoomListener spyRoomListener9 = (SpyRoomListener) spyMessageHandler.getActivity();
                if (spyRoomListener9 != null) {
                    spyRoomListener9.onMute(sMute);
                }
                break;
        }
    }
}
