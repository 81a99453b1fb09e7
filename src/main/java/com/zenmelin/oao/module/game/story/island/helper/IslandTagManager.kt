/*
 * Keeps an insertion-ordered map of tags keyed by id, created lazily and shared by all callers of
 * this singleton. loadTags answers from the map when isLoaded is set. Otherwise it empties the map
 * and goes through updateFromServer, which fetches tags, maps the response with TagResultMapper
 * and retries through TagLoadRetry; a true result is then turned into the map's values. Only one
 * fetch is tracked at a time, since each call and each finished fetch clears the shared
 * disposables.
 */
package com.zenmelin.oao.module.game.story.island.helper

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.zenmelin.wolf.common.protocol.Defined
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.util2.LogUtils
import app.net.ApiClient

object IslandTagManager {

    data class Tag(val id: String, val name: String, val icon: String?, val gameType: Int = -1) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readInt()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeInt(gameType)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Tag> {
            override fun createFromParcel(parcel: Parcel): Tag {
                return Tag(parcel)
            }

            override fun newArray(size: Int): Array<Tag?> {
                return arrayOfNulls(size)
            }
        }
    }

    val allTag = Tag("", "全部", null, -1)

    val chatPairTag = Tag("22", "聊天派对", null, 8)

    private val tagsLazy = lazy { LinkedHashMap<String, Tag>() }

    var isLoaded = false
    var retryCount = 0

    private val requests = CompositeDisposable()

    fun hasGameType(gameType: Defined.GameType): Boolean {
        // Compares each cached tag's gameType with the enum's number; an empty map gives false.
        return getTags().values.any { it.gameType == gameType.number }
    }

    fun findById(tagId: String?): Tag? {
        if (tagId == null) return null
        return getTags()[tagId]
    }

    fun getTags() = tagsLazy.value
    fun loadTags(shouldRequest: Boolean): Observable<List<Tag>> {
        return if (isLoaded) {
            // Returns a copy of the cached values in insertion order, so later changes to the map
            // don't reach the caller.
            Observable.just(ArrayList(getTags().values).toMutableList())
        } else {
            getTags().clear()
            updateFromServer(shouldRequest).map { if (it) getTags().values.toList() else listOf() }
        }
    }

    @SuppressLint("CheckResult")
    fun updateFromServer(shouldRetry: Boolean): Observable<Boolean> {
        requests.clear()
        return ApiClient.getGiftApi().getScriptTags().map(TagResultMapper).retryWhen {
            // This runs once per subscription, so the delay is fixed from retryCount at that
            // moment: 1000 ms at 0, 3000 ms at 2.
            val delay = retryCount * 1000L + 1000L
            if (retryCount <= 10) LogUtils.debugFormat("IslandTagManager", "get error, it will try after $delay millisecond, retry count $retryCount")
            it.flatMap(TagLoadRetry(shouldRetry, delay))
        }.doFinally {
            requests.clear()
        }.doOnSubscribe { t -> requests.add(t) }
    }

}
