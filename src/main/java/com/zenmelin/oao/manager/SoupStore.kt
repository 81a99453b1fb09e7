/*
 * Keeps question drafts for three kinds of authoring screens. Each draft lives in memory as
 * StoreData and is written to a SharedPreferences file. save does nothing while data is null.
 * clear wipes that whole file and then drops the in-memory copy. load passes a kind code (0
 * island, 1 private, 2 public) to MultiSourceSubscriber inside an Observable. Most getters create
 * their store once and cache it in StoreHolder, so later calls return the same instance.
 */
package com.zenmelin.oao.manager

import com.zenmelin.oao.manager.UserSession
import android.content.Context
import android.content.SharedPreferences
import com.zenmelin.oao.data.CompositeQuestion
import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.wolf.common.util.HSON
import app.util2.LogUtils
import app.model4.ItemCategory
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Holds the per-user draft stores. Each store keeps one StoreData in memory and persists it to its own
 * SharedPreferences file.
 */
object SoupStore {
    /**
     * Only the constructor fields take part in equals, hashCode, copy and toString, so the saved
     * log text never shows the body properties below.
     */
    data class StoreData(
        val title: String,
        val question: String,
        val answer: String,
        val tags: List<String>? = null,
        val clue: String? = null,
        val hardId: String? = null
    ) {
        var keyPoints: List<String>? = null
        var compositeKeys: List<CompositeQuestion>? = null
        var compositeQuests: List<CompositeQuestion>? = null
        var cards: List<CardInfo>? = null
        var avatar: String? = null
    }

    interface SoupStorage {
        val prefsName: String
        var data: StoreData?
        fun save(context: Context)
        fun load(context: Context): Observable<StoreData>
        fun clear(context: Context)

        /**
         * Every store kind opens its own private file through this default, keyed only by
         * prefsName.
         */
        fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        }
    }

    /**
     * 岛上故事
     */
    class IslandStore : SoupStorage {
        override var data: StoreData? = null

        /**
         * The user id is read once at construction, so a cached store keeps writing to the file of
         * the user active when it was created.
         */
        override val prefsName = "island_question_${UserSession.getInstance().userId}"

        override fun save(context: Context) {
            val data = this.data ?: return
            val pref = getPrefs(context)
            val editor = pref.edit()
                .putString("KEY_TITLE", data.title)
                .putString("KEY_QUESTION", data.question)
                .putString("KEY_ANSWER", data.answer)
            // Converting to a set drops duplicate tags and their order; a null or empty list
            // removes the key rather than storing an empty set.
            val tags = data.tags?.toHashSet()
            if (tags.isNullOrEmpty()) {
                editor.remove("KEY_TAGS")
            } else {
                editor.putStringSet("KEY_TAGS", tags)
            }
            val cardList = data.cards
            if (cardList.isNullOrEmpty()) {
                editor.remove("CARDLIST")
            } else {
                // Each card becomes one string with "*a*b*" between fields, e.g. name "A", desc
                // "x", count 2 gives "A*a*b*x*a*b*2". Being a set, identical cards collapse into
                // one entry.
                val cards = cardList.map { card ->
                    "${card.name}*a*b*${card.desc}*a*b*${card.count}"
                }
                editor.putStringSet("CARDLIST", cards.toHashSet())
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply()
            logInfo("新增题目内容保存成功[$data]")
        }

        override fun load(context: Context): Observable<StoreData> {
            return Observable.create(MultiSourceSubscriber(0, this, context) as ObservableOnSubscribe<StoreData>)
        }

        override fun clear(context: Context) {
            val pref = getPrefs(context)
            // Clearing removes every key in this user's file. data is nulled only after logging,
            // so the log shows what was discarded.
            pref.edit().clear().apply()
            logInfo("新增题目内容移除成功[$data]")
            data = null
        }

    }

    /**
     * 自用汤
     */
    class PrivateStore : SoupStorage {
        override var data: StoreData? = null

        override val prefsName = "private_soup_${UserSession.getInstance().userId}"

        override fun save(context: Context) {
            // Only title, question, answer and clue are persisted here. Tags, cards and the other
            // body properties stay in memory only.
            val data = this.data ?: return
            val pref = getPrefs(context)
            val editor = pref.edit()
                .putString("KEY_TITLE", data.title)
                .putString("KEY_QUESTION", data.question)
                .putString("KEY_ANSWER", data.answer)
                .putString("KEY_CLUE", data.clue)
            editor.apply()
            logInfo("新增自用汤内容保存成功[$data]")
        }

        override fun load(context: Context): Observable<StoreData> {
            return Observable.create(MultiSourceSubscriber(1, this, context) as ObservableOnSubscribe<StoreData>)
        }

        override fun clear(context: Context) {
            val pref = getPrefs(context)
            pref.edit().clear().apply()
            logInfo("新增自用汤内容移除成功[$data]")
            data = null
        }
    }

    /**
     * 公共汤
     */
    class PublicStore(scriptSpecificType: ItemCategory) : SoupStorage {
        override var data: StoreData? = null
        /**
         * The category code is part of the file name, so common, paid text and paid graphic drafts
         * never overwrite each other.
         */
        override val prefsName: String = "public_soup_${scriptSpecificType.code}_${UserSession.getInstance().userId}"

        override fun save(context: Context) {
            val data = this.data ?: return
            val pref = getPrefs(context)
            pref.edit()
                .putString("KEY_TITLE", data.title)
                .putString("KEY_QUESTION", data.question)
                .putString("KEY_ANSWER", data.answer)
                .apply {
                    val tags = data.tags?.toHashSet()
                    if (tags.isNullOrEmpty()) {
                        remove("KEY_TAGS")
                    } else {
                        putStringSet("KEY_TAGS", tags)
                    }
                    // As with putString elsewhere, a null clue, hardId or avatar removes that key.
                    putString("KEY_CLUE", data.clue)
                    putString("KEY_HARD", data.hardId)
                    val keys = data.keyPoints?.toHashSet()
                    if (keys.isNullOrEmpty()) {
                        remove("KEY_KEYPOINT")
                    } else {
                        putStringSet("KEY_KEYPOINT", keys)
                    }
                    putString("avatar", data.avatar)
                    // The composite lists are stored as JSON strings through HSON, unlike the
                    // string-set fields.
                    putString("compositeKeys", HSON.toJson(data.compositeKeys))
                    putString("compositeQuests", HSON.toJson(data.compositeQuests))
                }.apply()
            logInfo("新增汤内容保存成功[$data]")
        }

        override fun load(context: Context): Observable<StoreData> {
            return Observable.create(MultiSourceSubscriber(2, this, context) as ObservableOnSubscribe<StoreData>)
        }

        override fun clear(context: Context) {
            val pref = getPrefs(context)
            pref.edit().clear().apply()
            logInfo("新增汤内容移除成功[$data]")
            data = null
        }
    }

    private fun logInfo(text: String, vararg args: Any?) {
        LogUtils.debugFormat("SoupStore", text, *args)
    }

    /**
     * The holder is built on first use and lives for the whole process.
     */
    private val storeHolder by lazy { StoreHolder() }

    val holder get() = storeHolder

    /**
     * The store is created on first access and cached in the holder, so drafts in data persist
     * across callers until cleared.
     */
    val txtStore get() = holder.run { payTxtStore ?: PublicStore(ItemCategory.PAY_TXT).also { payTxtStore = it } }

    val graphicStore
        get() = holder.run {
            payGraphicStore ?: PublicStore(
                ItemCategory.PAY_GRAPHIC
            ).also { payGraphicStore = it }
        }

    /**
     * This returns the private store if one was already created. Otherwise it builds a new
     * IslandStore on each call without caching it, so data set on one instance is lost to the next
     * call.
     */
    val currentStorage get() = holder.privateStore ?: IslandStore()

    val privateStore get() = holder.run { this.privateStore ?: PrivateStore().also { this.privateStore = it } }

    val commonStore get() = holder.run { commonStore ?: PublicStore(ItemCategory.COMMON).also { commonStore = it } }

    /**
     * Every field stays null until its getter on SoupStore first creates the store.
     */
    class StoreHolder() {
        var commonStore: PublicStore? = null
        var payTxtStore: PublicStore? = null
        var payGraphicStore: PublicStore? = null
        var privateStore: PrivateStore? = null
    }
}
