/*
 * States a share can be in: idle, loading, success, or an error that carries an optional
 * throwable.
 */
package app.share

sealed class ShareResult {
    object Idle : ShareResult()
    data class Error(val throwable: Throwable?) : ShareResult() {
        override fun toString(): String = "ERROR(throwable=$throwable)"
    }
    object Loading : ShareResult()
    object Success : ShareResult()
}
