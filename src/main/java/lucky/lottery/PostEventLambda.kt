package lucky.lottery

import app.event2.LuckyRefreshEvent
import bus.EventDispatcher

object PostEventLambda : kotlin.jvm.functions.Function1<Any?, kotlin.Unit> {
    override fun invoke(value: Any?) {
        (value as Number).toInt()
        EventDispatcher.getDefault().post(LuckyRefreshEvent())
    }
}
