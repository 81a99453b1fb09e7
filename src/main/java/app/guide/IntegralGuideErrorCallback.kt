package app.guide

import li.g_2

class IntegralGuideErrorCallback<T>(private val callback: (Boolean) -> Unit) : g_2<T> {

    /**
     * On failure the guide is treated as still needed.
     */
    override fun accept(t: T) {
        callback.invoke(true)
        (t as Throwable).printStackTrace()
    }
}
