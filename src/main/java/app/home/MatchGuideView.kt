package app.home

/**
 * The home page's side of the match entry: the page loading state, the loaded tab name, and the
 * page index to show (IntCallback.onValue).
 */
interface MatchGuideView : IntCallback {
    fun showLoading(page: String?, top: Boolean)

    fun onSuccess(tab: String)
}
