/*
 * Presenter for chat screens that sends network results out to up to four optional views. Each
 * request method builds an RxJava chain that runs the call on the io scheduler, switches to the
 * main thread and hands the subscription to addDisposable. Its success and error consumers then
 * call the matching callback on every non-null view. sendMessageWithAuthority chains an authority
 * check into a chattingBi request through ConditionalChattingBiMapper, so the second call is made
 * only when the first passes. onDetach clears pending work of the two image uploaders that callers
 * assign to primaryHelper and secondaryHelper.
 */
package app.chat.presenter

import app.base.BasePresenter
import app.base2.BaseModel
import app.chat.callback.ChatMemberView
import app.chat.callback.GroupMemberView
import app.chat.callback.GroupNoticeView
import app.chat.callback.ToastView
import app.chat.image.ImageUploader
import app.gift.GiftCache
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.ChatInfoBody
import com.zenmelin.oao.http.body.ChatMessageBody
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.manager.isValidText
import com.zenmelin.oao.module.chat.bean.ChatAuthorityResult
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Only chatView goes to BasePresenter. The other three views are kept here and reached only
 * through safe calls, so any of them may be null.
 */
class ChatPresenter(
        val chatView: GroupMemberView? = null,
        val messageView: ChatMemberView? = null,
        val groupView: GroupNoticeView? = null,
        val weddingView: ToastView? = null
) : BasePresenter<GroupMemberView, BaseModel>(chatView) {
    /**
     * Assigned from outside. onDetach removes their handler messages and clears their task.
     */
    var primaryHelper: ImageUploader? = null
    var secondaryHelper: ImageUploader? = null

    /**
     * The text to check goes in a ChatMessageBody, and url is passed as the first argument to
     * checkMessage.
     */
    fun checkSensitiveMessage(url: String, msg: String) {
        addDisposable(ApiClient.getApiService().checkMessage(url, ChatMessageBody(msg))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val result = it as Result<*>
                    val warnings = "消息含有敏感词"
                    // On success the returned text is reported with true. Otherwise a fixed
                    // warning saying the message has sensitive words is reported with false.
                    chatView?.onNameChanged(if (result.isSuccess) result.data as String? else warnings, result.isSuccess)
                    groupView?.onNameChanged(if (result.isSuccess) result.data as String? else warnings, result.isSuccess)
                }, Consumer {
                    val throwable = it as Throwable
                    throwable.printStackTrace()
                    // A thrown error reports a fixed send-failed text with false instead.
                    chatView?.onNameChanged("消息发送失败", false)
                    groupView?.onNameChanged("消息发送失败", false)
                }))
    }

    /**
     * Requests the clan brief for the current session user. chatView and groupView get the success
     * flag and the GroupBrief, or false and null on error.
     */
    fun loadGroupBrief(clanId: String) {
        addDisposable(ApiClient.getChatApi().getClanBrief(clanId, UserSession.getInstance().userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val result = it as Result<*>
                    chatView?.onBriefLoaded(result.isSuccess, result.data as GroupBrief?)
                    groupView?.onBriefLoaded(result.isSuccess, result.data as GroupBrief?)
                }, Consumer {
                    val throwable = it as Throwable
                    throwable.printStackTrace()
                    chatView?.onBriefLoaded(false, null)
                    groupView?.onBriefLoaded(false, null)
                }))
    }

    /**
     * Sends targetId with 1 when mute is true and 0 otherwise. The server msg is shown on the
     * message view, and a thrown error shows noNetString.
     */
    fun updateChatMute(targetId: String, mute: Boolean) {
        addDisposable(ApiClient.getShopApi().replyCloseDivorce(targetId, if (mute) 1 else 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val result = it as Result<*>
                    messageView?.showMessage(result.msg)
                }, Consumer {
                    val throwable = it as Throwable
                    throwable.printStackTrace()
                    messageView?.showMessage(noNetString)
                }))
    }

    /**
     * Checks chat authority for targetId and, when allowed, sends the report through chattingBi. A
     * returned text goes to onFailure, and a blocked or failed check goes to onChatAuthority.
     */
    fun sendMessageWithAuthority(targetId: String?, price: String?) {
        // When targetId passes isValidText, no request is made. A non-empty price goes straight to
        // onFailure on both views, and a null or empty one gives no callback.
        if (targetId.isValidText()) {
            if (!price.isNullOrEmpty()) {
                messageView?.onFailure(price)
                chatView?.onFailure(price)
            }
            return
        }

        addDisposable(ApiClient.getChatApi().getChatAuthority(targetId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(object : Function<Any, Boolean> {
                    override fun apply(t: Any): Boolean {
                        var pass = false
                        val result = t as Result<*>
                        if (result.isSuccess) {
                            val authority = result.data as ChatAuthorityResult
                            // Example: isAllow false with chatPrice 5 reports the authority and
                            // yields false. isAllow false with chatPrice 0, or isAllow true, goes
                            // to the else branch, which yields true only for a non-empty price.
                            if (!authority.isAllow && authority.chatPrice > 0) {
                                messageView?.onChatAuthority(result.isSuccess, authority, result.msg)
                                chatView?.onChatAuthority(result.isSuccess, authority, result.msg)
                            } else {
                                // Continue to the chat report only when there is content to send
                                pass = !price.isNullOrEmpty()
                            }
                        } else {
                            // A failed check reports the server msg with a null authority, and
                            // pass stays false.
                            messageView?.onChatAuthority(false, null, result.msg)
                            chatView?.onChatAuthority(false, null, result.msg)
                        }
                        return pass
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(ConditionalChattingBiMapper<Any, Any>(targetId, price))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    val result = it as Result<*>
                    if (result.isSuccess) {
                        messageView?.onFailure(result.data as String)
                        chatView?.onFailure(result.data as String)
                    } else {
                        messageView?.onFailure(price.toString())
                        chatView?.onFailure(price.toString())
                    }
                }, Consumer {
                    // Network errors and exceptions thrown in either step both end here. They are
                    // reported as a failed authority check with noNetString.
                    val throwable = it as Throwable
                    throwable.printStackTrace()
                    messageView?.onChatAuthority(false, null, noNetString)
                    chatView?.onChatAuthority(false, null, noNetString)
                }))
    }

    /**
     * Loads the present gifts through GiftCache. Only a successful Result tells the three views
     * that loading ended, and an unsuccessful Result or an error leaves them untouched.
     */
    fun refreshRoomInfo() {
        addDisposable(GiftCache.loadPresentGifts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    if ((it as Result<*>).isSuccess) {
                        chatView?.onLoadEnd()
                        messageView?.onLoadEnd()
                        groupView?.onLoadEnd()
                    }
                }, GroupRefreshErrorConsumer<Throwable>()))
    }

    /**
     * Supplying this do-nothing error consumer keeps RxJava from passing the error to its global
     * error handler.
     */
    class GroupRefreshErrorConsumer<T : Any> : Consumer<T> {

        // Errors are ignored
        override fun accept(t: T) {
        }
    }

    /**
     * Sends id and message through chattingBi without waiting on the outcome. Neither consumer
     * passes the result to any view.
     */
    fun sendChatInfo(id: String?, message: String?) {
        addDisposable(ApiClient.getApiService().chattingBi(ChatInfoBody(id, message))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(ChatInfoSuccessConsumer(), ChatInfoErrorConsumer()))
    }

    class ChatInfoSuccessConsumer<T : Any> : Consumer<T> {

        override fun accept(t: T) {
            val result = t as Result<*>
        }
    }

    class ChatInfoErrorConsumer<T : Any> : Consumer<T> {

        override fun accept(t: T) {
        }
    }

    /**
     * No model is used, and the requests go straight through ApiClient.
     */
    override fun createModel(): BaseModel? {
        return null
    }

    override fun onAttach() {}

    /**
     * Turns the authority check's Boolean into a request. True sends chattingBi with id and
     * message. False returns Observable.empty() instead of a request.
     */
    class ConditionalChattingBiMapper<T, R>(
            private val id: String?, private val message: String?) : Function<Boolean, Observable<Result<String>>> {

        @Throws(Exception::class)
        override fun apply(t: Boolean): Observable<Result<String>> {

            val biParam = t
            if (biParam) {
                return ApiClient.getApiService().chattingBi(ChatInfoBody(this.id, this.message))
            }

            // Empty completes without emitting, so flatMap adds nothing and the subscribe consumer
            // in sendMessageWithAuthority is not called for that check.
            return Observable.empty()
        }
    }

    /**
     * Calls super first. Then, for each uploader, it removes every pending callback and message
     * from its handler, since a null token matches all of them, and clears its task when there is
     * one.
     */
    override fun onDetach() {
        super.onDetach()
        primaryHelper?.let {
            it.handler.removeCallbacksAndMessages(null)
            it.task?.clear()
        }
        secondaryHelper?.let {
            it.handler.removeCallbacksAndMessages(null)
            it.task?.clear()
        }
    }
}
