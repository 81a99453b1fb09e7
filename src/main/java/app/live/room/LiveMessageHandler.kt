/*
 * Routes incoming protocol-buffer payloads, keyed by an integer message type, to typed callbacks
 * of a live-room listener. dispatch first passes every message to the parent handler. For each
 * known type it then builds a one-shot Observable from a nested parser class and decodes on a
 * scheduler made from executor. The decoded message goes either to a LiveMessageDispatcher through
 * RxSubscriptions.subscribeAndAdd, or through an explicit hop to the Android main thread to a
 * StellarMessageDispatcher. Each subscription ends up in subscriptions, and decode failures reach
 * ErrorLogConsumer. Every nested parser keeps the raw bytes, calls the message class's generated
 * static parseFrom(ByteString) by reflection when subscribed, emits one message and completes.
 */
package app.live.room

import com.google.protobuf.ByteString
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler
import com.zenmelin.wolf.common.protocol.Item
import com.zenmelin.wolf.common.protocol.Live
import com.zenmelin.wolf.common.protocol.Room
import com.zenmelin.wolf.common.protocol.Wed
import util.RxSubscriptions
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * The listener type is fixed through the parent class. executor and subscriptions are used in
 * dispatch but not declared in this class, so both families of cases share whatever executor and
 * subscription collection the parent context provides.
 */
class LiveMessageHandler : GlobalGameMessageParserHandler<LiveMessageListener>() {
    // Known message types are parsed on the handler's executor and passed to the matching callback; others are ignored.
    override fun dispatch(type: Int, payload: ByteString) {
        // The parent call comes before the when, so it runs for every type, including ones with no
        // branch here. The branches below only build and subscribe streams, and the decoding
        // itself is handed to the scheduler made from executor rather than done inline on the
        // calling thread.
        super.dispatch(type, payload)
        // Two delivery shapes are used: RxSubscriptions.subscribeAndAdd with LiveMessageDispatcher,
        // and subscriptions.add with StellarMessageDispatcher. Both deliver on the main thread.
        when (type) {
            // The number given to LiveMessageDispatcher picks the callback, and each value from 0 to 29
            // appears exactly once in this method. StellarMessageDispatcher has its own range, 0 to 15,
            // so the same number in the two families means different messages: 11 is SChangeRoom
            // for 6204 here, but SLiveFinish for 6200.
            4028 -> RxSubscriptions.subscribeAndAdd(Observable.create(RoomBgChangedParser<Room.SRoomBgChanged>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 26), ErrorLogConsumer, subscriptions)
            // Dispatcher indices do not follow type order: 4028 takes 26, 4030 takes 10 and 4032
            // takes 12. A new entry has to be checked against every index already used in its
            // family, not just against its neighbours.
            4030 -> RxSubscriptions.subscribeAndAdd(Observable.create(RedPocketStatusStartParser<Room.SRedPocketStatusStart>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 10), ErrorLogConsumer, subscriptions)
            4032 -> RxSubscriptions.subscribeAndAdd(Observable.create(RedPocketResultParser<Room.SRedPocketResult>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 12), ErrorLogConsumer, subscriptions)
            // 4047, 4048 and 4050 take 27, 29 and 28, which are the three highest Live indices,
            // and they are not in type order either.
            4047 -> RxSubscriptions.subscribeAndAdd(Observable.create(InviteMicrophoneParser<Room.SInviteMicrophone>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 27), ErrorLogConsumer, subscriptions)
            4048 -> RxSubscriptions.subscribeAndAdd(Observable.create(StellarStatusStartParser<Room.SStellarStatusStart>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 29), ErrorLogConsumer, subscriptions)
            4050 -> RxSubscriptions.subscribeAndAdd(Observable.create(FuelParser<Room.SFuel>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 28), ErrorLogConsumer, subscriptions)
            // Parsing still happens on the scheduler built from executor, and only delivery moves.
            // ErrorLogConsumer is the error callback in every case of both shapes.
            4052 -> subscriptions.add(Observable.create(StellarResultParser<Room.SStellarResult>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 0), ErrorLogConsumer))
            // 4052, 4053 and 4056 take Stellar indices 0, 1 and 2, while 4055 between them takes
            // 4. Reordering these lines has no effect, but changing an index moves the message to
            // another callback.
            4053 -> subscriptions.add(Observable.create(StellarRewardParser<Room.SStellarReward>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 1), ErrorLogConsumer))
            4055 -> subscriptions.add(Observable.create(TrueWordOpParser<Room.STrueWordOp>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 4), ErrorLogConsumer))
            4056 -> subscriptions.add(Observable.create(StellarEndParser<Room.SStellarEnd>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 2), ErrorLogConsumer))
            // 4105 is the only 41xx type. It decodes Room.SLeaveRoom and uses Stellar index 14,
            // next to 13, which 6214 uses for Live.SJoinRoom.
            4105 -> subscriptions.add(Observable.create(LeaveRoomParser<Room.SLeaveRoom>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 14), ErrorLogConsumer))
            // 6200 and 6204 both use index 11, but in different families. Swapping the dispatcher
            // class on either line would deliver the message to whatever callback 11 selects in
            // the other family.
            6200 -> subscriptions.add(Observable.create(LiveFinishParser<Live.SLiveFinish>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 11), ErrorLogConsumer))
            // 6202 takes Live index 0. On this shape the stream handed to subscribeAndAdd carries
            // no observeOn of its own in this file.
            6202 -> RxSubscriptions.subscribeAndAdd(Observable.create(RoomInfoParser<Live.SRoomInfo>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 0), ErrorLogConsumer, subscriptions)
            6204 -> RxSubscriptions.subscribeAndAdd(Observable.create(ChangeRoomParser<Live.SChangeRoom>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 11), ErrorLogConsumer, subscriptions)
            // The family is chosen per type, not per range. In the 62xx block, 6204 and 6208 are
            // Live, while 6206, 6210, 6212, 6214 and 6220 are Stellar.
            6206 -> subscriptions.add(Observable.create(UserListParser<Live.SUserList>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 12), ErrorLogConsumer))
            6208 -> RxSubscriptions.subscribeAndAdd(Observable.create(UserManageParser<Live.SUserManage>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 22), ErrorLogConsumer, subscriptions)
            6210 -> subscriptions.add(Observable.create(SeatSettingParser<Live.SSeatSetting>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 3), ErrorLogConsumer))
            // 6212 is the only 62xx type that decodes a Room message; every other 62xx branch
            // decodes a Live message.
            6212 -> subscriptions.add(Observable.create(MicrophoneManageParser<Room.SMicrophoneManage>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 10), ErrorLogConsumer))
            6214 -> subscriptions.add(Observable.create(JoinRoomParser<Live.SJoinRoom>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 13), ErrorLogConsumer))
            6220 -> subscriptions.add(Observable.create(NoticeParser<Live.SNotice>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 15), ErrorLogConsumer))
            // From 6224 to 6256 every type goes to LiveMessageDispatcher, and the index climbs
            // with the type from 2 to 25. The one exception is 6248, which takes 14. For example,
            // 6226 gives 3 and 6250 gives 21.
            6224 -> RxSubscriptions.subscribeAndAdd(Observable.create(MediaPlayerManageParser<Live.SMediaPlayerManage>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 2), ErrorLogConsumer, subscriptions)
            6226 -> RxSubscriptions.subscribeAndAdd(Observable.create(PlayProgressParser<Live.SPlayProgress>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 3), ErrorLogConsumer, subscriptions)
            6228 -> RxSubscriptions.subscribeAndAdd(Observable.create(SongListManageParser<Live.SSongListManage>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 4), ErrorLogConsumer, subscriptions)
            6230 -> RxSubscriptions.subscribeAndAdd(Observable.create(GetSongListParser<Live.SGetSongList>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 5), ErrorLogConsumer, subscriptions)
            6232 -> RxSubscriptions.subscribeAndAdd(Observable.create(KtvStateParser<Live.SKtvState>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 6), ErrorLogConsumer, subscriptions)
            // 6234 jumps from 6 to 9 because Live indices 7 and 8 belong to 6602 and 6606 further
            // down.
            6234 -> RxSubscriptions.subscribeAndAdd(Observable.create(ContributionChangeParser<Live.SContributionChange>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 9), ErrorLogConsumer, subscriptions)
            6236 -> RxSubscriptions.subscribeAndAdd(Observable.create(LiveStatusStartParser<Live.SLiveStatusStart>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 15), ErrorLogConsumer, subscriptions)
            6238 -> RxSubscriptions.subscribeAndAdd(Observable.create(IncrTimeParser<Live.SIncrTime>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 16), ErrorLogConsumer, subscriptions)
            6240 -> RxSubscriptions.subscribeAndAdd(Observable.create(ChoosePartnerParser<Live.SChoosePartner>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 17), ErrorLogConsumer, subscriptions)
            6242 -> RxSubscriptions.subscribeAndAdd(Observable.create(CpListParser<Live.SCPList>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 18), ErrorLogConsumer, subscriptions)
            6244 -> RxSubscriptions.subscribeAndAdd(Observable.create(CpListChangeParser<Live.SCPListChange>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 19), ErrorLogConsumer, subscriptions)
            6246 -> RxSubscriptions.subscribeAndAdd(Observable.create(TestIncrTimeParser<Live.STestIncrTime>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 20), ErrorLogConsumer, subscriptions)
            // Index 14 here fills the gap between 13, used by 6612, and 15, used by 6236.
            6248 -> RxSubscriptions.subscribeAndAdd(Observable.create(RoomResetParser<Live.SRoomReset>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 14), ErrorLogConsumer, subscriptions)
            6250 -> RxSubscriptions.subscribeAndAdd(Observable.create(CountdownParser<Live.SCountdown>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 21), ErrorLogConsumer, subscriptions)
            6252 -> RxSubscriptions.subscribeAndAdd(Observable.create(ChangeHostParser<Live.SChangeHost>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 23), ErrorLogConsumer, subscriptions)
            6254 -> RxSubscriptions.subscribeAndAdd(Observable.create(LoveDegreeChangeParser<Live.SLoveDegreeChange>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 24), ErrorLogConsumer, subscriptions)
            6256 -> RxSubscriptions.subscribeAndAdd(Observable.create(ShowLoveResultParser<Live.SShowLoveResult>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 25), ErrorLogConsumer, subscriptions)
            // 6258 to 6265 return to the Stellar family. 6260 and 6261 have no branch, so the
            // types run 6258, then 6262.
            6258 -> subscriptions.add(Observable.create(MicLinkListParser<Live.SMicLinkList>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 5), ErrorLogConsumer))
            // 6262, 6263, 6264 and 6265 take Stellar indices 6, 7, 8 and 9 in order.
            6262 -> subscriptions.add(Observable.create(AuctionInfoParser<Live.SAuctionInfo>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 6), ErrorLogConsumer))
            6263 -> subscriptions.add(Observable.create(BidActionParser<Live.SBidAction>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 7), ErrorLogConsumer))
            6264 -> subscriptions.add(Observable.create(AuctionEndParser<Live.SAuctionEnd>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 8), ErrorLogConsumer))
            6265 -> subscriptions.add(Observable.create(SelectRelationParser<Live.SSelectRelation>(payload)).subscribeOn(Schedulers.from(executor)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(StellarMessageDispatcher(this, 9), ErrorLogConsumer))
            // The 66xx types decode Wed messages and use Live indices 7, 8 and 13 (6602, 6606 and
            // 6612).
            6602 -> RxSubscriptions.subscribeAndAdd(Observable.create(WeddingStatusStartParser<Wed.SWeddingStatusStart>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 7), ErrorLogConsumer, subscriptions)
            6606 -> RxSubscriptions.subscribeAndAdd(Observable.create(WeddingCloseRequestParser<Wed.SWeddingCloseRequest>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 8), ErrorLogConsumer, subscriptions)
            6612 -> RxSubscriptions.subscribeAndAdd(Observable.create(ReadyParser<Wed.SReady>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 13), ErrorLogConsumer, subscriptions)
            // 7104 is the only branch that decodes an Item message, and it takes Live index 1.
            7104 -> RxSubscriptions.subscribeAndAdd(Observable.create(MakefunParser<Item.SMakefun>(payload)).subscribeOn(
                Schedulers.from(executor)), LiveMessageDispatcher(this, 1), ErrorLogConsumer, subscriptions)
            else -> {
            }
        }
    }

    /**
     * The constructor only keeps the payload. Decoding waits until the stream is subscribed, on
     * whichever scheduler dispatch chose. This parser serves only type 6214, whose result goes to
     * StellarMessageDispatcher 13. Every parser class below follows the same one-shot parse.
     */
    class JoinRoomParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * A new parser is built for each dispatch call and subscribed once, so no state is shared
         * between messages. Subscribing the same Observable again would run this method again and
         * decode the payload a second time.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            // parseFrom is static, so invoke is given a null receiver. If the bytes fail to parse,
            // invoke throws InvocationTargetException wrapping the protobuf exception.
            // Observable.create catches what subscribe throws and routes it to onError, so
            // ErrorLogConsumer gets it and onNext is not reached.
            val msg = Live.SJoinRoom::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SJoinRoom
            // The cast to T is not checked at runtime because of erasure. It holds because
            // dispatch instantiates this parser with Live.SJoinRoom as T.
            emitter.onNext(msg as T)
            // onNext must come first: an emitter ignores onNext after onComplete, so swapping the
            // two lines would drop the message silently.
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4105, which parses Room.SLeaveRoom and goes to StellarMessageDispatcher 14.
     */
    class LeaveRoomParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * For 4105 this runs on the executor-backed scheduler, and only the emitted item is
         * re-posted to the main thread before StellarMessageDispatcher sees it.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            // getMethod also runs on each subscription. If the message class had no public
            // parseFrom(ByteString), NoSuchMethodException would be thrown here and end up in
            // ErrorLogConsumer like a parse failure.
            val msg = Room.SLeaveRoom::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SLeaveRoom
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6202, whose result goes to LiveMessageDispatcher 0 on the parsing thread.
     */
    class RoomInfoParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * ByteString is immutable, so keeping the payload until subscription cannot pick up later
         * changes made by the caller.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SRoomInfo::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SRoomInfo
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6248, whose result goes to LiveMessageDispatcher 14.
     */
    class RoomResetParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The reflective lookup happens once per message. Nothing is cached across dispatch calls.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SRoomReset::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SRoomReset
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6206, whose result goes to StellarMessageDispatcher 12.
     */
    class UserListParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * If the stream was disposed while decoding was running, the emitter drops this onNext and
         * the dispatcher is not called.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SUserList::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SUserList
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6262, whose result goes to StellarMessageDispatcher 6.
     */
    class AuctionInfoParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * For 6262 the decoded Live.SAuctionInfo is handed to StellarMessageDispatcher on the main
         * thread after this returns.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SAuctionInfo::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SAuctionInfo
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6220, whose result goes to StellarMessageDispatcher 15.
     */
    class NoticeParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * An empty payload is valid protobuf input and yields a message with every field at its
         * default. It therefore reaches the callback rather than onError.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SNotice::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SNotice
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6238, whose result goes to LiveMessageDispatcher 16.
     */
    class IncrTimeParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Fields in the bytes that the generated class does not define do not cause a parse
         * failure, so payloads carrying extra fields still emit.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SIncrTime::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SIncrTime
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6246, whose result goes to LiveMessageDispatcher 20.
     */
    class TestIncrTimeParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Like every parser here, it emits exactly one item or one error, never both.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.STestIncrTime::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.STestIncrTime
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6236, whose result goes to LiveMessageDispatcher 15.
     */
    class LiveStatusStartParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The cast to Live.SLiveStatusStart after invoke only narrows the Object that reflection
         * returns; parseFrom already returns this class.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SLiveStatusStart::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SLiveStatusStart
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6200, whose result goes to StellarMessageDispatcher 11.
     */
    class LiveFinishParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6200 delivers this result to Stellar index 11, which is not the Live index 11 used by
         * ChangeRoomParser.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SLiveFinish::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SLiveFinish
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6204, whose result goes to LiveMessageDispatcher 11.
     */
    class ChangeRoomParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6204 delivers this through subscribeAndAdd to Live index 11, with no observeOn applied
         * in this file.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SChangeRoom::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SChangeRoom
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6240, whose result goes to LiveMessageDispatcher 17.
     */
    class ChoosePartnerParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Decoding errors go to onError through Observable.create's catch, not through a try block
         * here.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SChoosePartner::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SChoosePartner
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6242, whose result goes to LiveMessageDispatcher 18.
     */
    class CpListParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The payload is read only in this method; the field stays public but nothing else in the
         * file reads it.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SCPList::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SCPList
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6244, whose result goes to LiveMessageDispatcher 19.
     */
    class CpListChangeParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The item reaches LiveMessageDispatcher 19, the index right after 6242's 18.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SCPListChange::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SCPListChange
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6208, whose result goes to LiveMessageDispatcher 22.
     */
    class UserManageParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The parse runs on the thread the executor-backed scheduler supplies, not on the thread
         * that called dispatch.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SUserManage::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SUserManage
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6224, whose result goes to LiveMessageDispatcher 2.
     */
    class MediaPlayerManageParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * A new parser is made for each incoming 6224 message, so two quick media-player messages
         * decode independently and may run concurrently, depending on the executor.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SMediaPlayerManage::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SMediaPlayerManage
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6226, whose result goes to LiveMessageDispatcher 3.
     */
    class PlayProgressParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The emitted item is the protobuf message object itself, with no copy or transformation
         * before it reaches LiveMessageDispatcher 3.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SPlayProgress::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SPlayProgress
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6228, whose result goes to LiveMessageDispatcher 4.
     */
    class SongListManageParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The sequence of lookup, invoke, emit and complete is identical to the other parsers;
         * only the message class differs.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SSongListManage::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SSongListManage
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6230, whose result goes to LiveMessageDispatcher 5.
     */
    class GetSongListParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * A failure here stops only this one stream. Other messages already scheduled on the same
         * executor are unaffected.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SGetSongList::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SGetSongList
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6232, whose result goes to LiveMessageDispatcher 6.
     */
    class KtvStateParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Completing immediately after the single onNext means the subscription kept in
         * subscriptions finishes as soon as delivery is done.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SKtvState::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SKtvState
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6234, whose result goes to LiveMessageDispatcher 9.
     */
    class ContributionChangeParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The decoded class is named twice, in the reflective lookup and in the cast, so changing
         * the message type means editing both and the type argument in dispatch.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SContributionChange::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SContributionChange
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6258, whose result goes to StellarMessageDispatcher 5.
     */
    class MicLinkListParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * For 6258 the decode stays on the executor-backed scheduler, and only the callback to
         * StellarMessageDispatcher 5 runs on the main thread.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SMicLinkList::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SMicLinkList
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6612, which parses Wed.SReady and goes to LiveMessageDispatcher 13.
     */
    class ReadyParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * This is the only Wed parser that feeds a Live index above 8; it takes 13.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Wed.SReady::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Wed.SReady
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6263, whose result goes to StellarMessageDispatcher 7.
     */
    class BidActionParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * For 6263, onNext is posted to the main thread by observeOn, so this method returns
         * before StellarMessageDispatcher 7 runs.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SBidAction::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SBidAction
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6264, whose result goes to StellarMessageDispatcher 8.
     */
    class AuctionEndParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The reflective call passes the ByteString as the single argument matching the
         * parseFrom(ByteString) overload selected by getMethod.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SAuctionEnd::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SAuctionEnd
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6265, whose result goes to StellarMessageDispatcher 9.
     */
    class SelectRelationParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * For 6265 an error is also delivered on the main thread, since observeOn moves onError as
         * well as onNext.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SSelectRelation::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SSelectRelation
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4050, which parses Room.SFuel and goes to LiveMessageDispatcher 28.
     */
    class FuelParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Room.SFuel is the only message that reaches Live index 28.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SFuel::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SFuel
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4028, whose result goes to LiveMessageDispatcher 26.
     */
    class RoomBgChangedParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 4028 is the lowest type handled, yet it maps to Live index 26, not 0.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SRoomBgChanged::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SRoomBgChanged
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4052, whose result goes to StellarMessageDispatcher 0.
     */
    class StellarResultParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The decoded Room.SStellarResult goes to Stellar index 0, the lowest in that family.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SStellarResult::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SStellarResult
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4053, whose result goes to StellarMessageDispatcher 1.
     */
    class StellarRewardParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * The decoded Room.SStellarReward goes to Stellar index 1, right after 4052's 0.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SStellarReward::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SStellarReward
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4056, whose result goes to StellarMessageDispatcher 2.
     */
    class StellarEndParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 4056 maps to index 2 although it is the last of the 405x types, after 4055's 4.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SStellarEnd::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SStellarEnd
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6210, whose result goes to StellarMessageDispatcher 3.
     */
    class SeatSettingParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6210 decodes a Live message but delivers it through the Stellar family at index 3.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SSeatSetting::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SSeatSetting
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6250, whose result goes to LiveMessageDispatcher 21.
     */
    class CountdownParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6250 resumes the climbing Live sequence at 21, after 6246's 20.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SCountdown::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SCountdown
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6602, whose result goes to LiveMessageDispatcher 7.
     */
    class WeddingStatusStartParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * A Wed message decoded here reaches Live index 7 through subscribeAndAdd.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Wed.SWeddingStatusStart::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Wed.SWeddingStatusStart
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6606, whose result goes to LiveMessageDispatcher 8.
     */
    class WeddingCloseRequestParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * For 6606 the item reaches Live index 8, next to 6602's 7.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Wed.SWeddingCloseRequest::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Wed.SWeddingCloseRequest
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6252, whose result goes to LiveMessageDispatcher 23.
     */
    class ChangeHostParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6252 takes Live index 23, skipping 22, which 6208 uses.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SChangeHost::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SChangeHost
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6254, whose result goes to LiveMessageDispatcher 24.
     */
    class LoveDegreeChangeParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6254 takes Live index 24.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SLoveDegreeChange::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SLoveDegreeChange
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6256, whose result goes to LiveMessageDispatcher 25.
     */
    class ShowLoveResultParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 6256 is the highest 62xx type in the Live family and takes index 25.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Live.SShowLoveResult::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Live.SShowLoveResult
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4048, whose result goes to LiveMessageDispatcher 29.
     */
    class StellarStatusStartParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Room.SStellarStatusStart goes to the Live family, at index 29, unlike the other
         * Stellar-named Room messages, which all use the Stellar family.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SStellarStatusStart::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SStellarStatusStart
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4055, whose result goes to StellarMessageDispatcher 4.
     */
    class TrueWordOpParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 4055 is the only 405x type whose Stellar index, 4, is not adjacent to 4052's 0 and
         * 4053's 1.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.STrueWordOp::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.STrueWordOp
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 6212, which parses Room.SMicrophoneManage, not a Live type, and goes to
     * StellarMessageDispatcher 10.
     */
    class MicrophoneManageParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Room.SMicrophoneManage is decoded here even though the type, 6212, lies among the Live
         * types.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SMicrophoneManage::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SMicrophoneManage
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 7104, which parses Item.SMakefun and goes to LiveMessageDispatcher 1.
     */
    class MakefunParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * Item.SMakefun is parsed the same way as the other message families; only the generated
         * class differs.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Item.SMakefun::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Item.SMakefun
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4030, whose result goes to LiveMessageDispatcher 10.
     */
    class RedPocketStatusStartParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 4030 reaches Live index 10 through subscribeAndAdd.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SRedPocketStatusStart::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SRedPocketStatusStart
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4032, whose result goes to LiveMessageDispatcher 12.
     */
    class RedPocketResultParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 4032 reaches Live index 12, two above 4030's 10.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SRedPocketResult::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SRedPocketResult
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }

    /**
     * Used only for type 4047, whose result goes to LiveMessageDispatcher 27.
     */
    class InviteMicrophoneParser<T : Any>(val payload: ByteString) : ObservableOnSubscribe<T> {
        /**
         * 4047 reaches Live index 27, between 4028's 26 and 4050's 28.
         */
        override fun subscribe(emitter: ObservableEmitter<T>) {
            val msg = Room.SInviteMicrophone::class.java.getMethod("parseFrom", ByteString::class.java).invoke(null, payload) as Room.SInviteMicrophone
            emitter.onNext(msg as T)
            emitter.onComplete()
        }
    }
}
