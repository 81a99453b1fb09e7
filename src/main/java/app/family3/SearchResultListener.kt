package app.family3

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.family.data.GroupBrief
import io.reactivex.rxjava3.functions.Consumer

 /**
  * Casts each value to Result and forwards msg, the success flag and data cast to a GroupBrief
  * list.
  */
 class SearchResultListener<T : Any>(private val presenter: GroupSearchPresenter) : Consumer<T> {
        override fun accept(it: T) {
            val result = it as Result<*>
            presenter.getTypedView()?.onMemberRoleUpdated(result.msg, result.isSuccess, result.data as MutableList<GroupBrief>?)
        }
    }
