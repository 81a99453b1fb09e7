/*
 * Routes incoming game messages by type to per-type protobuf parsers and hands each decoded
 * message to a SpyMessageConsumer. Every recognised type builds the same pipeline:
 * Observable.create with a parser, parsing on a scheduler made from the inherited executor,
 * delivery on the Android main thread, errors sent to the shared MessageParseErrorHandler, and the
 * resulting Disposable stored in the inherited subscriptions. The base class sees every message
 * first through super.dispatch.
 */
package app.config

import com.google.protobuf.ByteString
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class SpyMessageHandler : GlobalGameMessageParserHandler<SpyRoomListener>() {
    /**
     * Each call handles one message; an unrecognised messageType reaches only the base class.
     */
    override fun dispatch(messageType: Int, data: ByteString) {
        super.dispatch(messageType, data)
        // One shared error consumer serves all branches, so a parse failure for any type lands in
        // the same place.
        val errorHandler = MessageParseErrorHandler.instance
        // Type to consumer index: 4024→6, 4026→5, 6212→4, 4105→3, 4028→7, 4044→8, 7402→0, 7403→2,
        // 7405→1; the consumer is built from both this handler and that index.
        when (messageType) {
            4024 -> {
                // subscribeOn moves parsing off the caller's thread, and observeOn makes the
                // consumer run on the main thread, where Android views may be touched.
                Observable.create(OnlineParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 6), errorHandler)
                    .run { subscriptions.add(this) }
            }
            4026 -> {
                Observable.create(ReadyOneParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 5), errorHandler)
                    .run { subscriptions.add(this) }
            }
            6212 -> {
                Observable.create(MicrophoneManageParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 4), errorHandler)
                    .run { subscriptions.add(this) }
            }
            4105 -> {
                Observable.create(LeaveRoomParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 3), errorHandler)
                    .run { subscriptions.add(this) }
            }

            4028 -> {
                Observable.create(RoomBgChangedParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 7), errorHandler)
                    .run { subscriptions.add(this) }
            }

            4044 -> {
                Observable.create(MuteParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 8), errorHandler)
                    .run { subscriptions.add(this) }
            }

            // Example: a 7402 payload is decoded as Spy.SRoomInfo on the executor, then passed to
            // the consumer with index 0 on the main thread.
            7402 -> {
                Observable.create(RoomInfoParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 0), errorHandler)
                    .run { subscriptions.add(this) }
            }
            7403 -> {
                Observable.create(StatusStartParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 2), errorHandler)
                    .run { subscriptions.add(this) }
            }

            7405 -> {
                Observable.create(SpyMessageParser(data))
                    .subscribeOn(Schedulers.from(executor))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SpyMessageConsumer(this, 1), errorHandler)
                    .run { subscriptions.add(this) }
            }

        }
    }
}
