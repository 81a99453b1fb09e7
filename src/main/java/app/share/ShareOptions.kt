/*
 * Holds the default share menu entries as lazily built lists. Each list is created the first time
 * its Lazy value is read.
 */
package app.share

import com.zenmelin.share.R

internal object ShareOptions {
    /**
     * Covers four platforms; Platform.More has no entry here.
     */
    val platformItems = lazy {
        listOf(
            MenuItem2.ThirdMenu(Platform.WX, R.drawable.umeng_socialize_wechat, "微信"),
            MenuItem2.ThirdMenu(Platform.Circle, R.drawable.umeng_socialize_wxcircle, "朋友圈"),
            MenuItem2.ThirdMenu(Platform.QQ, R.drawable.umeng_socialize_qq, "QQ"),
            MenuItem2.ThirdMenu(Platform.QZone, R.drawable.umeng_socialize_qzone, "QQ空间")
        )
    }
    /**
     * A mutable list of app actions, keyed by ids 0 and 1.
     */
    val actionItems = lazy {
        mutableListOf(
            MenuItem2.AppMenu(0, R.drawable.umeng_socialize_copy, "复制文本"),
            MenuItem2.AppMenu(1, R.drawable.umeng_socialize_copyurl, "复制链接"),
        )
    }
}
