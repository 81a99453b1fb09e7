package app.config

import com.google.protobuf.ByteString
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler

class SpyMessageHandler : GlobalGameMessageParserHandler<SpyRoomListener>() {
    /**
     * The base class dispatches first, then this class handles the spy-room message types below.
     * Any other type gets no further handling here.
     */
    override fun dispatch(messageType: Int, data: ByteString) {
        super.dispatch(messageType, data)
        val errorHandler = MessageParseErrorHandler
        // Each branch parses its payload on a scheduler built from executor, observes on a second
        // scheduler, and adds the subscription to subscriptions. Keep every type's parser matched
        // to its own SpyMessageConsumer code.
        when (messageType) {
            // Type 4024 is parsed by OnlineParser and goes to consumer code 6.
            4024 -> {
                ii.r_2.create(OnlineParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 6), errorHandler)
                    .run { subscriptions.b(this) }
            }
            4026 -> {
                ii.r_2.create(ReadyOneParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 5), errorHandler)
                    .run { subscriptions.b(this) }
            }
            6212 -> {
                ii.r_2.create(MicrophoneManageParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 4), errorHandler)
                    .run { subscriptions.b(this) }
            }
            4105 -> {
                ii.r_2.create(LeaveRoomParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 3), errorHandler)
                    .run { subscriptions.b(this) }
            }

            4028 -> {
                ii.r_2.create(RoomBgChangedParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 7), errorHandler)
                    .run { subscriptions.b(this) }
            }

            4044 -> {
                ii.r_2.create(MuteParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 8), errorHandler)
                    .run { subscriptions.b(this) }
            }

            // Type 7402 is parsed by RoomInfoParser and goes to consumer code 0.
            7402 -> {
                ii.r_2.create(RoomInfoParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 0), errorHandler)
                    .run { subscriptions.b(this) }
            }
            7403 -> {
                ii.r_2.create(StatusStartParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 2), errorHandler)
                    .run { subscriptions.b(this) }
            }

            // Type 7405 is parsed by SpyMessageParser and goes to consumer code 1.
            7405 -> {
                ii.r_2.create(SpyMessageParser(data))
                    .subscribeOn(hj.a_2.a(executor))
                    .observeOn(hi.a_2.a())
                    .subscribe(SpyMessageConsumer(this, 1), errorHandler)
                    .run { subscriptions.b(this) }
            }

        }
    }
}
