/*
 * Tells the view a story-list load failed, with a null result, then prints the error's stack
 * trace.
 */
package search

import io.reactivex.rxjava3.functions.Consumer

class StoryListErrorConsumer<T : Any>(val presenter: SearchPresenterImpl): Consumer<T> {

    override fun accept(t: T) {
        SearchPresenterImpl.viewOf(presenter)?.onUserStoriesLoaded(false, null, "")
        val thr = t as Throwable
        thr.printStackTrace()
    }
}
