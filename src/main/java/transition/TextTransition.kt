/*
 * Shows a full-screen overlay carrying one line of text, for 3500ms unless another duration is
 * given; a null text leaves the TextView empty.
 */
package transition

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R

class TextTransition(
    activity: Activity,
    private val text: String?,
    durationMillis: Long = 3500L,
) : Transition2(activity, durationMillis) {

    override fun bindView(view: View) {
        val textView = view.findViewById<TextView>(R.id.textView)
        textView.text = text
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_undercover_transition_text
    }
}
