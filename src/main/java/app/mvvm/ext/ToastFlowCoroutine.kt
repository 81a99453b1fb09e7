/*
 * Suspends while collecting the view model's toast events into ErrorToastCollector.
 */
package app.mvvm.ext

suspend fun ToastFlowCoroutine(viewModel: BaseViewModel) {
    viewModel.toasts.collect(ErrorToastCollector)
}
