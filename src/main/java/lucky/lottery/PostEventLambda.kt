/*
 * Posts a new LuckyRefreshEvent on the default EventBus; a non-Number argument throws before
 * anything is posted.
 */
package lucky.lottery

import app.event2.LuckyRefreshEvent
import org.greenrobot.eventbus.EventBus

object PostEventLambda : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        (value as Number).toInt()
        EventBus.getDefault().post(LuckyRefreshEvent())
    }
}
