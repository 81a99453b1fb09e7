/*
 * Puts a fixed prompt into the view's desc TextView; it holds no state, so one shared object
 * serves every dialog.
 */
package app.game.story3

import android.view.View
import android.widget.TextView
import com.zenmelin.oao.R

/**
 * 绑定描述文本
 * 作用：在对话框中设置提示用户的描述文本
 */
object ScriptDescBinder : (View) -> Unit {

    override fun invoke(v: View) {
        v.findViewById<TextView>(R.id.desc).setText(
            "该问题会被标星记录在线索板上，请选择你对该问题的回答："
        )
    }
}
