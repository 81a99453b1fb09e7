/*
 * Adds nothing to BaseView, so any BaseView implementer can serve as one.
 */
package subscribe.notify

import app.base2.BaseView

interface SubscribeMarkerView : BaseView
