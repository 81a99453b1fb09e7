package search

import li.g_2

class UserSearchErrorConsumer<T>(val presenter: SearchPresenterImpl) : g_2<T> {

    override fun accept(t: T) {
        SearchPresenterImpl.viewOf(presenter)?.onUserSearched(false, null, "", -1)
        val thr = t as Throwable
        thr.printStackTrace()
    }
}
