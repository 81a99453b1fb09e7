/*
 * Wear callbacks: request outcome with result and done flags plus action text, and nullable
 * GiftWallPost info with message.
 */
package app.contract

import app.base2.BaseView
import app.model5.GiftWallPost

interface WearView : BaseView {

    fun onWearRequest(msg: String?, result: Boolean, done: Boolean, action: String?)
    fun onWearInfo(success: Boolean, info: GiftWallPost?, msg: String?)
}
