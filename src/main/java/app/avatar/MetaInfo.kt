/*
 * Holds one metadata entry and decodes its ext JSON string on demand for type-specific details.
 * Every decoder catches parse failures and falls back to a default (the own id, null or 0), so
 * callers never see an exception from malformed ext.
 */
package app.avatar

import com.zenmelin.oao.manager.loader.LimitRelationExtraInfo
import com.zenmelin.wolf.common.util.HSON
import org.json.JSONObject

data class MetaInfo(
    val id: String,
    val type: String,
    val name: String,
    val fileUrl: String?,
    val desc: String?,
    val ext: String?,
    val uid: String?,
    val forVip: Boolean,
    val vipLevel: Int,
    val verId: Int,
    val loveLevel: Int,
    val giftInfo: GiftInfo2? = null
) {
    /**
     * For gift_coupon, ext {"giftId":"g7"} gives g7; a null ext, invalid JSON, a missing key
     * (getString throws) or an empty giftId all fall back to id.
     */
    fun getRealGiftId(): String {
        return if (type == "gift_coupon") {
            ext?.let {
                try {
                    val json = JSONObject(it)
                    val giftId = json.getString("giftId")
                    giftId.ifEmpty { id }
                } catch (e: Exception) {
                    id
                }
            } ?: id
        } else {
            id
        }
    }

    /** 将 ext 解析为限定关系信息，失败时返回 null */
    fun getLimitRelation(): LimitRelationExtraInfo? {
        // Not limited to any type; any exception from HSON.parse becomes null.
        return ext?.let {
            try {
                HSON.parse(it, LimitRelationExtraInfo::class.java)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun parsePackInfo(): PackInfo? {
        if (type != "pack") return null
        val extRaw = ext ?: return null
        return try {
            val json = JSONObject(extRaw)
            val pt = json.optInt("packType", 0)
            val ot = json.optInt("openType", 0)
            val content = json.optString("content", "")
            // packType 0 reads "a:2,b:1" as id:amount pairs; any other packType reads
            // "a:1:0.5|b:2:0.5" as id:amount:probability.
            val items = if (content.isNullOrEmpty()) null else when (pt) {
                0 -> parseItems(content!!, ",", false)
                else -> parseItems(content!!, "|", true)
            }
            // Missing or empty content gives a PackInfo with an empty items list rather than null.
            PackInfo(packType = pt, openType = ot, items = items ?: emptyList())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike parsePackInfo, this does not check that type is "pack".
     */
    fun getPackType(): Int {
        val extRaw = ext ?: return 0
        return try {
            JSONObject(extRaw).optInt("packType", 0)
        } catch (e: Exception) {
            0
        }
    }

    fun getValue(): Int {
        val extRaw = ext ?: return 0
        return try {
            JSONObject(extRaw).optInt("value", 0)
        } catch (e: Exception) {
            0
        }
    }

    private fun parseItems(content: String, sep2: String, isPropType: Boolean): List<PackItem> {
        // Empty segments are kept, so "a:2," also yields an item with id "" and amount 0.
        val entries = content.split(sep2).map { it.trim() }
        return entries.map { e ->
            val fields = e.split(":")
            val packId = fields.getOrNull(0) ?: ""
            // A missing or non-numeric amount becomes 0, and a missing or bad probability becomes
            // 0f.
            val amount = fields.getOrNull(1)?.toIntOrNull() ?: 0
            if (isPropType) {
                val probability = fields.getOrNull(2)?.toFloatOrNull() ?: 0f
                PackItem(
                    id = packId,
                    amount = amount,
                    prob = probability
                )
            } else {
                // The comma format has no probability, so PackItem's own default is used.
                PackItem(
                    id = packId,
                    amount = amount
                )
            }
        }
    }
}
