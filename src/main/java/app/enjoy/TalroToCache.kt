package app.enjoy

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.zenmelin.oao.AppController
import app.reward.RewardData
import com.zenmelin.oao.http.result.ServerLoot

object TalroToCache {

    val messages = MutableLiveData<String>()

    val rewardsList = arrayListOf<RewardData>()

    var issueCached: Boolean = false

    /**
     * -1 means not loaded yet. While prefs is unset the value stays -1, so the read is retried on
     * the next access.
     */
    var issueNum: Int = -1
        get() {
            if (field == -1) {
                field = prefs?.getInt("issueNum", -1) ?: -1
            }
            return field
        }

    var levelCached: Boolean = false

    /**
     * The prefs read happens only once level has been set to -1, because the starting 0 skips it.
     */
    var level: Int = 0
        get() {
            if (field == -1) {
                field = prefs?.getInt("level", -1) ?: -1
            }
            return field
        }

    var cachedVersion: Int = -1

    var cacheKey: String? = null

    var cachedTime: Long = -1L

    var prefs: SharedPreferences? = null

    var coinAmount: Int = 0

    var rewardCount: Int = 0

    fun clearCache() {
        val context = AppController.get().applicationContext
        // On API 24 and up the prefs file is deleted. Below that the prefs file is
        // cleared directly, and it is opened if prefs is unset.
        if (Build.VERSION.SDK_INT >= 24) {
            context.deleteSharedPreferences("talroto")
        } else {
            (prefs ?: context.getSharedPreferences("talroto", Context.MODE_PRIVATE))
                .edit()
                .run {
                    clear()
                    apply()
                }
        }
        level = 0
        cachedTime = -1L

        rewardsList.clear()
        rewardCount = 0
    }

    /**
     * Replaces the whole list instead of merging into it.
     */
    fun setRewards(data: List<RewardData>) {
        rewardsList.clear()
        rewardsList.addAll(data)
    }

    /**
     * With several matching entries the last one wins, and with none coinAmount stays unchanged.
     */
    fun updateCoinFromLoot(serverLoots: List<ServerLoot>) {
        serverLoots.forEach {
            if (it.id == "20003") {
                coinAmount = it.afterAmount
            }
        }
    }

    /**
     * Whether the one-key draw button is offered; the reward page stores it under "hasOneKeyDraw".
     */
    var hasOneKeyDraw: Boolean = false

}
