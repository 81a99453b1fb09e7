/*
 * A lifecycle-bound contract to query the notify subscription and to switch it on or off.
 */
package subscribe.notify

import app.base2.LifecycleView

interface SubscribePresenter : LifecycleView {

    fun subscribeNotify()

    fun updateSubscribe(on: Boolean)

}
