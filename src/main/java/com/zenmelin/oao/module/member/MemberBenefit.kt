/*
 * Defines a closed set of membership benefit entries for a multi-type list adapter, each fixing a
 * lookup code, a VIP level, a title, an icon resource, a short badge and an optional longer
 * description. Benefit rows report item type 1, while HeaderItem reports 0, so the adapter can
 * tell section titles from benefit rows. Some subclasses also hold a mutable, nullable list of
 * PrivilegeData that callers can fill after creating them; the rest are stateless.
 */
package com.zenmelin.oao.module.member

import agreement.PrivilegeData
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenmelin.oao.R

/**
 * Because the class is sealed, every kind of entry is declared here. In each entry whose badge
 * names a VIP level, vipLevel equals that level: UpgradeNotice has 5 and "VIP5开通", and CustomGift
 * has 10 and "VIP10开通". The description defaults to null, and only HeaderItem leaves it out.
 */
sealed class MemberBenefit(
    val code: String,
    val vipLevel: Int,
    val title: String,
    val iconRes: Int,
    val badge: String,
    val description: String? = null,
) : MultiItemEntity {

    // Benefit rows use item type 1; section headers override it with 0.
    override fun getItemType(): Int = 1

    /**
     * Subclasses without a constructor parameter have no state of their own, so every instance of
     * one of them carries the same fixed values.
     */
    class WhoViewedMe : MemberBenefit(
        "fkjl",
        1,
        "谁看过我",
        R.drawable.icon_fkjl,
        "VIP免费查看访客",
        "免费查看最近谁看过我"
    )

    class SelectedPool : MemberBenefit(
        "jxttq",
        1,
        "精选汤特权",
        R.drawable.icon_jxt,
        "免费玩精选汤",
        "免费玩精选汤"
    )

    class UpgradeNotice : MemberBenefit(
        "sjqftz",
        5,
        "升级全服通知",
        R.drawable.mp_icon_tzhi,
        "VIP5开通",
        "高级会员通告全服"
    )

    class NicknameColor : MemberBenefit(
        "ncbs",
        1,
        "昵称变色",
        R.drawable.mp_icon_color,
        "颜色与众不同",
        "独特展示面"
    )

    class VipBadge : MemberBenefit(
        "vipbs",
        1,
        "VIP标识",
        R.drawable.mp_icon_zsbs,
        "VIP身份外显",
        "你的尊贵标识"
    )

    class MemberDiscount : MemberBenefit(
        "hyzk",
        1,
        "会员折扣",
        R.drawable.icon_zk,
        "商城专享折扣",
        "会员专属商品折扣"
    )

    class GiftPermission : MemberBenefit(
        "xwslqx",
        2,
        "小窝送礼权限",
        R.drawable.icon_sl,
        "VIP2开通",
        "可设置仅小窝主人能送礼"
    )

    class MarriageProposal : MemberBenefit(
        "jhqj",
        1,
        "结婚请柬",
        R.drawable.icon_gxqj,
        "免费使用",
        "个性请柬免费使用"
    )

    class ClearVisitRecord : MemberBenefit(
        "mcfwjl",
        1,
        "抹除访问记录",
        R.drawable.icon_qc,
        "VIP1开通",
        "抹除访问记录，悄悄关注TA"
    )

    class ChatHistory : MemberBenefit(
        "xxmy",
        1,
        "消息漫游",
        R.drawable.mp_icon_xiaoxi,
        "聊天记录同步",
        "最多保留180天"
    )

    /**
     * Only the title comes from the caller. The level is 0 and the description is null, and the
     * icon is 0, which Android never assigns as a drawable id, so renderers should not load it.
     */
    class HeaderItem(title: String) : MemberBenefit(
        "", 0, title, 0, ""
    ) {
        override fun getItemType(): Int = 0
    }

    class PinPost : MemberBenefit(
        "dtzd",
        1,
        "动态置顶",
        R.drawable.icon_zd,
        "VIP1开通",
        "可置顶3条动态"
    )

    class LetterPaper : MemberBenefit(
        "qhxz",
        1,
        "求婚信纸",
        R.drawable.icon_zsxz,
        "专属信纸",
        "专属信纸"
    )

    class CustomTitle : MemberBenefit(
        "zsch",
        8,
        "专属称号",
        R.drawable.mp_icon_dz_bs,
        "VIP8开通",
        "为你量身定制"
    )

    class CustomAvatarFrame : MemberBenefit(
        "dztxk",
        11,
        "定制头像框",
        R.drawable.mp_icon_dz_txk,
        "VIP11开通",
        "为你量身定制"
    )

    class CustomGift : MemberBenefit(
        "dzlw",
        10,
        "定制礼物",
        R.drawable.mp_icon_dz_gift,
        "VIP10开通",
        "为你量身定制"
    )

    class AntiKickBenefit : MemberBenefit(
        "ftfbq",
        11,
        "防踢防抱起",
        R.drawable.mp_icon_ft,
        "VIP11开通",
        "聊天派对尊贵特权"
    )

    class PrivateChatGate : MemberBenefit(
        "slmk",
        1,
        "私聊门槛",
        R.drawable.icon_slmk,
        "提高门槛防骚扰",
        "提高私聊门槛防骚扰"
    )

    /**
     * As a data class, its equality, hashCode and copy cover only the data list, because the
     * inherited benefit fields are fixed constants for every ChatBubble.
     */
    data class ChatBubble(var data: List<PrivilegeData>? = null) : MemberBenefit(
        "ltqp",
        1,
        "聊天气泡",
        R.drawable.mp_icon_bubble,
        "聊天尽显特别",
        "独特聊天气泡"
    )

    data class SignIn(var data: List<PrivilegeData>? = null) : MemberBenefit(
        "qdtq",
        1,
        "签到特权",
        R.drawable.mp_icon_qiandao,
        "签到获得额外奖励",
        "签到额外获得更多金币"
    )

    /**
     * Unlike its neighbouring list-holding entries, this is a plain class, so two instances
     * compare by identity even when their lists match.
     */
    class VipAvatarFrame(var data: List<PrivilegeData>? = null) : MemberBenefit(
        "viptxk",
        7,
        "VIP头像框",
        R.drawable.mp_icon_txk,
        "VIP7开通",
        "头像框与众不同"
    )

    data class Gift(var data: List<PrivilegeData>? = null) : MemberBenefit(
        "hylw",
        1,
        "会员礼物",
        R.drawable.mp_icon_gift,
        "VIP1开通",
        "仅会员可赠送的礼物，赠送概率获得赠品"
    )

    data class LiveBubble(var data: List<PrivilegeData>? = null) : MemberBenefit(
        "ylfqp",
        1,
        "派对房气泡",
        R.drawable.mp_icon_bubble2,
        "VIP1开通",
        "独特聊天气泡"
    )

    /**
     * This is one of the two entries whose badge names level 2, the other being GiftPermission.
     */
    data class EntryEff(var data: List<PrivilegeData>? = null) : MemberBenefit(
        "jctx",
        2,
        "派对房进场特效",
        R.drawable.mp_icon_texiao,
        "VIP2开通",
        "VIP等级越高，动效越酷炫哦"
    )
}
