/*
 * Handles the submit click on the certification screen. When the consent box is checked, or the
 * box view is missing so the state is null, it shows loading and passes the trimmed name and ID
 * number to the presenter; when unchecked, it only shows a toast.
 */
package app.certification

import android.view.View
import app.util2.ToastUtil
import com.zenmelin.oao.module.beldedor.CertificationActivity
import beldedor.view.CertificationView

class CertificationSubmitAction(val activity: CertificationActivity)
  : Function1<View, Unit> {

  override fun invoke(view: View) {
    val isAgree = activity.confirmBox?.isChecked
    when {
      isAgree == true || isAgree == null -> {
        activity.showLoading()
        // A missing view or empty text gives an empty string, which is still passed on.
        val realName = activity.nameView?.text?.toString()?.trim() ?: ""
        val idCardNum = activity.credNumView?.text?.toString()?.trim() ?: ""
        val temp = activity.presenter as CertificationView?
        temp?.showCertificationError(realName, idCardNum)
      }

      isAgree == false -> {
        ToastUtil.showShortToast("您未授权使用隐私信息，无法提交。")
      }

      else -> Unit
    }
  }
}
