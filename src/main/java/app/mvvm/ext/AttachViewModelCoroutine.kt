/*
 * Connects a view model's toast and loading flows to a fragment's view lifecycle. Two child
 * coroutines collect them: one shows toast text, and the other swaps the fragment's loadingDialog.
 * repeatOnLifecycle suspends the caller until the lifecycle is destroyed, so the caller must be a
 * coroutine that can stay suspended.
 */
package app.mvvm.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.util2.ToastUtil
import com.zenmelin.oao.util.DialogUtils
import kotlinx.coroutines.launch

/**
 * 挂载viewModel流
 */
suspend fun <VB : ViewBinding> attachViewModelCoroutine(fragment: MvvmFragment<VB>, viewModel: BaseViewModel) {
    // Both collections restart each time the view lifecycle reaches CREATED and are cancelled when
    // it drops below that state.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch {
            viewModel.toasts.collect {
                if (it is ShowEvent.Show) {
                    val msg = it.text.toString()
                    ToastUtil.showToastIfReady(msg)
                }
            }
        }
        launch {
            viewModel.loadingState.collect { state ->
                // hidden dismiss loading dialog
                if (state == UiState.HiddenState) {
                    fragment.loadingDialog?.run {
                        if (isShowing) {
                            dismiss()
                        }
                    }
                }
                // loading state show loading dialog
                else if (state is UiState.Loading) {
                    try {
                        // A dialog that is already showing is dismissed first, so each new Loading
                        // state replaces it instead of stacking. With no context, nothing new is
                        // shown.
                        fragment.loadingDialog?.run {
                            if (isShowing) {
                                dismiss()
                            }
                        }
                        fragment.context?.run {
                            fragment.loadingDialog = DialogUtils.showProcessingDialog(this, state.text.toString(), state.cancellable)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
