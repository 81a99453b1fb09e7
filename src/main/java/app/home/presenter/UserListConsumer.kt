/*
 * Success callback that converts a Result of WantUserResult items into a CursorResult of WantUser
 * and reports it, with isSuccess, to the view.
 */
package app.home.presenter

import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.WantUserResult
import recommend.WantUser
import io.reactivex.rxjava3.functions.Consumer

class UserListConsumer<T: Any>(private val presenter: WantUsePresenter2): Consumer<T> {
    override fun accept(it: T) {
        val result = it as Result<List<WantUserResult>>
        val data = result.data
        val userList = data?.map {
            val user = SimpleUser(it.user.id, it.user.nickname, it.user.avatar, it.user.sex)
            WantUser(it.id, user, it.relation, it.user.headWear)
        }
        val list = CursorResult<WantUser>().apply {
            count = userList?.size ?: 0
            items = userList
            // The next cursor is the last user's id. For example, three users give count 3 and
            // next set to the third user's id, while null data gives count 0 and null items and
            // next.
            next = userList?.lastOrNull()?.id
        }
        presenter.view?.onCursorLoaded(result.isSuccess, list)
    }
}
