/*
 * Opens PhotoPreviewActivity from the topmost activity to show a fixed drawable, passed as the
 * "extra_res_id" extra, with request code 101. Does nothing when no activity is on the stack.
 */
package app.amuse.effect

import android.content.Intent
import android.view.View
import com.zenmelin.oao.R
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.chat.PhotoPreviewActivity

internal object OpenLocalPhotoPreviewAction : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityStack.getInstance().topBaseActivity?.also { activity ->
            val resId = R.drawable.pic_jx
            val intent = Intent(activity, PhotoPreviewActivity::class.java)
            intent.putExtra("extra_res_id", resId)
            activity.startActivityForResult(intent, 101)
        }
    }
}
