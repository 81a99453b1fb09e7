package app.enjoy

/**
 * On a request error, success is false and list is null, so check both.
 */
interface ListLoadCallback {

    fun onLoaded(success: Boolean, list: List<*>?)

}
