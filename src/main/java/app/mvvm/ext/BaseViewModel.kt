/*
 * Exposes loading-overlay and toast events as shared flows for a UI to collect. show() cancels any
 * still-active loading job and launches a new one that emits a Loading state; with a positive
 * delay it then hides itself. hideLoading() cancels that job and emits HiddenState. Every emission
 * runs through launchScoped, on the main dispatcher inside viewModelScope.
 */
package app.mvvm.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

open class BaseViewModel: ViewModel() {

    /**
     * Holds the coroutine started by the latest show() call, so that a later show() or
     * hideLoading() can cancel it.
     */
    var loadingJob: Job? = null

    /**
     * With no replay or buffer, an emit is dropped when nobody is collecting and otherwise
     * suspends until every collector has taken it.
     */
    private val toastEvents = MutableSharedFlow<ShowEvent>()

    val toasts = toastEvents.asSharedFlow()

    private val loadingEvents = MutableSharedFlow<UiState>(onBufferOverflow = BufferOverflow.SUSPEND)

    val loadingState = loadingEvents.asSharedFlow()

    /**
     * Only an active job is cancelled. HiddenState is then emitted from a fresh coroutine, so it
     * is sent even when this is called from inside the loading job itself.
     */
    fun hideLoading() {
        loadingJob?.let {
            if (it.isActive) it else null
        }?.cancel()

        launchScoped {
            loadingEvents.emit(UiState.HiddenState)
        }
    }

    companion object {

        fun BaseViewModel.show(
            text: CharSequence? = null,
            cancellable: Boolean = true,delayMS: Long = -1) {
            loadingJob.let {
                if (it?.isActive == true) it else null
            }?.cancel()

            loadingJob = launchScoped {
                // Example: delayMS = 3000 emits Loading, and about 3 s later the timeout ends the
                // block and hideLoading() emits HiddenState. A slow collector's emit time counts
                // toward those 3 s.
                if (delayMS > 0) {
                    withTimeoutOrNull(delayMS) {
                        loadingEvents.emit(UiState.Loading(text, cancellable, delayMS))
                        delay(delayMS)
                    }
                    hideLoading()
                } else {
                    loadingEvents.emit(UiState.Loading(text, cancellable, delayMS))
                }
            }
        }

        fun BaseViewModel.showToast(text: CharSequence?) {
            if (!text.isNullOrEmpty()) {
                launchScoped {
                    toastEvents.emit(ShowEvent.Show(text, 0))
                }
            }
        }

        fun BaseViewModel.launchScoped(
            fn: suspend CoroutineScope.() -> Unit
        ): Job {
            // Jobs run on Dispatchers.Main and are cancelled when the ViewModel's scope is
            // cleared.
            return viewModelScope.launch(Dispatchers.Main, block = fn)
        }

    }

}
