/*
 * Resolves the lucky-draw skin resources for a key. A null, empty or "DEFAULT" key yields an
 * all-null LuckyData. Any other key maps to a folder under the app's files dir, which is
 * downloaded as a zip and unpacked on first use, then reused on later calls. The unpacked
 * top-level files are matched by base name to the image slots of two ResData sets, common and
 * senior, and an optional configs file supplies colours and turntable shape for each. Both return
 * paths of loadData store their result in currentData before returning it.
 */
package com.zenmelin.oao.module.lucky.manager

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zenmelin.wolf.common.util.HSON
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import app.common.res.ResourceHelper
import app.util2.LogUtils
import app.net.ApiClient
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils

object LuckyLottery {

    const val debugEnabled = true

    var currentKey: String? = null

    /**
     * Set on both return paths of loadData, the default one included; loadData itself never reads
     * it.
     */
    var currentData: LuckyData? = null

    /**
     * Runs synchronously: the download uses Call.execute(), so the calling thread blocks until the
     * zip is fetched and unpacked. A failure while fetching, writing or unpacking is caught and
     * leaves no folder behind. The call then still returns a LuckyData whose file slots and config
     * are all null.
     */
    fun loadData(key: String?): LuckyData {
        if (key.isNullOrEmpty() || key == "DEFAULT") {
            log("不需要下载资源，当前使用默认资源")
            // Same content as LuckyData.createEmpty(), but also stored in currentData.
            return LuckyData(
                commonData = ResData.createEmpty(),
                seniorData = ResData.createEmpty()
            ).also { currentData = it }
        }
        // The original key is passed through substringAfterLast, and every ".zip" in the result is removed, so
        // "a.zip" becomes the directory name "a".
        val trueKey = key.substringAfterLast("/").replace(".zip", "")
        // Each getLuckyDir call creates the lucky folder if it is absent, so the zip and the
        // unpack target always have an existing parent.
        val luckyDir = getLuckyDir()
        val ruleLuckyDir = File(luckyDir, trueKey)
        // Only existence as a directory is checked, so a folder unpacked earlier is reused as is
        // without contacting the server. A plain file with the same name is deleted before the
        // download.
        if (!ruleLuckyDir.exists() || !ruleLuckyDir.isDirectory) {
            log("资源[$trueKey]不存在，需要从远程下载")
            FileUtils.delete(ruleLuckyDir)
            try {
                val zipFile = File(getLuckyDir(), "$trueKey.zip")
                FileUtils.delete(zipFile)
                log("正在从远程下载[$trueKey]资源包")
                // The full key, not trueKey, is sent to syncFile. A null body makes the !! below
                // throw, which lands in the catch.
                val responseBody = ApiClient.getApiService().syncFile(key).execute().body()
                FileUtils.createOrExistsFile(zipFile)
                log("远程资源包[$trueKey]下载成功，准备写入文件")
                app.util2.FileUtils.writeStreamToFile(zipFile, responseBody!!.byteStream())
                log("远程资源包[$trueKey]写入文件成功，准备释放到{${ruleLuckyDir.absolutePath}}")
                // After unpacking, the zip is removed, so only the directory serves as the cache
                // marker checked on the next call.
                ZipUtils.unzipFile(zipFile, ruleLuckyDir)
                FileUtils.delete(zipFile)
            } catch (e: Exception) {
                e.printStackTrace()
                log("资源[$trueKey]下载或释放失败: ${e.message}")
                // Removing the partial folder makes the next call retry the download instead of
                // reusing an incomplete one. Here listFiles then returns null, and every lookup
                // below becomes null.
                FileUtils.delete(ruleLuckyDir)
            }
        }
        // Only top-level entries are searched, and they are matched by name without extension, so
        // "luck_bg.png" and "luck_bg.webp" both fill bg. If two files share a base name, the one
        // listFiles yields first wins.
        val files = ruleLuckyDir.listFiles()
        val bg = files?.firstOrNull { it.nameWithoutExtension == "luck_bg" }
        val topTitle = files?.firstOrNull { it.nameWithoutExtension == "top_title" }
        val commonTurntableBg = files?.firstOrNull { it.nameWithoutExtension == "common_turntable_bg" }
        val commonTurntable = files?.firstOrNull { it.nameWithoutExtension == "common_turntable" }
        val commonRectTurntable = files?.firstOrNull { it.nameWithoutExtension == "common_rect_turntable_bg" }
        val commonBottomBg = files?.firstOrNull { it.nameWithoutExtension == "common_bottom_bg" }
        val commonCenterPointer = files?.firstOrNull { it.nameWithoutExtension == "common_center_pointer" }
        val commonTopPointer = files?.firstOrNull { it.nameWithoutExtension == "common_top_pointer" }
        val commonLotteryOne = files?.firstOrNull { it.nameWithoutExtension == "common_lottery_one" }
        val commonLotteryTen = files?.firstOrNull { it.nameWithoutExtension == "common_lottery_ten" }
        val commonTabLabel = files?.firstOrNull { it.nameWithoutExtension == "common_tab" }
        val commonWeekRewardBg = files?.firstOrNull { it.nameWithoutExtension == "common_week_reward_bg" }
        val commonWeekRewardLabel = files
            ?.firstOrNull { it.nameWithoutExtension == "common_week_reward_label" }
        val commonWeekRewardMark =
            files?.firstOrNull { it.nameWithoutExtension == "common_week_reward_mark" }
        val commonCouponAdd = files?.firstOrNull { it.nameWithoutExtension == "common_coupon_add" }

        val seniorTurntableBg = files?.firstOrNull { it.nameWithoutExtension == "senior_turntable_bg" }
        val seniorTurntable = files?.firstOrNull { it.nameWithoutExtension == "senior_turntable" }
        val seniorRectTurntable = files?.firstOrNull { it.nameWithoutExtension == "senior_rect_turntable_bg" }
        val seniorBottomBg = files?.firstOrNull { it.nameWithoutExtension == "senior_bottom_bg" }
        val seniorCenterPointer = files?.firstOrNull { it.nameWithoutExtension == "senior_center_pointer" }
        val seniorTopPointer = files?.firstOrNull { it.nameWithoutExtension == "senior_top_pointer" }
        val seniorLotteryOne = files?.firstOrNull { it.nameWithoutExtension == "senior_lottery_one" }
        val seniorLotteryTen = files?.firstOrNull { it.nameWithoutExtension == "senior_lottery_ten" }
        val seniorTabLabel = files?.firstOrNull { it.nameWithoutExtension == "senior_tab" }
        val seniorWeekRewardBg = files?.firstOrNull { it.nameWithoutExtension == "senior_week_reward_bg" }
        val seniorWeekRewardLabel = files
            ?.firstOrNull { it.nameWithoutExtension == "senior_week_reward_label" }
        val seniorWeekRewardMark =
            files?.firstOrNull { it.nameWithoutExtension == "senior_week_reward_mark" }
        val seniorCouponAdd = files?.firstOrNull { it.nameWithoutExtension == "senior_coupon_add" }
        // The file named "effect" feeds drawEffect and "draw_effect" feeds drawSuccessEffect; both
        // are shared by the common and senior sets.
        val drawEffect = files?.firstOrNull { it.nameWithoutExtension == "effect" }
        val drawSuccessEffect = files?.firstOrNull { it.nameWithoutExtension == "draw_effect" }
        var commonConfigData: ConfigData? = null
        var seniorConfigData: ConfigData? = null
        // Without a configs file, both ConfigData values stay null.
        val configFile = files?.firstOrNull { it.nameWithoutExtension == "configs" }
        if (configFile != null) {
            val input =
                InputStreamReader(FileInputStream(configFile), "UTF-8")
            val reader = BufferedReader(input)
            val sb = StringBuffer()
            // Lines are joined without separators, which keeps the JSON valid because line breaks
            // are only whitespace between tokens; use closes the reader and the file stream.
            reader.use {
                var line: String? = it.readLine()
                while (line != null) {
                    sb.append(line)
                    line = it.readLine()
                }
            }
            val configJson = HSON.fromJson<ConfigJson>(
                sb.toString(),
                object : TypeToken<ConfigJson>() {}
            )
            // Both sets take the same isSquare and differ only in which prefixed colour keys they
            // read.
            commonConfigData = ConfigData(
                isSquare = configJson.isSquare,
                lotteryOneColor = configJson.commonLotteryOneColor.removeHash(),
                lotteryTenColor = configJson.commonLotteryTenColor.removeHash(),
                weekRewardColor = configJson.commonWeekRewardColor.removeHash(),
                progressColor = configJson.commonProgressColor.removeHash(),
                progressBgColor = configJson.commonProgressBgColor.removeHash()
            )
            seniorConfigData = ConfigData(
                isSquare = configJson.isSquare,
                lotteryOneColor = configJson.seniorLotteryOneColor.removeHash(),
                lotteryTenColor = configJson.seniorLotteryTenColor.removeHash(),
                weekRewardColor = configJson.seniorWeekRewardColor.removeHash(),
                progressColor = configJson.seniorProgressColor.removeHash(),
                progressBgColor = configJson.seniorProgressBgColor.removeHash()
            )
        }

        // bg and topTitle come from the same files for both sets, so only the remaining slots
        // differ between common and senior.
        val commonData = ResData(
            bg = bg,
            topTitle = topTitle,
            tab = commonTabLabel,
            turntableBg = commonTurntableBg,
            turntable = commonTurntable,
            centerPointer = commonCenterPointer,
            topPointer = commonTopPointer,
            rectTurntableBg = commonRectTurntable,
            bottomBg = commonBottomBg,
            weekRewardBg = commonWeekRewardBg,
            weekRewardLabel = commonWeekRewardLabel,
            weekRewardMark = commonWeekRewardMark,
            couponAdd = commonCouponAdd,
            lotteryOne = commonLotteryOne,
            lotteryTen = commonLotteryTen,
            drawEffect = drawEffect,
            drawSuccessEffect = drawSuccessEffect,
            configData = commonConfigData
        )
        val seniorData = ResData(
            bg = bg,
            topTitle = topTitle,
            tab = seniorTabLabel,
            turntableBg = seniorTurntableBg,
            turntable = seniorTurntable,
            centerPointer = seniorCenterPointer,
            topPointer = seniorTopPointer,
            rectTurntableBg = seniorRectTurntable,
            bottomBg = seniorBottomBg,
            weekRewardBg = seniorWeekRewardBg,
            weekRewardLabel = seniorWeekRewardLabel,
            weekRewardMark = seniorWeekRewardMark,
            couponAdd = seniorCouponAdd,
            lotteryOne = seniorLotteryOne,
            lotteryTen = seniorLotteryTen,
            drawEffect = drawEffect,
            drawSuccessEffect = drawSuccessEffect,
            configData = seniorConfigData
        )
        return LuckyData(commonData = commonData, seniorData = seniorData).also {
            currentData = it
        }
    }

    /**
     * Returns null for null or empty input, strips one leading '#' when something follows it, and
     * otherwise returns the text unchanged. For example, "#FF8800" gives "FF8800", "##FF" gives
     * "#FF", "#" stays "#" and "FF8800" stays "FF8800".
     */
    private fun String?.removeHash() = let {
        if (it.isNullOrEmpty()) {
            null
        } else if (it.startsWith("#") && it.length > 1) {
            it.removePrefix("#")
        } else {
            it
        }
    }

    /**
     * Returns the absolute path of the lucky folder inside the app's files dir, creating it when
     * absent. If filesDir is null, the folder is resolved from an empty parent path instead.
     */
    private fun getLuckyDir(): String {
        val filesDir = ResourceHelper.context.filesDir
        val path = filesDir?.absolutePath ?: ""
        val file = File(path, "lucky")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath
    }

    private fun log(message: String?) {
        // Because debugEnabled is the constant true, every non-empty message goes to
        // LogUtils.debugFormat under the tag LuckyLottery; null or empty messages are dropped.
        if (debugEnabled && !message.isNullOrEmpty()) LogUtils.debugFormat("LuckyLottery", message)
    }

    /**
     * Pairs the common and senior resource sets that loadData builds from one package.
     */
    data class LuckyData(
        val commonData: ResData,
        val seniorData: ResData
    ) {
        /**
         * Prints with the prefix "Data(" instead of the class name the generated toString would
         * use.
         */
        override fun toString(): String {
            return "Data(commonData=$commonData, seniorData=$seniorData)"
        }

        companion object {
            /**
             * Builds the same all-null value loadData returns for a missing or DEFAULT key, but
             * does not store it in currentData.
             */
            fun createEmpty(): LuckyData {
                return LuckyData(
                    commonData = ResData.createEmpty(),
                    seniorData = ResData.createEmpty()
                )
            }
        }
    }

    /**
     * Each slot holds the matching unpacked file, or null when the package lacks that file or the
     * download failed, so a reader has to handle any slot being absent.
     */
    data class ResData(
        val bg: File?, // 背景
        val topTitle: File?, // 头部 标题
        val tab: File?, // 顶部的按钮
        val turntableBg: File?, // 转盘背景
        val turntable: File?, // 转盘
        val centerPointer: File?, // 转盘中心指针
        val topPointer: File?, // 转盘头部指针
        val rectTurntableBg: File?, // 矩形转盘背景
        val bottomBg: File?, // 底部背景
        val weekRewardBg: File?, // 周月奖励背景
        val weekRewardLabel: File?, // 周月奖励的标题
        val weekRewardMark: File?, // 周月奖励的标记
        val couponAdd: File?, // 抵用券添加
        val lotteryOne: File?, // 抽奖一次
        val lotteryTen: File?, // 抽奖十次
        val drawEffect: File?,
        val drawSuccessEffect: File?,
        val configData: ConfigData?
    ) {
        companion object {
            /**
             * Every slot and configData are null, which matches a package with no recognised files
             * and no configs.
             */
            fun createEmpty(): ResData {
                return ResData(
                    bg = null,
                    topTitle = null,
                    tab = null,
                    turntableBg = null,
                    turntable = null,
                    centerPointer = null,
                    topPointer = null,
                    rectTurntableBg = null,
                    bottomBg = null,
                    weekRewardBg = null,
                    weekRewardLabel = null,
                    weekRewardMark = null,
                    couponAdd = null,
                    lotteryOne = null,
                    lotteryTen = null,
                    drawEffect = null,
                    drawSuccessEffect = null,
                    configData = null
                )
            }
        }
    }

    /**
     * Colour values are held without a leading '#', as produced by removeHash, and are null when
     * the JSON value is null or empty.
     */
    data class ConfigData(
        val isSquare: Int, // 1 是方圆形转盘，0 是圆形转盘
        val lotteryOneColor: String?,
        val lotteryTenColor: String?,
        val weekRewardColor: String?, // 周月抽奖
        val progressColor: String?, // 进度条
        val progressBgColor: String? // 进度条背景
    )

    /**
     * Gson maps the JSON keys named in SerializedName onto these fields. isSquare uses a camelCase
     * key, while every colour key is snake_case with a senior_ or common_ prefix.
     */
    data class ConfigJson(
        @SerializedName("isSquare")
        val isSquare: Int,

        @SerializedName("senior_lottery_one_color")
        val seniorLotteryOneColor: String,

        @SerializedName("senior_lottery_ten_color")
        val seniorLotteryTenColor: String,

        @SerializedName("senior_week_reward_color")
        val seniorWeekRewardColor: String,

        @SerializedName("senior_progress_color")
        val seniorProgressColor: String,

        @SerializedName("senior_progress_bg_color")
        val seniorProgressBgColor: String,

        @SerializedName("common_lottery_one_color")
        val commonLotteryOneColor: String,

        @SerializedName("common_lottery_ten_color")
        val commonLotteryTenColor: String,

        @SerializedName("common_week_reward_color")
        val commonWeekRewardColor: String,

        @SerializedName("common_progress_color")
        val commonProgressColor: String,

        @SerializedName("common_progress_bg_color")
        val commonProgressBgColor: String,
    )

    // Package name of the gacha resource, stored by HomePresenter.onReset.
    @JvmField
    var gachaPackage: String? = null
}
