/*
 * A click handler that only shows a fixed toast tip and ignores the clicked view.
 */
package app.wedding2

import android.view.View
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity

internal class WeddingTipAction(private val activity: UserXiaoWoActivity) : Function1<View, Unit> {
    override fun invoke(v: View) {
        activity.showToast("成为情侣，通过举行婚礼即可开启哦~")
    }
}
