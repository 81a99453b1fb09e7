/*
 * Models a request as idle, loading with optional text and cancel flag, success with data, or
 * error with code and cause.
 */
package app.mvvm.ext

 sealed class Result2<out T> {
     object Idle: Result2<Nothing>()

    data class Loading(val text: CharSequence? = null, val cancellable: Boolean = true) : Result2<Nothing>()
    data class Success<T>(val data: T, val code: Int = 0, val msg: String? = null) : Result2<T>()
    data class Error(val code: Int, val msg: String?, val throwable: Throwable? = null) : Result2<Nothing>()
}
