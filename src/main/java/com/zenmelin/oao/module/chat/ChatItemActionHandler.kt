package com.zenmelin.oao.module.chat

import com.zenmelin.oao.manager.EnvKeys
import com.zenmelin.oao.manager.UserDetailLauncher
import com.zenmelin.oao.module.game.story.dialog.ListItem
import app.chat.ui.ReportChatMsgConsumer
import consumers.ReportChatMsgErrorConsumer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.message.ChatHistoryLoader
import app.chat.presenter.ChatPresenter

/**
 * This dispatches on the item id. Id 120 opens the user detail for chatOne. Id 121 loads private
 * history into ReportChatMsgConsumer. Other ids do nothing.
 */
class ChatItemActionHandler(private val activity: ChatActivity)
    : Function2<ListItem, Map<String, Any>, Unit> {



    override operator fun invoke(item: ListItem, extras: Map<String, Any>) {
        when (item.id) {
            120 -> {
                UserDetailLauncher.openFromActivity(
                    activity.currentActivity,
                    activity.chatOne
                )
            }

            121 -> {
                // When chatOne is null nothing is loaded, and let returns null, so the apply
                // block is skipped too.
                activity.chatOne?.let { one ->
                    val envKey = EnvKeys.environmentKey(one.id)
                    ChatHistoryLoader.loadPrivateHistory(envKey)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            ReportChatMsgConsumer(activity),
                            ReportChatMsgErrorConsumer(activity)
                        )
                }?.apply {
                    // The subscription is handed to the presenter. If the presenter is null, it is
                    // not tracked anywhere.
                    val presenter = activity.presenter as ChatPresenter?
                    presenter?.addDisposable(this)
                }
            }
        }
    }
}
