package search

import li.g_2

class SoupSearchErrorConsumer<T>(val presenter: SearchPresenterImpl) : g_2<T> {

    override fun accept(t: T) {
        SearchPresenterImpl.viewOf(presenter)?.onSoupSearched(false, null, "", -1)
        val thr = t as Throwable
    }
}
