package app.message

import app.avatar.MetaInfo
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropPreviewInfo

object MessageUtils {
    @JvmStatic
    fun isRoomActionBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isBlocked(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    @JvmStatic
    fun isMatching(): Boolean = app.network.MessageUtils.isNetworkUnavailable()

    /**
     * The preview of amount units of the prop described by meta.
     */
    @JvmStatic
    fun buildPreviewInfo(meta: MetaInfo, amount: Int?): PropPreviewInfo = PropPreviewInfo(meta.id, meta.type, amount)

    /**
     * The usable prop described by meta, with no expiry.
     */
    @JvmStatic
    fun toPropInfo(meta: MetaInfo): PropInfo = PropInfo(meta.id, -1L, meta.fileUrl, true, meta.name, meta.desc, meta.type, false, 0)
}
