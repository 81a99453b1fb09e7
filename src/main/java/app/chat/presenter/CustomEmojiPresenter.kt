/*
 * Saves a received emoji list on an IO thread, and on onListError loads a list from one of two
 * sources picked by the action type. Both flows are handed to addDisposable and deliver results
 * and errors to the FamilyListView on the main thread. A finished save goes to DispatchListener. A
 * failed save goes to ViewErrorConsumer. Loaded items reach onMembersLoaded behind a fixed leading
 * entry.
 */
package app.chat.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.callback.FamilyListView
import app.chat.callback.GroupListView
import app.event.DispatchListener
import com.zenmelin.oao.manager.db.manager.BatchSaveTask
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class CustomEmojiPresenter(view: FamilyListView) : 
    BasePresenter<FamilyListView, BaseModel>(view), GroupListView {

    override fun createModel(): BaseModel? = null

    override fun onAttach() {}

    override fun onListLoaded(list: ArrayList<*>?) {
        // The cast checks only that the list is an ArrayList, not its element type, so the list
        // must be non-null and hold CustomEmoji items.
        val result = list as java.util.ArrayList<CustomEmoji?>
        // 异步保存到数据库
        val saveCompletable = if (result.isEmpty()) {
            // An empty list skips BatchSaveTask but still completes, so DispatchListener runs just
            // as it does after a real save.
            Completable.complete()
        } else {
            Completable.create(BatchSaveTask(result))
        }
        
        // The delete runs on an IO thread. Success reaches the view through DispatchListener (which
        // reloads), failures through ViewErrorConsumer, both on the main thread.
        addDisposable(
            saveCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DispatchListener(this, 0), ViewErrorConsumer(this))
        )
    }

    override fun onListError(actionType: String) {
        // 从数据库加载已保存的自定义表情
        val flowable = if (actionType == "send") {
            // BUFFER keeps every item the source emits until the main thread takes it; actionType
            // "send" picks CustomEmojiSnapshot, and any other value picks CustomMemberSnapshot.
            Flowable.create(CustomEmojiSnapshot, BackpressureStrategy.BUFFER)
        } else {
            Flowable.create(CustomMemberSnapshot, BackpressureStrategy.BUFFER)
        }
        
        // Both loggers only print the stack trace, so a failed load leaves the view unchanged.
        val logger = if (actionType == "send") SendEmojiErrorLogger() else LoadEmojiErrorLogger()
        
        addDisposable(
            flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ emojiList ->
                    val resultList = ArrayList<CustomEmoji>()
                    // A fixed entry goes first, so loaded items start at index 1; three loaded
                    // emojis give a list of four.
                    resultList.add(CustomEmoji("", 0))
                    resultList.addAll(emojiList)
                    // If view is null at this point, the result is dropped.
                    view?.onMembersLoaded(resultList)
                }, logger)
        )
    }

    /**
     * 发送表情错误日志记录器
     */
    private class SendEmojiErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 加载表情错误日志记录器
     */
    private class LoadEmojiErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
