/*
 * View callback delivering a nullable gift list with status text and success flag.
 */
package app.contract

import app.base2.BaseView

interface GiftListView : BaseView {

    fun onGiftList(status: String, result: Boolean, list: List<Any>?)
}
