/*
 * Sets the desc TextView inside the given view to a fixed prompt for answering a question.
 */
package app.game.story3

import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R

object BindQuestionDescLambda : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.desc).text = "该问题会被标星记录在线索板上，请选择你对该问题的回答："
    }
}
