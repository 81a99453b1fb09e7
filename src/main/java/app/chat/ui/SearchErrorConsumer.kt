/*
 * Closes the loading dialog before showing the search-failed toast, so a failed search never
 * leaves the spinner up.
 */
package app.chat.ui

import com.zenmelin.oao.module.chat.MessageFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * 搜索错误消费者
 *
 * 处理搜索操作中的错误，并显示错误提示
 *
 */
class SearchErrorConsumer(
    private val searchFragment: MessageFragment
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        searchFragment.dismissDialog()
        searchFragment.showToast("搜索失败")
    }
}
