package search

import li.g_2

class StoryListErrorConsumer<T>(val presenter: SearchPresenterImpl): g_2<T> {

    override fun accept(t: T) {
        SearchPresenterImpl.viewOf(presenter)?.onUserStoriesLoaded(false, null, "")
        val thr = t as Throwable
        thr.printStackTrace()
    }
}
