/*
 * Turns a message board response into nest member updates, and also updates the nest level from
 * the total when no keyword was given.
 */
package app.couple

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.NestMessageBoardList
import io.reactivex.rxjava3.functions.Consumer

class MessageBoardListConsumer(private val keyword: String?, private val presenter: LoversPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        val result = t as Result<*>
        val items = result.data.let { it as NestMessageBoardList? }
        val nestId = items?.items?.let { it.firstOrNull()?.id }
        // The first item's id takes priority over keyword: if the first id is 42, folderId is
        // "42"; with no items it falls back to keyword.
        val folderId = nestId?.toString() ?: keyword
        if (keyword == null || keyword.isEmpty()) {
            presenter.nestView?.showNestLevel(items?.total ?: 0)
        }
        // More pages are reported only when the request succeeded and hasNext is true.
        presenter.nestView?.showNestMembers(folderId, result.isSuccess, keyword == null || keyword.isEmpty(),
            result.isSuccess && items?.hasNext == true, items?.items)
    }
}
