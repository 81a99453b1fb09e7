/*
 * Extends BaseWeddingView with six callbacks. Four take a non-null action string, three of them
 * with boolean flags; showStatus takes a code and showList a nullable list.
 */
package app.wedding.view

import com.zenmelin.oao.module.store.data.PropItemsSimple

interface WeddingListView : BaseWeddingView {

    fun showHint(action: String)

    fun showCheck(action: String, isMarry: Boolean)

    fun showFlags(action: String, canLove: Boolean, canWedding: Boolean)

    fun showToggle(action: String, canWedding: Boolean)

    fun showStatus(code: Int, error: String, canWedding: Boolean)

    fun showList(list: List<PropItemsSimple>?)
}
