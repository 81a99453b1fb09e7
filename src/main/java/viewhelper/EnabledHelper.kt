package viewhelper

import android.view.View

/**
 * Keeps a disabled flag beside a view's enabled state.
 */
class EnabledHelper(@JvmField val view: View) {

    private var disabled = !view.isEnabled

    fun setDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    /**
     * Sets the view's enabled state; the flag follows it.
     */
    fun updateEnabled(enabled: Boolean) {
        setDisabled(!enabled)
        view.isEnabled = enabled
    }
}
