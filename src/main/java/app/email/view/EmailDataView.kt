/*
 * A view contract that displays a ServerNotifications payload.
 */
package app.email.view

import app.base2.BaseView
import app.server.ServerNotifications

interface EmailDataView : BaseView {

    fun showEmailData(data: ServerNotifications)

}
