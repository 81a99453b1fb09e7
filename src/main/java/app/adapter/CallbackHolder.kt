/*
 * Holds one shared, mutable StringCallback slot that is null until assigned; instances carry no
 * data.
 */
package app.adapter

/**
 * 接口回调类。
 */
class CallbackHolder private constructor() {
    companion object {
        @JvmField
        val INSTANCE = CallbackHolder()

        @JvmField
        var callback: StringCallback? = null
    }
}
