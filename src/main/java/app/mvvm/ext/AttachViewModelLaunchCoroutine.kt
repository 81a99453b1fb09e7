/*
 * Starts two child coroutines in the receiver scope, one for toast events and one for loading
 * states, and returns at once.
 */
package app.mvvm.ext

import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 显示Activity的viewModel内部事件：如弹窗提示，进度框
 */

fun CoroutineScope.AttachViewModelLaunchCoroutine(viewModel: BaseViewModel, activity: VMTitleBarActivity<*, BaseViewModel>) {
    launch {
        viewModel.toasts.collect(ErrorToastCollector)
    }
    launch {
        viewModel.loadingState.collect(DialogStateCollector(activity))
    }
}
