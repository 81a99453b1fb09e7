/*
 * Forwards parsed game-room messages from an RxJava stream to the current room screen. Each
 * consumer is built with one type code and a router. accept casts the incoming object to the
 * message class for that code, looks up the router's activity, casts it to RoomEventListener and
 * calls the matching callback. When the router has no activity, the message is dropped rather than
 * queued. A wrong object class, or an activity that is not a RoomEventListener, ends in a
 * ClassCastException inside the stream.
 */
package app.story;

import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.Room;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Consumer;

public final class GameMessageConsumer implements Consumer {
    /**
     * Fixed per instance. Codes 0 to 9 pick a specific message class, and every other value is
     * treated as a buy-clue result.
     */
    public final int type;
    /**
     * Consumers built for the same router all reach whichever activity it holds at the moment a
     * message arrives.
     */
    public final GameMessageRouter handler;

    /**
     * The arguments come in the order router then type, the reverse of the field order.
     */
    public GameMessageConsumer(GameMessageRouter handler, int type) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        // Type mapping: 0 mute, 1 player extra changed, 2 ask hint, 3 change script, 4 end-game
        // request, 5 join room, 6 leave room, 7 message, 8 clue list, 9 history clue.
        // The GameMessageRouter is used through its GlobalGameMessageParserHandler type,
        // because only getActivity() is needed.
        GlobalGameMessageParserHandler globalGameMessageParserHandler = this.handler;
        // Every branch repeats the same steps. It casts the message, checks that the router and
        // message are non-null (throwing if not), and then resolves the activity again, so a
        // screen change between messages is picked up.
        switch (this.type) {
            case 0: {
                // A null message fails the checkNotNullParameter call below before any callback
                // runs.
                Room.SMute mute = (Room.SMute) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(mute, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                // With no screen attached, the mute notice is discarded.
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onMute(mute);
                return;
            }
            case 1: {
                Oao.SPlayerExtraChanged changed = (Oao.SPlayerExtraChanged) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(changed, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                // Player extra changes reach onPlayerExtraChanged only while a screen is attached.
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onPlayerExtraChanged(changed);
                return;
            }
            case 2: {
                // Hint requests follow the same route as the mute case and end in onAskHint.
                Oao.SAskHint hint = (Oao.SAskHint) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(hint, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onAskHint(hint);
                return;
            }
            case 3: {
                // The script change is forwarded as the raw protocol object; none of its fields
                // are read here.
                Oao.SChangeScript script = (Oao.SChangeScript) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(script, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onChangeScript(script);
                return;
            }
            case 4: {
                // End-game requests are only relayed here; any reply is left to the listener.
                Oao.SNotifyEndGameRequest request = (Oao.SNotifyEndGameRequest) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(request, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onNotifyEndGameRequest(request);
                return;
            }
            case 5: {
                // Join events come from the Live protocol group and leave events from Room, but
                // both go to the same listener.
                Live.SJoinRoom joinRoom = (Live.SJoinRoom) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(joinRoom, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onJoinRoom(joinRoom);
                return;
            }
            case 6: {
                Room.SLeaveRoom leaveRoom = (Room.SLeaveRoom) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(leaveRoom, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onLeaveRoom(leaveRoom);
                return;
            }
            case 7: {
                // In-game messages are passed to onOaoMessage unchanged.
                Oao.SOaoMessage message = (Oao.SOaoMessage) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(message, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onOaoMessage(message);
                return;
            }
            case 8: {
                // Carries the full clue list, unlike case 9, which delivers a history clue.
                Oao.SClueList clueList = (Oao.SClueList) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(clueList, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onClueList(clueList);
                return;
            }
            case 9: {
                Oao.SHisClue hisClue = (Oao.SHisClue) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(hisClue, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onHisClue(hisClue);
                return;
            }
            default: {
                // Reached for any code outside 0 to 9, including negative ones; the object must
                // then be a buy-clue result, or the cast fails.
                Oao.SBuyClueResult buyClueResult = (Oao.SBuyClueResult) obj;
                Intrinsics.checkNotNullParameter(globalGameMessageParserHandler, "this$0");
                Intrinsics.checkNotNullParameter(buyClueResult, "it");
                RoomEventListener roomEventListener = (RoomEventListener) globalGameMessageParserHandler.getActivity();
                if (roomEventListener == null) {
                    return;
                }
                roomEventListener.onBuyClueResult(buyClueResult);
                return;
            }
        }
    }
}
