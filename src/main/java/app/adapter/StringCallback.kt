/*
 * Reports an operation's outcome as either a result string or an error string.
 */
package app.adapter

/**
 * 自定义回调接口
 */
interface StringCallback {
    fun onSuccess(result: String)
    fun onFailure(error: String)
}
