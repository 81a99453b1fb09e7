package app.chat.presenter

import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe

/** The emojis that can be sent: the default ones (type 0), then the user's own (type 1). */
object CustomEmojiSnapshot : FlowableOnSubscribe<List<CustomEmoji>> {
    override fun subscribe(emitter: FlowableEmitter<List<CustomEmoji>>) {
        val dao = DBCenter.getInstance().getCustomEmojiDao()
        emitter.onNext(dao.getEmojisByType(0) + dao.getEmojisByType(1))
        emitter.onComplete()
    }
}

/** The user's own emojis (type 1), the ones the manage screen edits. */
object CustomMemberSnapshot : FlowableOnSubscribe<List<CustomEmoji>> {
    override fun subscribe(emitter: FlowableEmitter<List<CustomEmoji>>) {
        emitter.onNext(DBCenter.getInstance().getCustomEmojiDao().getEmojisByType(1))
        emitter.onComplete()
    }
}
