/*
 * Suspends while collecting loading states and showing or dismissing the activity's progress
 * dialog for each one.
 */
package app.mvvm.ext

import com.zenmelin.oao.base.mvvm.VMTitleBarActivity

suspend fun DialogFlowCoroutine(viewModel: BaseViewModel, activity: VMTitleBarActivity<*, BaseViewModel>) {
    viewModel.loadingState.collect(DialogStateCollector(activity))
}
