/*
 * Reports a failed user search to the view (false, null result, code -1) and prints the stack
 * trace.
 */
package search

import io.reactivex.rxjava3.functions.Consumer

class UserSearchErrorConsumer<T : Any>(val presenter: SearchPresenterImpl) : Consumer<T> {

    override fun accept(t: T) {
        SearchPresenterImpl.viewOf(presenter)?.onUserSearched(false, null, "", -1)
        val thr = t as Throwable
        thr.printStackTrace()
    }
}
