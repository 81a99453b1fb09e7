/*
 * Extension functions that turn store and backpack responses into PropInfo or preview objects and
 * read discount data back out of a PropInfo. StoreGoods.toPropInfo puts the goods' price strings
 * into PropInfo fields such as sortKey, icon and previewUrl. The discount functions parse those
 * same fields with PropUtils.parseRewardList and use the first entry. Backpack data takes two
 * steps: PropItemResp.toItems builds a PropItemsSimple, and its toPropInfo fills in details from
 * MetaDataManager and attaches button state.
 */
package app.store.model

import agreement.VipManager
import app.avatar.MetaDataManager
import app.store.PropUtils
import com.zenmelin.oao.http.result.BagPackDataResp
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.http.result.StoreGoods
import com.zenmelin.oao.module.store.data.PropInfo
import com.zenmelin.oao.module.store.data.PropItemsSimple
import com.zenmelin.oao.module.store.data.PropPreviewInfo

/**
 * 道具的打折类型
 */
fun PropInfo.discountType(): DiscountType {
    // Returns Vip only when the current user is a VIP and locked is set. StoreGoods.toPropInfo
    // sets locked from isHasVipDiscount. For example, a VIP whose prop has locked false still gets
    // Ordinary.
    val vip = VipManager.isVip
    return if (vip && locked) {
        DiscountType.Vip
    } else {
        DiscountType.Ordinary
    }
}

fun PropInfo.discountText(): String? {
    val type = discountType()
    // The source field depends on the discount type: sortKey for Vip, icon for Ordinary with
    // selected set, and previewUrl otherwise. An empty parse result gives null.
    return when {
        type == DiscountType.Vip -> {
            val list = PropUtils.parseRewardList(sortKey, this.type)
            list.firstOrNull()?.text
        }

        type == DiscountType.Ordinary && selected -> {
            val list = PropUtils.parseRewardList(icon, this.type)
            list.firstOrNull()?.text
        }

        else -> {
            val list = PropUtils.parseRewardList(previewUrl, this.type)
            list.firstOrNull()?.text
        }
    }
}

/**
 * Uses the discountType passed in by the caller rather than calling discountType(). The field
 * choice matches discountText. A missing entry, a null price, or text that is not an integer, such
 * as "9.9", returns 0.
 */
fun PropInfo.discountPrice(discountType: DiscountType): Int {
    val price = when {
        discountType == DiscountType.Vip -> {
            val list = PropUtils.parseRewardList(sortKey, type)
            list.firstOrNull()?.price
        }

        discountType == DiscountType.Ordinary && selected -> {
            val list = PropUtils.parseRewardList(icon, type)
            list.firstOrNull()?.price
        }

        else -> {
            val list = PropUtils.parseRewardList(previewUrl, type)
            list.firstOrNull()?.price
        }
    }
    if (price == null) {
        return 0
    }
    return price.toIntOrNull() ?: 0
}


fun StoreGoods.toPropInfo(): PropInfo {
    val propInfo = PropInfo(
        consumeType,
        desc,
        expT,
        icon,
        isInUse,
        metaId,
        name,
        discountType,
        label,
        type,
        bonus
    )
    propInfo.desc = this.name
    propInfo.metaId = this.desc
    propInfo.fileUrl = this.icon
    propInfo.price = this.discount
    propInfo.discount = vipDiscount
    propInfo.icon = this.price
    val original = this.originPrice
    // When originPrice is null or "", the current price is stored instead.
    propInfo.previewUrl = if (original.isNullOrEmpty()) {
        this.price
    } else {
        this.originPrice
    }
    // These fields feed the discount functions: sortKey drives the Vip branch, selected drives the
    // Ordinary branch, and locked drives discountType().
    propInfo.sortKey = this.vipPrice
    propInfo.selected = this.isHasDiscount
    propInfo.locked = this.isHasVipDiscount
    propInfo.count = this.amount
    return propInfo
}

fun PropItemsSimple.toPropInfo(): PropInfo {
    val meta = MetaDataManager.getMetaById(metaId)
    // Metadata of type item or visitor_card makes a prop unusable whatever the server says. With
    // no metadata, meta?.type is null and only the server's canUse decides.
    val canUse = !(meta?.type == "item" || meta?.type == "visitor_card") && this.canUse
    val info = PropInfo(desc, expT, icon, inUse, metaId, name, type, canUse, amount)
    // When no metadata is found, the constructor values stay in place and createTime is not taken
    // from validT.
    meta?.let {
        info.desc = it.name
        info.metaId = it.desc
        info.createTime = validT
        info.expired = it.forVip
        info.level = it.vipLevel
        info.rank = it.loveLevel
    }
    // Button state depends on the prop type. invite_card, visitor_card and writing_paper get
    // disabled None actions. title and the listed cosmetic types get Equip. Any other type gets
    // Equip with "使用", unless its name is 19001 or 19003, which gets a disabled action instead.
    val status = when (info.type) {
        "invite_card" -> {
            PropActionData(PropActionType.None, "婚礼使用", "", false)
        }

        "visitor_card" -> {
            PropActionData(PropActionType.None, "未使用", "已使用", false)
        }

        "title" -> {
            PropActionData(PropActionType.Equip, "优先展示", "已优先展示")
        }

        "writing_paper" -> {
            PropActionData(PropActionType.None, "求婚使用", "", false)
        }

        "decoration", "enter_sp_effect", "script_bg",
        "cp_room_bg", "home_decor", "info_card", "microphone",
        "room_bg", "chat_bubble", "live_chat_bubble", "post_card" -> {
            PropActionData(PropActionType.Equip, "装备", "卸下")
        }

        else -> {
            if (info.name == "19001" || info.name == "19003") {
                PropActionData(PropActionType.None, "积分赛使用", "", false)
            } else {
                PropActionData(PropActionType.Equip, "使用", "")
            }
        }
    }
    info.status = status
    return info
}


fun BagPackDataResp.PropItemResp.toItems(): PropItemsSimple {
    val itemSimple =
        PropItemsSimple(metaId, type, amount, expT, inUse, name, desc, icon, canUse)
    // validT is set after construction. toPropInfo later copies it into createTime when metadata
    // exists.
    itemSimple.validT = validT
    return itemSimple
}

fun ServerLoot.toPropPreviewInfo(): PropPreviewInfo {
    return PropPreviewInfo(id, type, amount)
}

/**
 * name fills the slot that the ServerLoot version fills with id, and count serves as the amount.
 */
fun PropInfo.toPropPreviewInfo(): PropPreviewInfo {
    return PropPreviewInfo(name, type, count)
}
