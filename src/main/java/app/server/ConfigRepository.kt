/*
 * Caches server feature configuration in one shared RelatedConfig and exposes it as RxJava
 * observables. Most observable methods return a stored value when one is present, and otherwise
 * fetch it by key through configByKey2 or the contacts endpoint. A private mapper turns the Result
 * into a value, and either that mapper or a saver writes the value back so that later calls skip
 * the network. Nothing is cached until a caller subscribes and the mapping runs. Only
 * subscribeOfficialContacts subscribes by itself: it fetches on the io scheduler and delivers on
 * the Android main thread.
 */
package app.server

import android.text.SpannableStringBuilder
import android.widget.TextView
import app.model4.TextLengthLimits
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.config.LuckySwitch
import com.zenmelin.oao.manager.config.OfficialContact
import com.zenmelin.oao.manager.config.RelatedConfig
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

object ConfigRepository {

    /**
     * Shared cache, written by the mappers and savers in this package and read by the accessors
     * here.
     */
    val relatedConfig = RelatedConfig()

    /**
     * Passes the key's value to the API service and returns the raw request, with no caching or
     * mapping.
     */
    fun configByKey2(key: FeatureKey) : Observable<Result<String>> {
        return ApiClient.getApiService().configByKey(key.value)
    }

    /**
     * Reads the value that BooleanConfigSaver stores, and answers true while it is still null.
     */
    fun isEnjoyEnabled() : Boolean {
        return relatedConfig.audioVerifyCheck ?: true
    }

    fun enjoySwitchObservable() : Observable<Boolean> {
        val cached = relatedConfig.enjoySwitch
        // A stored value skips the network. Because of doAfterNext, subscribers get the fetched
        // value before enjoySwitch is set.
        return if (cached != null) {
            Observable.just(cached)
        } else {
            configByKey2(FeatureKey.ENJOY_USE_ENTER)
                .map(EnjoyFlagMapper)
                .doAfterNext(EnjoyFlagSaver)
        }
    }

    /**
     * Failure, null or empty data give true, and otherwise only "1" gives true, so "0" gives
     * false.
     */
    private object EnjoyFlagMapper : Function<Result<String>, Boolean> {
        override fun apply(result: Result<String>) : Boolean {
            return if (result.isSuccess()) {
                if (result.data.isNullOrEmpty()) {
                    true
                } else {
                    result.data == "1"
                }
            } else {
                true
            }
        }
    }

    private object EnjoyFlagSaver : Consumer<Boolean> {
        override fun accept(value: Boolean) {
            relatedConfig.enjoySwitch = value
        }
    }

    /**
     * An empty list means not loaded, so an empty list from the server is fetched again on every
     * call.
     */
    var officialContacts: List<OfficialContact> = emptyList()

    fun officialContactsObservable() : Observable<List<OfficialContact>> {
        return if (officialContacts.isEmpty()) {
            ApiClient.getApiService()
                .requestOfficialContact()
                .map(OfficialContactMapper)
        } else {
            Observable.just(officialContacts)
        }
    }

    private object OfficialContactMapper : Function<Result<List<OfficialContact>>, List<OfficialContact>> {
        override fun apply(result: Result<List<OfficialContact>>) : List<OfficialContact> {
            if (result.isSuccess()) {
                // On failure the cache is left as it is and returned, so the stream emits the last
                // good list or the empty default.
                officialContacts = result.data
            }
            return officialContacts
        }
    }

    /**
     * Fallback tab names that CsvSplitMapper and DefaultListOnError return.
     */
    val defaultTabs = listOf(
        "\u6587\u5b57",
        "\u9898\u5e93"
    )

    /**
     * Takes the cached scriptTabList, or fetches it when the cache is empty, keeps only the
     * allowed tabs and writes the result back. Errors fall back to the command tab plus the first
     * fixed tab, and that fallback is cached too.
     */
    fun recommendTabsObservable(cmd: String) : Observable<List<String>> {
        return Observable.just(relatedConfig.scriptTabList ?: "")
            .timeout(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .flatMap(TabListMapper)
            .map { result ->
                if (result.isEmpty()) {
                    // An empty string, whether the cache was unset or the fetch failed, gives the
                    // command tab plus the first fixed tab.
                    listOf(cmd, "\u5c1d\u65b0")
                } else {
                    // The server order is kept. For example, for the list "B,cmd,news" only cmd
                    // and news remain, in that order.
                    val news = "\u5c1d\u65b0"
                    val refined = "\u7cbe\u9009\u6c64"
                    // Only the command tab and the two fixed tabs are kept
                    result.split(",")
                        .filter {
                            when (it) {
                                // Entries are compared exactly as split, with no trimming, so an
                                // entry with surrounding spaces is dropped. If nothing matches,
                                // the empty list is saved as an empty string, and the next call
                                // fetches again.
                                cmd, news, refined -> true
                                else -> false
                            }
                        }
                }
            }
            .onErrorReturn { listOf(cmd, "\u5c1d\u65b0") }
            .doOnNext(CommandListSaver)
    }

    private object TabListMapper : Function<String, Observable<String>> {
        override fun apply(v: String) : Observable<String> {
            // StringDataMapper turns failure or missing data into an empty string, not an error.
            return if (v.isEmpty()) {
                configByKey2(FeatureKey.SCRIPT_TAB_LIST)
                    .map(StringDataMapper)
            } else {
                Observable.just(v)
            }
        }
    }

    private object CommandListSaver : Consumer<List<String>> {
        override fun accept(v: List<String>) {
            // Joins with commas to match the split in recommendTabsObservable.
            relatedConfig.scriptTabList = v.joinToString(",")
        }
    }

    fun submitConfigObservable() : Observable<TextLengthLimits> {
        val cached = relatedConfig.storySubmitConfig
        // The mapper caches whatever it produces, defaults included, so later calls reuse it.
        return if (cached == null) {
            configByKey2(FeatureKey.SUBMIT_CONFIG)
                .map(SubmitConfigMapper)
        } else {
            Observable.just(cached)
        }
    }

    private object SubmitConfigMapper : Function<Result<String>, TextLengthLimits> {
        override fun apply(result: Result<String>) : TextLengthLimits {
            // Failure or empty data store default TextLengthLimits, so a failed fetch is cached
            // too and is not retried.
            if (result.isSuccess() && !result.data.isNullOrEmpty()) {
                relatedConfig.storySubmitConfig = TextLengthLimits(result.data)
            } else {
                relatedConfig.storySubmitConfig = TextLengthLimits()
            }

            // Not null, because one of the two branches above has just assigned it.
            return relatedConfig.storySubmitConfig!!
        }
    }

    /**
     * Returns the stored value, or null if none has been set. This method does no fetch.
     */
    fun luckySwitch() : LuckySwitch? {
        return relatedConfig.luckySwitch
    }

    /**
     * Reuses or fetches the contacts, then hands them to the consumer. The defaults mean no view,
     * color -1 and no callback.
     */
    fun subscribeOfficialContacts(view: TextView? = null,
                                  color: Int = -1,
                                  callback: ((SpannableStringBuilder) -> Unit)? = null): Disposable {
        // Subscribes immediately. Disposing the returned handle stops the fetch and the delivery
        // to the consumer.
        return officialContactsObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(OfficialContactSpanConsumer(view, color, callback))
    }
}
