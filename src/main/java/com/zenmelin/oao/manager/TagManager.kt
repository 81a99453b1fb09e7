/*
 * A singleton that keeps in-memory caches of subjects and tags and serves them as RxJava
 * Observables. querySubjects calls the API only when forced or before a load has succeeded, then
 * refills the shared subjects list and emits that list. loadTags answers from the
 * insertion-ordered tag map when it has entries; otherwise it starts fetchStoryMenu, which runs on
 * the io scheduler, retries through RetryErrorMapper and tracks its subscription in disposables.
 * retryCount is shared state that is read when retries are set up and reset when each fetch ends.
 */
package com.zenmelin.oao.manager

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.net.ApiClient
import com.google.gson.annotations.SerializedName
import io.reactivex.rxjava3.core.Observable
import app.util2.LogUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

object TagManager {
    @JvmField
    val tags = mapOf(
        "1" to Tag("1", "入门"),
        "2" to Tag("2", "普通"),
        "3" to Tag("3", "困难")
    )

    /**
     * Read by fetchStoryMenu to size the retry wait, and set back to 0 when a fetch ends or is
     * disposed.
     */
    @JvmField
    var retryCount = 0
    /**
     * True only after a successful subjects response, and reset to false whenever a new request is
     * built.
     */
    @JvmField
    var subjectsLoaded = false
    @JvmField
    val subjects = arrayListOf<Subject>()
    /**
     * Holds the subscription of the latest story menu fetch; fetchStoryMenu clears it before
     * adding a new one.
     */
    @JvmField
    val disposables = CompositeDisposable()

    data class Subject(
        @SerializedName("id") val id: String,
        @SerializedName("tagName") val name: String,
        @SerializedName("bg") val bg: String?,
        @SerializedName("using") val using: Boolean?,
        @SerializedName("sjType") val sjType: Int
    ) : Parcelable {

        // Reads the fields in the same order that writeToParcel writes them; a null bg comes back
        // as an empty string, and a null using comes back as false.
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() == 1.toByte(),
            parcel.readInt(),
        )

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Subject> {
                override fun createFromParcel(parcel: Parcel) = Subject(parcel)
                override fun newArray(size: Int): Array<Subject?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeString(bg)
            dest.writeByte(if (using == true) 1 else 0)
            dest.writeInt(sjType)
        }
        override fun describeContents(): Int = 0
    }

    fun querySubjects(forceRefresh: Boolean): Observable<ArrayList<Subject>> {
        // After a successful but empty response the flag is true, so a non-forced call returns the
        // empty list without asking the API again.
        if (forceRefresh || (subjects.isEmpty() && !subjectsLoaded)) {
            // Set to false before the request, so a refresh that fails or never finishes counts as
            // not loaded.
            subjectsLoaded = false
            return ApiClient.getApiService()
                .queryScriptSubjects()
                .map {
                    // On a failed response the old contents stay in place and are emitted
                    // unchanged.
                    if (it.isSuccess) {
                        subjectsLoaded = true
                        val result = it.data?.map { r -> Subject(r.id, r.subjectName, r.bg, r.using, r.sjType) }
                        subjects.clear()
                        if (!result.isNullOrEmpty()) {
                            subjects.addAll(result)
                        }
                    }
                    // Emits the shared list itself, not a copy, so a later refresh changes what
                    // earlier subscribers hold.
                    subjects
                }
        } else {
            return Observable.just(subjects)
        }
    }

    data class Tag(
        @SerializedName("id") val id: String,
        @SerializedName("tagName") val name: String
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Tag> {
                override fun createFromParcel(parcel: Parcel) = Tag(parcel)
                override fun newArray(size: Int): Array<Tag?> {
                    return arrayOfNulls(size)
                }
            }
        }
        override fun writeToParcel(dest: Parcel, flag: Int) {
            dest.writeString(id)
            dest.writeString(name)
        }
        override fun describeContents(): Int = 0
    }

    /**
     * A linked map keeps insertion order, so the values handed out stay in the order the tags were
     * put in.
     */
    private val tagsLazy by lazy { linkedMapOf<String, Tag>() }
    fun getTags(): MutableMap<String, Tag> = tagsLazy

    init {
        // Touches the lazy map so that it is created together with the object
        getTags().isEmpty()
    }

    fun loadTags(shouldRetry: Boolean): Observable<MutableList<Tag>> {
        // Answers with a copy of the cached values, so callers can change the returned list
        // without touching the cache.
        return if (getTags().isNotEmpty()) {
            Observable.just(getTags().values.toMutableList())
        } else {
            getTags().clear()
            fetchStoryMenu(shouldRetry)
        }
    }

    @SuppressLint("CheckResult")
    fun fetchStoryMenu(shouldRetry: Boolean): Observable<MutableList<Tag>> {
        // CompositeDisposable.clear disposes whatever an earlier call added, so starting a fetch
        // cancels one that is still running.
        disposables.clear()
        return ApiClient.getApiService().getStoryMenuList().map(TagResultMapper)
            .subscribeOn(Schedulers.io())
            .retryWhen { errors ->
                // Each retry waits one second longer than the previous one
                val counter = retryCount
                // The handler is built once per subscription, so the wait comes from retryCount at
                // that moment: a count of 0 gives 1000 and a count of 3 gives 4000.
                val period = (1 * 1000L) + counter * 1000L
                // Only the logging is limited to counts up to 10; whether to retry is left to
                // RetryErrorMapper.
                if (counter <= 10) {
                    LogUtils.debugFormat("TagManager", "get error, it will try after $period millisecond, retry count $counter")
                }
                errors.flatMap(RetryErrorMapper(shouldRetry, period))
            }
            .doFinally {
                // Runs on completion, on error or on disposal, so the next fetch starts again from
                // the shortest wait.
                retryCount = 0
            }
            .doOnSubscribe {
                // Registering the subscription here lets the next fetchStoryMenu call dispose it
                // through disposables.clear().
                disposables.add(it)
            }
    }
}
