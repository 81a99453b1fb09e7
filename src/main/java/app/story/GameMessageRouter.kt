/*
 * Routes incoming server messages by numeric type code. dispatch picks a parser and a helper for
 * each known code, wraps the parser in an Observable that decodes the protobuf payload on the
 * handler's executor, and subscribes the helper to it. Each nested parser class looks up the
 * static parseFrom(ByteString) of one generated message class by reflection, emits the decoded
 * message at most once and then completes. Results go either through subscribeAndAdd with a
 * RoomMessageDispatcher, or to a GameMessageConsumer after a hop to the Android main thread. Codes
 * with no branch get only the superclass call.
 */
package app.story

import com.google.protobuf.ByteString
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.protocol.Room
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import util.RxSubscriptions.subscribeAndAdd as subscribe

/**
 * Parses incoming server messages on the handler's executor and hands each
 * parsed message to a consumer bound to this handler. Subscriptions are kept
 * in the handler's disposable container.
 */
class GameMessageRouter : GlobalGameMessageParserHandler<RoomEventListener>() {

    /**
     * Called once per incoming frame with its type code and raw payload. super.dispatch runs first
     * for every code, so whatever the base class does with the frame happens before any parse is
     * scheduled. Because of subscribeOn, the parse itself runs on the executor rather than on the
     * caller's thread, and it may finish after this method has returned.
     */
    override fun dispatch(type: Int, bytes: ByteString) {
        super.dispatch(type, bytes)
        // One error handler is handed to every branch. In the main-thread branches it receives any
        // Throwable raised while parsing, such as an InvocationTargetException that wraps a
        // protobuf parse failure.
        val errorHandler = MessageParseErrorLogger.instance
        // Read once per call, so the branch taken for this frame uses the executor as it stood at
        // entry. Each branch wraps it with Schedulers.from, which builds a new Scheduler over that
        // Executor on every call.
        val scheduler = executor
        // The base class's disposable container. Every subscription below is either added to it
        // directly or passed along with it to subscribeAndAdd.
        val disposables = subscriptions

        // There is no else branch, so a code not listed gets only the super.dispatch call above.
        // Every label is a distinct constant, so at most one branch runs per call, and the order
        // of branches does not matter. Helper kind does not follow the protocol namespace: Room,
        // Live and Oao messages each appear under both RoomMessageDispatcher and
        // GameMessageConsumer. Nothing here checks that a parser's message type matches what a
        // helper slot expects.
        when (type) {
            // Trace: dispatch(4022, bytes) calls super, then builds a HostChangeParser over bytes.
            // On subscription, an executor thread runs Room.SHostChange.parseFrom(bytes), emits
            // the message and completes. That stream goes to subscribeAndAdd together with
            // RoomMessageDispatcher slot 7.
            4022 -> {
                // Across the RoomMessageDispatcher branches, the numbers 0 to 29 each appear exactly
                // once. Reusing one would give two message types the same number. The same numbers
                // also recur with GameMessageConsumer (7 is used again for 7204), so a number only
                // means something together with its helper class.
                val helper = RoomMessageDispatcher(this, 7)
                // Parsing runs on the handler's executor. Where the result is delivered is left to
                // RxSubscriptions.subscribeAndAdd, not set here.
                subscribe(Observable.create(HostChangeParser<Room.SHostChange>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            // Codes 4038 and 4040 carry the vote start and vote result messages, and they use the
            // adjacent dispatcher slots 27 and 28.
            4038 -> {
                val helper = RoomMessageDispatcher(this, 27)
                subscribe(Observable.create(StartVoteParser<Room.SStartVote>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4040 -> {
                val helper = RoomMessageDispatcher(this, 28)
                subscribe(Observable.create(VoteResultParser<Room.SVoteResult>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4026 -> {
                val helper = RoomMessageDispatcher(this, 12)
                subscribe(Observable.create(ReadyOneParser<Room.SReadyOne>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4024 -> {
                val helper = RoomMessageDispatcher(this, 16)
                subscribe(Observable.create(OnlineParser<Room.SOnline>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4034 -> {
                val helper = RoomMessageDispatcher(this, 25)
                subscribe(Observable.create(UidCardInfoParser<Room.SUidCardInfo>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4036 -> {
                val helper = RoomMessageDispatcher(this, 26)
                subscribe(Observable.create(PublishedUidParser<Room.SPublishedUid>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4028 -> {
                val helper = RoomMessageDispatcher(this, 18)
                subscribe(Observable.create(RoomBgChangedParser<Room.SRoomBgChanged>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            4044 -> {
                // Across the GameMessageConsumer branches, the numbers 0 to 10 each appear exactly
                // once. Unlike the RoomMessageDispatcher branches, these switch to the Android main
                // thread explicitly after parsing on the executor.
                val helper = GameMessageConsumer(this, 0)
                // The Disposable returned by subscribe(onNext, onError) is added to the container
                // directly instead of going through subscribeAndAdd. Because observeOn comes after
                // subscribeOn, both the helper and errorHandler are called on the main thread,
                // including for parse errors.
                disposables.add(
                    Observable.create(MuteParser<Room.SMute>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            4042 -> {
                val helper = RoomMessageDispatcher(this, 29)
                subscribe(Observable.create(CustomizeScriptParser<Room.SCustomizeScript>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            // Besides Room.SMute, Room.SLeaveRoom is the only Room message in this when that goes
            // to a GameMessageConsumer; the other Room messages go to RoomMessageDispatcher slots.
            4105 -> {
                val helper = GameMessageConsumer(this, 6)
                disposables.add(
                    Observable.create(LeaveRoomParser<Room.SLeaveRoom>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            // Live.SJoinRoom uses a 62xx code, as do Live.SLiveFinish (6200) and Live.SChangeHost
            // (6252). 6212 in the same range decodes a Room message, so the code range alone does
            // not fix the namespace.
            6214 -> {
                val helper = GameMessageConsumer(this, 5)
                disposables.add(
                    Observable.create(JoinRoomParser<Live.SJoinRoom>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            6200 -> {
                val helper = RoomMessageDispatcher(this, 4)
                subscribe(Observable.create(LiveFinishParser<Live.SLiveFinish>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            6212 -> {
                val helper = RoomMessageDispatcher(this, 9)
                subscribe(Observable.create(MicrophoneManageParser<Room.SMicrophoneManage>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            6252 -> {
                val helper = RoomMessageDispatcher(this, 6)
                subscribe(Observable.create(ChangeHostParser<Live.SChangeHost>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            // Every 40xx and 41xx code in this when decodes a Room message, and every 72xx code
            // decodes an Oao message. Only the 62xx range mixes Live and Room types.
            7204 -> {
                val helper = GameMessageConsumer(this, 7)
                disposables.add(
                    Observable.create(OaoMessageParser<Oao.SOaoMessage>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            7206 -> {
                val helper = GameMessageConsumer(this, 8)
                disposables.add(
                    Observable.create(ClueListParser<Oao.SClueList>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            7208 -> {
                val helper = RoomMessageDispatcher(this, 3)
                subscribe(Observable.create(IncompleteStoryListParser<Oao.SIncompleteStoryList>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7210 -> {
                val helper = GameMessageConsumer(this, 3)
                disposables.add(
                    Observable.create(ChangeScriptParser<Oao.SChangeScript>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            7226 -> {
                val helper = RoomMessageDispatcher(this, 14)
                subscribe(Observable.create(NoteListParser<Oao.SNoteList>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            // Codes 7212 (game end), 7218 (game result), 7232 (owner may end game) and 7251
            // (end-game request) are four separate messages with four separate parsers. Only 7251
            // is handled on the main thread by a GameMessageConsumer.
            7212 -> {
                val helper = RoomMessageDispatcher(this, 1)
                subscribe(Observable.create(GameEndParser<Oao.SGameEnd>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7224 -> {
                val helper = RoomMessageDispatcher(this, 0)
                subscribe(Observable.create(RoomInfoParser<Oao.SRoomInfo>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7232 -> {
                val helper = RoomMessageDispatcher(this, 10)
                subscribe(Observable.create(OwnerCanEndGameParser<Oao.SOwnerCanEndGame>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7218 -> {
                val helper = RoomMessageDispatcher(this, 2)
                subscribe(Observable.create(GameResultParser<Oao.SGameResult>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7214 -> {
                val helper = RoomMessageDispatcher(this, 5)
                subscribe(Observable.create(BestStoryParser<Oao.SBestStory>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7222 -> {
                val helper = RoomMessageDispatcher(this, 8)
                subscribe(Observable.create(RecallMsgParser<Oao.SRecallMsg>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7216 -> {
                val helper = RoomMessageDispatcher(this, 11)
                subscribe(Observable.create(GameStartParser<Oao.SGameStart>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7230 -> {
                val helper = RoomMessageDispatcher(this, 15)
                subscribe(Observable.create(NoteChangedParser<Oao.SNoteChanged>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7228 -> {
                val helper = RoomMessageDispatcher(this, 13)
                subscribe(Observable.create(OwnerFinishReadParser<Oao.SOwnerFinishRead>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7234 -> {
                val helper = RoomMessageDispatcher(this, 17)
                subscribe(Observable.create(UidPlayedParser<Oao.SUidPlayed>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7240 -> {
                val helper = RoomMessageDispatcher(this, 19)
                subscribe(Observable.create(UserStatusParser<Oao.SUserStatus>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7242 -> {
                val helper = RoomMessageDispatcher(this, 20)
                subscribe(Observable.create(KeyPointOpenParser<Oao.SKeyPointOpen>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7244 -> {
                val helper = RoomMessageDispatcher(this, 21)
                // The message class here is Oao.OwnerMonitorAlert, without the S prefix that every
                // other message class in this file has. Both the generic argument and the parser
                // must name it exactly as it stands.
                subscribe(Observable.create(OwnerMonitorAlertParser<Oao.OwnerMonitorAlert>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7202 -> {
                val helper = RoomMessageDispatcher(this, 22)
                subscribe(Observable.create(StatusStartParser<Oao.SStatusStart>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7246 -> {
                val helper = RoomMessageDispatcher(this, 23)
                subscribe(Observable.create(AdvScriptChangedParser<Oao.SAdvScriptChanged>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7248 -> {
                val helper = RoomMessageDispatcher(this, 24)
                subscribe(Observable.create(ShareStateChangedParser<Oao.SShareStateChanged>(bytes)).subscribeOn(Schedulers.from(scheduler)), helper, errorHandler, disposables)
            }
            7236 -> {
                val helper = GameMessageConsumer(this, 9)
                disposables.add(
                    Observable.create(HisClueParser<Oao.SHisClue>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            7238 -> {
                val helper = GameMessageConsumer(this, 10)
                disposables.add(
                    Observable.create(BuyClueResultParser<Oao.SBuyClueResult>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            7250 -> {
                val helper = GameMessageConsumer(this, 2)
                disposables.add(
                    Observable.create(AskHintParser<Oao.SAskHint>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            7251 -> {
                val helper = GameMessageConsumer(this, 4)
                disposables.add(
                    Observable.create(NotifyEndGameRequestParser<Oao.SNotifyEndGameRequest>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
            // 7249, 7250 and 7251 are consecutive codes, while the other 72xx codes step by two. A
            // new code added in this range must therefore be checked against all three.
            7249 -> {
                val helper = GameMessageConsumer(this, 1)
                disposables.add(
                    Observable.create(PlayerExtraChangedParser<Oao.SPlayerExtraChanged>(bytes)).subscribeOn(Schedulers.from(scheduler)).observeOn(AndroidSchedulers.mainThread()).subscribe(helper, errorHandler)
                )
            }
        }
    }

    /**
     * Decodes the payload of code 4044 into Room.SMute for GameMessageConsumer slot 0. Every other
     * parser below follows the same steps with its own message class. ByteString is immutable, so
     * the executor thread reads exactly the bytes that dispatch received, even after dispatch has
     * returned.
     */
    class MuteParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SMute> {
        /**
         * Runs once per subscriber on the thread chosen by subscribeOn. With the single subscriber
         * created in dispatch, each frame is parsed once.
         */
        override fun subscribe(emitter: ObservableEmitter<Room.SMute>) {
            // getMethod finds the public static parseFrom(ByteString) that generated protobuf
            // message classes declare. The lookup is repeated on every subscription. If it fails,
            // it throws NoSuchMethodException, which Observable.create turns into onError.
            val method = Room.SMute::class.java.getMethod("parseFrom", ByteString::class.java)
            // The receiver is null because parseFrom is static. A malformed payload makes
            // parseFrom throw, and invoke rethrows that as an InvocationTargetException whose
            // cause is the protobuf error. The error handler therefore sees the wrapper, not
            // InvalidProtocolBufferException itself.
            val result = method.invoke(null, bytes)
            // invoke returns Any?, and this check narrows it so it can be passed to onNext. If the
            // check fails, the stream completes with no item and the helper is never called for
            // that frame.
            if (result is Room.SMute) {
                emitter.onNext(result)
            }
            // Reached both after an emitted item and after a failed type check. When parseFrom or
            // the lookup throws, this line is skipped and onError ends the stream instead.
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SGameEnd for code 7212, whose stream goes with RoomMessageDispatcher slot 1.
     * Lookup, parse, type check and completion match MuteParser step for step.
     */
    class GameEndParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SGameEnd> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SGameEnd>) {
            val method = Oao.SGameEnd::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SGameEnd) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SRecallMsg for code 7222 (dispatcher slot 8). At most one item is emitted per
     * subscription.
     */
    class RecallMsgParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SRecallMsg> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SRecallMsg>) {
            val method = Oao.SRecallMsg::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SRecallMsg) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SGameStart for code 7216, paired with dispatcher slot 11. A parse failure ends
     * the stream through onError, with no item emitted.
     */
    class GameStartParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SGameStart> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SGameStart>) {
            val method = Oao.SGameStart::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SGameStart) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SNoteChanged for code 7230 (dispatcher slot 15). It differs from NoteListParser
     * only in the message class it reflects on.
     */
    class NoteChangedParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SNoteChanged> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SNoteChanged>) {
            val method = Oao.SNoteChanged::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SNoteChanged) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SOwnerFinishRead for code 7228, whose stream goes with dispatcher slot 13.
     */
    class OwnerFinishReadParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SOwnerFinishRead> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SOwnerFinishRead>) {
            val method = Oao.SOwnerFinishRead::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SOwnerFinishRead) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SUidPlayed for code 7234 (dispatcher slot 17). It emits once and then completes,
     * in the same way as MuteParser.
     */
    class UidPlayedParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SUidPlayed> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SUidPlayed>) {
            val method = Oao.SUidPlayed::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SUidPlayed) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.OwnerMonitorAlert for code 7244 (dispatcher slot 21). The class reflected on
     * must match the one named in the emitter type, or the type check below drops the result.
     */
    class OwnerMonitorAlertParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.OwnerMonitorAlert> {
        override fun subscribe(emitter: ObservableEmitter<Oao.OwnerMonitorAlert>) {
            val method = Oao.OwnerMonitorAlert::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.OwnerMonitorAlert) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SClueList for code 7206. Its item reaches GameMessageConsumer slot 8 on the main
     * thread.
     */
    class ClueListParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SClueList> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SClueList>) {
            val method = Oao.SClueList::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SClueList) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SIncompleteStoryList for code 7208 (dispatcher slot 3).
     */
    class IncompleteStoryListParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SIncompleteStoryList> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SIncompleteStoryList>) {
            val method = Oao.SIncompleteStoryList::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SIncompleteStoryList) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SReadyOne for code 4026, paired with dispatcher slot 12.
     */
    class ReadyOneParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SReadyOne> {
        override fun subscribe(emitter: ObservableEmitter<Room.SReadyOne>) {
            val method = Room.SReadyOne::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SReadyOne) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SStartVote for code 4038 (dispatcher slot 27). The matching result message is
     * handled by VoteResultParser.
     */
    class StartVoteParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SStartVote> {
        override fun subscribe(emitter: ObservableEmitter<Room.SStartVote>) {
            val method = Room.SStartVote::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SStartVote) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SUserStatus for code 7240 (dispatcher slot 19).
     */
    class UserStatusParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SUserStatus> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SUserStatus>) {
            val method = Oao.SUserStatus::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SUserStatus) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SMicrophoneManage for code 6212. It is the only Room message under a 62xx code,
     * and it goes with dispatcher slot 9.
     */
    class MicrophoneManageParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SMicrophoneManage> {
        override fun subscribe(emitter: ObservableEmitter<Room.SMicrophoneManage>) {
            val method = Room.SMicrophoneManage::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SMicrophoneManage) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SCustomizeScript for code 4042 (dispatcher slot 29). Do not confuse it with
     * ChangeScriptParser, which reads the Oao message for 7210.
     */
    class CustomizeScriptParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SCustomizeScript> {
        override fun subscribe(emitter: ObservableEmitter<Room.SCustomizeScript>) {
            val method = Room.SCustomizeScript::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SCustomizeScript) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SGameResult for code 7218 (dispatcher slot 2). It is separate from
     * GameEndParser, which handles 7212.
     */
    class GameResultParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SGameResult> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SGameResult>) {
            val method = Oao.SGameResult::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SGameResult) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SBestStory for code 7214 (dispatcher slot 5).
     */
    class BestStoryParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SBestStory> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SBestStory>) {
            val method = Oao.SBestStory::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SBestStory) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SOaoMessage for code 7204, whose item reaches GameMessageConsumer slot 7 on the
     * main thread.
     */
    class OaoMessageParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SOaoMessage> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SOaoMessage>) {
            val method = Oao.SOaoMessage::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SOaoMessage) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SNoteList for code 7226 (dispatcher slot 14). Single changes to notes arrive
     * separately through NoteChangedParser under 7230.
     */
    class NoteListParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SNoteList> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SNoteList>) {
            val method = Oao.SNoteList::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SNoteList) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SStatusStart for code 7202, the lowest 72xx code, which goes with dispatcher
     * slot 22.
     */
    class StatusStartParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SStatusStart> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SStatusStart>) {
            val method = Oao.SStatusStart::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SStatusStart) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SRoomBgChanged for code 4028 (dispatcher slot 18).
     */
    class RoomBgChangedParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SRoomBgChanged> {
        override fun subscribe(emitter: ObservableEmitter<Room.SRoomBgChanged>) {
            val method = Room.SRoomBgChanged::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SRoomBgChanged) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SAdvScriptChanged for code 7246 (dispatcher slot 23).
     */
    class AdvScriptChangedParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SAdvScriptChanged> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SAdvScriptChanged>) {
            val method = Oao.SAdvScriptChanged::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SAdvScriptChanged) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SKeyPointOpen for code 7242 (dispatcher slot 20).
     */
    class KeyPointOpenParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SKeyPointOpen> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SKeyPointOpen>) {
            val method = Oao.SKeyPointOpen::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SKeyPointOpen) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SOwnerCanEndGame for code 7232 (dispatcher slot 10).
     */
    class OwnerCanEndGameParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SOwnerCanEndGame> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SOwnerCanEndGame>) {
            val method = Oao.SOwnerCanEndGame::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SOwnerCanEndGame) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SShareStateChanged for code 7248 (dispatcher slot 24).
     */
    class ShareStateChangedParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SShareStateChanged> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SShareStateChanged>) {
            val method = Oao.SShareStateChanged::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SShareStateChanged) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SPublishedUid for code 4036 (dispatcher slot 26).
     */
    class PublishedUidParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SPublishedUid> {
        override fun subscribe(emitter: ObservableEmitter<Room.SPublishedUid>) {
            val method = Room.SPublishedUid::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SPublishedUid) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SPlayerExtraChanged for code 7249. Its item reaches GameMessageConsumer slot 1
     * on the main thread.
     */
    class PlayerExtraChangedParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SPlayerExtraChanged> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SPlayerExtraChanged>) {
            val method = Oao.SPlayerExtraChanged::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SPlayerExtraChanged) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SAskHint for code 7250 (consumer slot 2, main thread).
     */
    class AskHintParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SAskHint> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SAskHint>) {
            val method = Oao.SAskHint::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SAskHint) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SOnline for code 4024 (dispatcher slot 16).
     */
    class OnlineParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SOnline> {
        override fun subscribe(emitter: ObservableEmitter<Room.SOnline>) {
            val method = Room.SOnline::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SOnline) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SUidCardInfo for code 4034 (dispatcher slot 25).
     */
    class UidCardInfoParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SUidCardInfo> {
        override fun subscribe(emitter: ObservableEmitter<Room.SUidCardInfo>) {
            val method = Room.SUidCardInfo::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SUidCardInfo) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Live.SLiveFinish for code 6200 (dispatcher slot 4). It is one of the two Live
     * messages sent to a RoomMessageDispatcher.
     */
    class LiveFinishParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Live.SLiveFinish> {
        override fun subscribe(emitter: ObservableEmitter<Live.SLiveFinish>) {
            val method = Live.SLiveFinish::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Live.SLiveFinish) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Live.SChangeHost for code 6252 (dispatcher slot 6). Do not confuse it with
     * HostChangeParser, which reads Room.SHostChange for 4022.
     */
    class ChangeHostParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Live.SChangeHost> {
        override fun subscribe(emitter: ObservableEmitter<Live.SChangeHost>) {
            val method = Live.SChangeHost::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Live.SChangeHost) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SChangeScript for code 7210 (consumer slot 3, main thread).
     */
    class ChangeScriptParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SChangeScript> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SChangeScript>) {
            val method = Oao.SChangeScript::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SChangeScript) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SLeaveRoom for code 4105, the only 41xx code. Its item reaches consumer slot 6
     * on the main thread.
     */
    class LeaveRoomParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SLeaveRoom> {
        override fun subscribe(emitter: ObservableEmitter<Room.SLeaveRoom>) {
            val method = Room.SLeaveRoom::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SLeaveRoom) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SRoomInfo for code 7224, which goes with dispatcher slot 0.
     */
    class RoomInfoParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SRoomInfo> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SRoomInfo>) {
            val method = Oao.SRoomInfo::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SRoomInfo) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SNotifyEndGameRequest for code 7251 (consumer slot 4, main thread).
     */
    class NotifyEndGameRequestParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SNotifyEndGameRequest> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SNotifyEndGameRequest>) {
            val method = Oao.SNotifyEndGameRequest::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SNotifyEndGameRequest) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SHostChange for code 4022 (dispatcher slot 7). Its message class is from Room,
     * unlike ChangeHostParser's Live class.
     */
    class HostChangeParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SHostChange> {
        override fun subscribe(emitter: ObservableEmitter<Room.SHostChange>) {
            val method = Room.SHostChange::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SHostChange) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Room.SVoteResult for code 4040 (dispatcher slot 28), the result paired with
     * StartVoteParser.
     */
    class VoteResultParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Room.SVoteResult> {
        override fun subscribe(emitter: ObservableEmitter<Room.SVoteResult>) {
            val method = Room.SVoteResult::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Room.SVoteResult) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SHisClue for code 7236 (consumer slot 9, main thread).
     */
    class HisClueParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SHisClue> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SHisClue>) {
            val method = Oao.SHisClue::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SHisClue) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Oao.SBuyClueResult for code 7238. Its item reaches consumer slot 10, the highest
     * GameMessageConsumer slot.
     */
    class BuyClueResultParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Oao.SBuyClueResult> {
        override fun subscribe(emitter: ObservableEmitter<Oao.SBuyClueResult>) {
            val method = Oao.SBuyClueResult::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Oao.SBuyClueResult) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }

    /**
     * Decodes Live.SJoinRoom for code 6214 (consumer slot 5). It is the only Live message
     * delivered on the main thread through a GameMessageConsumer.
     */
    class JoinRoomParser<T>(val bytes: ByteString) : ObservableOnSubscribe<Live.SJoinRoom> {
        override fun subscribe(emitter: ObservableEmitter<Live.SJoinRoom>) {
            val method = Live.SJoinRoom::class.java.getMethod("parseFrom", ByteString::class.java)
            val result = method.invoke(null, bytes)
            if (result is Live.SJoinRoom) {
                emitter.onNext(result)
            }
            emitter.onComplete()
        }
    }
}
