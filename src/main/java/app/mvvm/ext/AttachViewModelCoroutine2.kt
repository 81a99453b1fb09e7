/*
 * Collects the view model's toast and loading flows into the activity while its lifecycle is at
 * least CREATED, and suspends until the lifecycle is destroyed.
 */
package app.mvvm.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zenmelin.oao.base.mvvm.VMTitleBarActivity
import kotlinx.coroutines.launch

/**
 * 显示Activity的viewModel内部事件：如弹窗提示，进度框
 * 在页面生命周期（CREATED）内收集
 */
suspend fun <T : BaseViewModel> AttachViewModelCoroutine2(activity: VMTitleBarActivity<*, T>, viewModel: T) {
    activity.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Separate launches let both flows be collected at the same time.
        launch {
            viewModel.toasts.collect(ErrorToastCollector)
        }
        launch {
            viewModel.loadingState.collect(DialogStateCollector(activity))
        }
    }
}
