/*
 * Runs a share action only once the user has agreed to the share protocol.
 */
package share

import android.app.Activity
import com.zenmelin.oao.manager.PermissionDialogClickListener
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.util.DialogUtils
import io.reactivex.rxjava3.disposables.Disposable

object ShareProtocolGate {

    /**
     * If agree_share_protocol is stored as true, the action runs at once and its Disposable is
     * returned. Otherwise a consent dialog receives the action through
     * PermissionDialogClickListener and the method returns null, so callers must handle a null
     * result.
     */
    fun requireShareProtocol(activity: Activity, action: () -> Disposable): Disposable? {
        if (ProfileStorageUtil.getBoolean("agree_share_protocol", false)) {
            return action.invoke()
        }
        val contentStr = "分享、邀请功能申请调用第三方APP权限。\n\n点击”同意“即表示您已知晓并同意上述申请。"
        DialogUtils.createCancelDialog(activity, "权限请求", contentStr, "同意", PermissionDialogClickListener(action, 5))
        return null
    }
}
