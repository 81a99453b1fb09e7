/*
 * Error consumer for group searches. Whatever the error, it reports a fixed retry message, false
 * and a null list to the presenter's view.
 */
package app.family3

import io.reactivex.rxjava3.functions.Consumer

class SearchErrorListener<T : Any>(private val presenter: GroupSearchPresenter) : Consumer<T> {
        override fun accept(it: T) {
            presenter.getTypedView()?.onMemberRoleUpdated("数据获取失败，请稍候重试！", false, null)
        }
    }
