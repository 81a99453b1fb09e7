package app.common

import androidx.appcompat.app.AppCompatActivity
import app.avatar.MetaInfo
import app.permission.ActivityPermissionRequest

object MessageUtils {
    /**
     * The room actions below are skipped while there is no network; each check is true then.
     */
    @JvmStatic
    fun isNotInGame(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isActionBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isRestricted(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isFastClick(): Boolean = utils.MessageUtils.isFastClick()

    /**
     * The downloadable file of a prop's meta data.
     */
    @JvmStatic
    fun getResourceUrl(meta: MetaInfo): String? = meta.fileUrl

    @JvmStatic
    fun requestPermissions(
        activity: AppCompatActivity,
        permissions: Array<String>,
        message: CharSequence,
        onDenied: (() -> Unit)?,
        onGranted: (() -> Unit)?
    ): ActivityPermissionRequest = permission.MessageUtils.requestPermissions(activity, permissions, message, onDenied, onGranted)
}
