/*
 * Turns store prop records into display data: reward entries, countdown and validity texts,
 * usage-button labels, currency icons and count captions. getPropValueType sorts each prop type
 * into TIME or AMOUNT mode. That mode decides how a reward string is split (EntryListParser for
 * AMOUNT, "|" for TIME) and whether a remaining caption shows a count or the time left. Usage and
 * usability checks look up prop metadata by id through MetaDataManager. Expiry checks treat validT
 * as epoch seconds and compare it with the device clock or AppController's time.
 */
package app.store

import app.avatar.MetaDataManager
import app.common.EntryListParser
import date.ThreadLocalHolder
import app.store.model.DiscountInfo
import app.util2.TimeUtils
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropInfo
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object PropUtils {

    /**
     * Trims each entry and splits it on ":", mapping parts 0, 1 and 2 to text, price and
     * description. Missing parts stay null and extra parts are dropped, so "10000:50" gives text
     * "10000", price "50", description null. A null list yields an empty list.
     */
    @JvmStatic
    fun parseRewardEntries(entries: List<String>?): ArrayList<DiscountInfo> {
        val list = ArrayList<DiscountInfo>()
        entries?.forEach { entry ->
            val clean = entry.trim()
            val parts = clean.split(":")
            list.add(
                DiscountInfo().apply {
                    text = parts.getOrNull(0)
                    price = parts.getOrNull(1)
                    description = parts.getOrNull(2)
                }
            )
        }
        return list
    }

    /**
     * Takes an epoch-seconds expiry and shows mm:ss under an hour, otherwise hh:mm:ss, capped at
     * 99:59:59. With 3725 s left: minutesTotal is 62, so hours 1, minutes 2 and seconds
     * 3725-3600-120=5, each padded through TimeUtils.padTwoDigits.
     */
    @JvmStatic
    fun formatCountdown(expireTimestamp: Int): String {
        val now = (System.currentTimeMillis() / 1000).toInt()
        val leftSeconds = expireTimestamp - now
        if (leftSeconds <= 0) return "00:00"

        val minutesTotal = leftSeconds / 60
        if (minutesTotal < 60) {
            return "${TimeUtils.padTwoDigits(minutesTotal)}:${TimeUtils.padTwoDigits(leftSeconds % 60)}"
        }

        val hoursTotal = minutesTotal / 60
        if (hoursTotal > 99) return "99:59:59"

        val minutes = minutesTotal % 60
        return "${TimeUtils.padTwoDigits(hoursTotal)}:${TimeUtils.padTwoDigits(minutes)}:${TimeUtils.padTwoDigits(leftSeconds - hoursTotal * 3600 - minutes * 60)}"
    }

    /**
     * Missing metadata or an unlisted type yields an empty label. The id check runs first, so id
     * "20000" gets its label whatever its type.
     */
    @JvmStatic
    fun usageHint(propId: String?): String {
        val prop = MetaDataManager.getMetaById(propId) ?: return ""
        if (prop.id == "20000") return "前往使用"
        return when (prop.type) {
            "pack" -> "立即使用"
            "limit_relation" -> "前往使用"
            "script_coupon" -> "前往使用"
            "enjoy_discount_card" -> "前往使用"
            "enter_sp_effect" -> "立即使用"
            "post_card" -> "立即使用"
            "info_card" -> "立即使用"
            "chat_bubble" -> "立即使用"
            "live_chat_bubble" -> "立即使用"
            "title" -> "优先展示"
            "female_token" -> "前往使用"
            "male_token" -> "前往使用"
            "single_ring" -> "前往使用"
            "wedding_ring" -> "前往使用"
            "fragment" -> "前往使用"
            "microphone" -> "立即使用"
            "decoration" -> "立即使用"
            "room_bg" -> "立即使用"
            "home_decor" -> "立即使用"
            "cp_room_bg" -> "立即使用"
            "gift_coupon" -> "前往使用"
            "writing_paper" -> "求婚使用"
            "script_bg" -> "立即使用"
            "invite_card" -> "婚礼使用"
            else -> ""
        }
    }

    /**
     * Only the first reward's text picks the icon. A null or empty list gets the same default coin
     * icon as an unrecognised id.
     */
    @JvmStatic
    fun getCurrencyIcon(propRewards: ArrayList<DiscountInfo>?): Int {
        val firstReward = propRewards?.firstOrNull() ?: return R.drawable.icon_jinbi_sy
        return when (firstReward.text) {
            "10000" -> R.drawable.icon_mlb_sm
            "20003" -> R.drawable.wk_icon_cwq
            "19005" -> R.drawable.icon_tig_jinianbi_s
            else -> R.drawable.icon_jinbi_sy
        }
    }

    /**
     * Same id-to-icon mapping as getCurrencyIcon but for a single entry, and a null entry falls
     * back to the default icon.
     */
    @JvmStatic
    fun getCurrencyIconOf(propInfo: DiscountInfo?): Int {
        return when (propInfo?.text) {
            "10000" -> R.drawable.icon_mlb_sm
            "20003" -> R.drawable.wk_icon_cwq
            "19005" -> R.drawable.icon_tig_jinianbi_s
            else -> R.drawable.icon_jinbi_sy
        }
    }

    /**
     * The listed types are counted by duration; every other type, including null, is counted by
     * quantity.
     */
    @JvmStatic
    fun getPropValueType(propType: String?): CounterMode {
        return when (propType) {
            "decoration", "enter_sp_effect", "visitor_card", "title", "script_bg", "cp_room_bg",
            "home_decor", "info_card", "microphone", "room_bg", "vip_card", "chat_bubble",
            "live_chat_bubble", "post_card" -> CounterMode.TIME
            else -> CounterMode.AMOUNT
        }
    }

    /**
     * Parses the reward list stored in previewUrl, choosing the splitter by the prop's counting
     * mode. A null prop or an empty previewUrl returns a new empty list.
     */
    @JvmStatic
    fun parseRewardsOf(propInfo: PropInfo?): ArrayList<DiscountInfo> {
        if (propInfo == null || propInfo.previewUrl.isNullOrEmpty()) return ArrayList()
        return if (isAmountType(propInfo.type)) {
            parseRewardEntries(EntryListParser.parse(propInfo.previewUrl ?: ""))
        } else {
            parseRewardEntries(propInfo.previewUrl?.trim()?.split("|"))
        }
    }

    @JvmStatic
    fun parseGiftList(giftStr: String?): ArrayList<DiscountInfo> {
        if (giftStr.isNullOrEmpty()) return ArrayList()
        return parseRewardEntries(EntryListParser.parse(giftStr))
    }

    @JvmStatic
    fun getRewardsOf(propInfo: PropInfo?): ArrayList<DiscountInfo> {
        if (propInfo == null) return ArrayList()
        return parseRewardList(propInfo.icon, propInfo.type)
    }

    /**
     * Same mode-based split as parseRewardsOf, applied to an arbitrary string. For a TIME type,
     * "10000:30|20003:5" yields two entries.
     */
    @JvmStatic
    fun parseRewardList(iconStr: String?, propValue: String?): ArrayList<DiscountInfo> {
        if (iconStr.isNullOrEmpty()) return ArrayList()
        return if (isAmountType(propValue)) {
            parseRewardEntries(EntryListParser.parse(iconStr))
        } else {
            parseRewardEntries(iconStr.trim().split("|"))
        }
    }

    /**
     * Treats validTime as epoch seconds and any negative value as permanent. It derives whole
     * days, years, hours and minutes from the remaining milliseconds and prints only the two
     * largest non-zero units. For 1 day, 1 hour and 1 minute left, days is 1, hours 25 and
     * restHours 1, giving the day-and-hour form.
     */
    @JvmStatic
    fun formatValidTime(validTime: Long): String {
        if (validTime < 0) return "永久"
        val diff = validTime * 1000 - System.currentTimeMillis()
        val oneDay = 24L * 60L * 60L * 1000L
        val days = diff / oneDay
        val years = days / 365L
        val restDays = days - 365L * years
        val hours = diff / (60L * 60L * 1000L)
        val restHours = hours - 24L * restDays
        val minutes = diff / (60L * 1000L)
        val restMinutes = minutes - 60L * hours

        // A past time gives negative parts, because Long division truncates toward zero.
        return when {
            years != 0L -> "${years}年${restDays}天"
            restDays != 0L -> "${restDays}天${restHours}时"
            restHours != 0L -> "${restHours}时${restMinutes}分"
            restMinutes != 0L -> "${restMinutes}分"
            else -> "0分"
        }
    }

    /**
     * TIME props print prefix, count and time unit. AMOUNT props print prefix, count and amount
     * unit, with an extra leading label for gift_coupon. The count string is inserted as given,
     * even when it is null.
     */
    @JvmStatic
    fun buildPropText(
        propValue: String?,
        count: String?,
        timePropUnit: PropUnit = PropUnit.None,
        amountPropUnit: PropUnit = PropUnit.None,
        timePrefixProp: PrefixType = PrefixType.None,
        amountPrefixProp: PrefixType = PrefixType.None
    ): String {
        return if (getPropValueType(propValue) == CounterMode.TIME) {
            // "-1" and "999" both stand for a permanent prop
            if (count == "-1" || count == "999") {
                "${timePrefixProp.symbol}永久"
            } else {
                "${timePrefixProp.symbol}$count${timePropUnit.symbol}"
            }
        } else {
            if (propValue == "gift_coupon") {
                "礼物券${amountPrefixProp.symbol}$count${amountPropUnit.symbol}"
            } else {
                "${amountPrefixProp.symbol}$count${amountPropUnit.symbol}"
            }
        }
    }

    /**
     * With these settings, buildDayText("room_bg", "7") gives "7" plus the day unit, and
     * buildDayText("pack", "3") gives "×3".
     */
    @JvmStatic
    fun buildDayText(propValue: String?, count: String?): String =
        buildPropText(propValue, count, PropUnit.Day, PropUnit.None, PrefixType.None, PrefixType.Multiply)

    @JvmStatic
    fun formatExpireDate(propInfo: PropInfo): String {
        // validT is in seconds, so it is scaled to milliseconds for Date.
        val millis = propInfo.validT * 1000
        // SimpleDateFormat is not thread-safe, so one instance is cached per thread in a map keyed
        // by its pattern and created on first use.
        val map = ThreadLocalHolder.dateFormats.get()
        var format: DateFormat? = map["yyyy-MM-dd"]
        if (format == null) {
            format = SimpleDateFormat("yyyy-MM-dd")
            map["yyyy-MM-dd"] = format
        }
        return "${format.format(Date(millis))}失效"
    }

    @JvmStatic
    fun isDiscountOrFragment(propInfo: PropInfo): Boolean =
        propInfo.type == "enjoy_discount_card" || propInfo.type == "fragment"

    @JvmStatic
    fun isAmountType(propValue: String?): Boolean = getPropValueType(propValue) == CounterMode.AMOUNT

    /**
     * The id check runs first, so id "20000" is usable whatever its type. Every listed type
     * returns true, and missing metadata or any other type returns false.
     */
    @JvmStatic
    fun isUsableProp(propId: String?): Boolean {
        val prop = MetaDataManager.getMetaById(propId) ?: return false
        if (prop.id == "20000") return true
        return when (prop.type) {
            "pack", "title", "script_bg", "cp_room_bg", "home_decor", "info_card", "microphone",
            "room_bg", "chat_bubble", "live_chat_bubble", "post_card", "enter_sp_effect", "decoration" -> true
            "gift_coupon", "limit_relation", "script_coupon", "enjoy_discount_card", "female_token",
            "male_token", "single_ring", "wedding_ring", "fragment", "writing_paper" -> true
            "invite_card" -> true
            else -> false
        }
    }

    /**
     * Matches some props by type and others by their name field against fixed ids. A null prop
     * makes every comparison false, so the result is false.
     */
    @JvmStatic
    fun isSpecialProp(propInfo: PropInfo?): Boolean =
        propInfo?.type == "gift_coupon" || isRingOrToken(propInfo?.type) || propInfo?.type == "pack" ||
                propInfo?.type == "script_coupon" || propInfo?.name == "19001" || propInfo?.name == "19003" ||
                propInfo?.name == "20000" || propInfo?.name == "19002" ||
                propInfo?.type == "enjoy_discount_card" || propInfo?.type == "fragment"

    /**
     * Only discount cards and fragments can expire. For them, a non-positive validT counts as
     * expired, and otherwise validT in milliseconds must be later than AppController's current
     * time.
     */
    @JvmStatic
    fun isNotExpired(propInfo: PropInfo): Boolean {
        if (!isDiscountOrFragment(propInfo)) return true
        if (propInfo.validT <= 0) return false
        return propInfo.validT * 1000 > AppController.get().systemCurrentTime
    }

    @JvmStatic
    fun isRingOrToken(propType: String?): Boolean =
        propType == "single_ring" || propType == "wedding_ring" || propType == "female_token" ||
                propType == "male_token" || propType == "limit_relation"

    @JvmStatic
    fun isRoomBgType(propType: String?): Boolean =
        propType == "room_decor" || propType == "room_bg" || propType == "cp_room_bg"

    /**
     * AMOUNT props get the remaining-count prefix plus their count. Ring and token types take unit
     * G and "item" takes unit Z. TIME props show the time left from validT instead.
     */
    fun getRemainText(item: PropInfo): String {
        val propType = item.type
        return if (isAmountType(propType)) {
            "剩余" + when (propType) {
                "male_token", "single_ring", "wedding_ring", "female_token" -> buildPropText(propType, item.count.toString(), PropUnit.None, PropUnit.G)
                "item" -> buildPropText(propType, item.count.toString(), PropUnit.None, PropUnit.Z)
                else -> buildPropText(propType, item.count.toString())
            }
        } else {
            formatValidTime(item.validT)
        }
    }

    /**
     * The symbol is placed before the count by buildPropText.
     */
    enum class PrefixType(val symbol: String) {
        None(""),
        Add("+"),
        Multiply("×"),
        Subtract("-")
    }

    /**
     * The symbol is placed after the count by buildPropText.
     */
    enum class PropUnit(val symbol: String) {
        None(""),
        Day("天"),
        G("个"),
        Z("张")
    }
}
