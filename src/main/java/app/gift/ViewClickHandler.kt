package app.gift

import android.view.View

/**
 * 视图点击回调。
 *
 * 将无参回调包装为 (View) -> Unit 函数类型。
 */
class ViewClickHandler(private val action: () -> Unit) : (View) -> Unit {
    /**
     * Ignores the clicked view and runs only the wrapped action.
     */
    override fun invoke(view: View) {
        action()
    }
}
