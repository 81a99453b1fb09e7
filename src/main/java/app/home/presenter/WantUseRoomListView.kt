/*
 * View callback that receives a room list result; data may be null when the load fails.
 */
package app.home.presenter

import app.base2.BaseView

interface WantUseRoomListView: BaseView {
    fun onRoomListLoaded(success: Boolean, data: ArrayList<*>?)
}
