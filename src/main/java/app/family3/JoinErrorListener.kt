/*
 * Error consumer for a join request. Whatever the error, it reports a fixed failure message and
 * false for the list position to the presenter's view.
 */
package app.family3

import io.reactivex.rxjava3.functions.Consumer

class JoinErrorListener<T : Any>(private val presenter: GroupSearchPresenter, private val position: Int) : Consumer<T> {
        override fun accept(it: T) {
            presenter.getTypedView()?.onMemberKicked(position, "申请失败", false)
        }
    }
