package app.callback

/**
 * A parent fragment or activity told by a list fragment it holds that a load has finished, so it
 * can end its own refresh.
 */
interface ActivityCallback {
    fun finishRefreshing()
}
