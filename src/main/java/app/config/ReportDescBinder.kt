/*
 * Writes a fixed explanation text into the desc TextView of a given view; the view must contain
 * R.id.desc or the assignment fails.
 */
package app.config

import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R

class ReportDescBinder : Function1<View, Unit> {
    override fun invoke(v: View) {
        val desc = v.findViewById<TextView>(R.id.desc)
        desc.text = "该问题会被标星记录在线索板上，请选择你对该问题的回答："
    }

    companion object {
        val instance = ReportDescBinder()
    }
}
