/*
 * Receives a product list load outcome; the list is null on request error.
 */
package app.enjoy

import com.zenmelin.oao.http.result.Products

interface ListLoadCallback {

    fun onLoaded(success: Boolean, list: List<Products>?)

}
