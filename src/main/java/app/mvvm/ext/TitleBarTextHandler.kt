/*
 * Passes a Loading state's text and cancellable flag on to the activity's loading dialog.
 */
package app.mvvm.ext

import com.zenmelin.oao.base.mvvm.VMTitleBarActivity

/**
 * @description : Loading 状态下的文案处理
 */
internal class TitleBarTextHandler(private val activity: VMTitleBarActivity<*, *>) :
        (Result2.Loading) -> Unit {
    override fun invoke(loading: Result2.Loading) {
        activity.showLoadingDialog(loading.text?.toString(), loading.cancellable)
    }
}
