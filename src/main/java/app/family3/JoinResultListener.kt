/*
 * Success consumer for a join request. It casts the value to Result and reports its msg, or a
 * fixed success text when msg is null, together with isSuccess for the position.
 */
package app.family3

import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.functions.Consumer

 class JoinResultListener<T : Any>(private val presenter: GroupSearchPresenter, private val position: Int) : Consumer<T> {
        override fun accept(it: T) {
            val result = it as Result<*>
            presenter.getTypedView()?.onMemberKicked(position, if (result.msg == null) "申请成功" else result.msg, result.isSuccess)
        }
    }
