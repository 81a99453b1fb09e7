/*
 * Wraps each kind of broadcast payload in a sealed subtype that fixes its Defined.BroadcastType.
 * Renderers cast to the subtype they expect and read the protocol object, plus any preformatted
 * content it carries.
 */
package app.notice

import com.zenmelin.wolf.common.protocol.Broadcast
import com.zenmelin.wolf.common.protocol.Defined

sealed class BroadcastData(val type: Defined.BroadcastType) {

    class GachaCarouselData(data: String) : BroadcastData(Defined.BroadcastType.GACHA_CAROUSEL)

    class GachaData(val gacha: Broadcast.Gacha) : BroadcastData(Defined.BroadcastType.BROADCAST_GACHA)

    /**
     * Unlike most subtypes, the broadcast type comes from the caller, so this one class can carry
     * whichever recharge type is passed in.
     */
    class RechargeData(type: Defined.BroadcastType, val recharge: Broadcast.Recharge) : BroadcastData(type)

    class FragmentData(val fragment: Broadcast.Fragment, val content: String = "") : BroadcastData(Defined.BroadcastType.BROADCAST_FRAGMENT)

    class VipUpgradeData(val vipUpgrade: Broadcast.VipUpgrade) : BroadcastData(Defined.BroadcastType.VIP_UPGRADE)

    class StellarData(val stellar: Broadcast.Stellar, val content: String = "") : BroadcastData(Defined.BroadcastType.BROADCAST_STELLAR)

    class WedOverThresholdData(val wedOverThreshold: Broadcast.WedOverThreshold, val content: String) : BroadcastData(Defined.BroadcastType.BROADCAST_WED_OVER_THRESHOLD)

    class RedPocketRainData(val redPocketRain: Broadcast.RedPocketRain) : BroadcastData(Defined.BroadcastType.BROADCAST_RED_POCKET_RAIN)

    class GiveGiftData(val giveGift: Broadcast.GiveGift, content: String = "") : BroadcastData(Defined.BroadcastType.BROADCAST_SEND_GIFT)

    /**
     * Fallback that keeps the raw payload string under the unknown broadcast type.
     */
    class UnknownData(val rawData: String) : BroadcastData(Defined.BroadcastType.BROADCAST_UNKNOWN)
}
