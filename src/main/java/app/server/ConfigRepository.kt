package app.server

import android.widget.TextView
import app.model4.TextLengthLimits
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.config.LuckySwitch
import com.zenmelin.oao.manager.config.OfficialContact
import com.zenmelin.oao.manager.config.RelatedConfig
import ii.r_2
import ji.b_2
import li.g_2
import li.o_2
import java.util.concurrent.TimeUnit

/**
 * Caches config values in relatedConfig. Each observable returns the cached value when present and
 * fetches by key only otherwise.
 */
object ConfigRepository {

    val relatedConfig = RelatedConfig()

    fun configByKey2(key: FeatureKey) : r_2<Result<String>> {
        return ApiClient.getApiService().configByKey(key.value)
    }

    fun isEnjoyEnabled() : Boolean {
        // Unset means enabled, which matches the mappers that treat failed or empty results as
        // true.
        return relatedConfig.audioVerifyCheck ?: true
    }

    fun enjoySwitchObservable() : r_2<Boolean> {
        val cached = relatedConfig.enjoySwitch
        return if (cached != null) {
            r_2.just(cached)
        } else {
            // The flag is cached after it is emitted, so later calls skip the request.
            configByKey2(FeatureKey.ENJOY_USE_ENTER)
                .map(EnjoyFlagMapper)
                .doAfterNext(EnjoyFlagSaver)
        }
    }

    private object EnjoyFlagMapper : o_2<Result<String>, Boolean> {
        override fun apply(result: Result<String>) : Boolean {
            // Failure and empty data map to true. Any value other than "1" maps to false.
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

    private object EnjoyFlagSaver : g_2<Boolean> {
        override fun accept(value: Boolean) {
            relatedConfig.enjoySwitch = value
        }
    }

    var officialContacts: List<OfficialContact> = emptyList()

    fun officialContactsObservable() : r_2<List<OfficialContact>> {
        // An empty list counts as not loaded, so an empty server reply is fetched again on every
        // call.
        return if (officialContacts.isEmpty()) {
            ApiClient.getApiService()
                .requestOfficialContact()
                .map(OfficialContactMapper)
        } else {
            r_2.just(officialContacts)
        }
    }

    private object OfficialContactMapper : o_2<Result<List<OfficialContact>>, List<OfficialContact>> {
        override fun apply(result: Result<List<OfficialContact>>) : List<OfficialContact> {
            // On failure the previously held list is returned unchanged.
            if (result.isSuccess()) {
                officialContacts = result.data
            }
            return officialContacts
        }
    }

    val defaultTabs = listOf(
        "\u6587\u5b57",
        "\u9898\u5e93"
    )

    fun recommendTabsObservable(cmd: String) : r_2<List<String>> {
        // A missing cached list becomes empty text, which TabListMapper turns into a fetch.
        return r_2.just(relatedConfig.scriptTabList ?: "")
            .timeout(3, TimeUnit.SECONDS)
            .subscribeOn(hj.a_2.c)
            .flatMap(TabListMapper)
            .map { result ->
                if (result.isEmpty()) {
                    // With no tab list, the command tab and one fixed tab are used. The same pair
                    // is the error fallback.
                    listOf(cmd, "\u5c1d\u65b0")
                } else {
                    val news = "\u5c1d\u65b0"
                    val refined = "\u7cbe\u9009\u6c64"
                    // Only the command tab and the two fixed tabs are kept
                    result.split(",")
                        .filter {
                            when (it) {
                                cmd, news, refined -> true
                                else -> false
                            }
                        }
                }
            }
            .onErrorReturn { listOf(cmd, "\u5c1d\u65b0") }
            .doOnNext(CommandListSaver)
    }

    private object TabListMapper : o_2<String, r_2<String>> {
        override fun apply(v: String) : r_2<String> {
            return if (v.isEmpty()) {
                configByKey2(FeatureKey.SCRIPT_TAB_LIST)
                    .map(StringDataMapper)
            } else {
                r_2.just(v)
            }
        }
    }

    private object CommandListSaver : g_2<List<String>> {
        override fun accept(v: List<String>) {
            // Joined with commas, so ["a","b"] is stored as "a,b" and split again on the next
            // call.
            relatedConfig.scriptTabList = v.joinToString(",")
        }
    }

    fun submitConfigObservable() : r_2<TextLengthLimits> {
        val cached = relatedConfig.storySubmitConfig
        return if (cached == null) {
            configByKey2(FeatureKey.SUBMIT_CONFIG)
                .map(SubmitConfigMapper)
        } else {
            r_2.just(cached)
        }
    }

    private object SubmitConfigMapper : o_2<Result<String>, TextLengthLimits> {
        override fun apply(result: Result<String>) : TextLengthLimits {
            // Failed or empty results still cache default limits, so the fetch runs only once.
            if (result.isSuccess() && !result.data.isNullOrEmpty()) {
                relatedConfig.storySubmitConfig = TextLengthLimits(result.data)
            } else {
                relatedConfig.storySubmitConfig = TextLengthLimits()
            }

            // Both branches above assign it, so it is non-null here.
            return relatedConfig.storySubmitConfig!!
        }
    }

    fun luckySwitch() : LuckySwitch? {
        return relatedConfig.luckySwitch
    }

    /**
     * Reuses or fetches the contacts, then hands them to the consumer. The defaults mean no view,
     * anchor -1 and no callback.
     */
    fun subscribeOfficialContacts(view: TextView? = null,
                                  anchorId: Int = -1,
                                  callback: ((OfficialContact) -> Unit)? = null): b_2 {
        return officialContactsObservable()
            .subscribeOn(hj.a_2.c)
            .observeOn(hi.a_2.a())
            .subscribe(OfficialContactSpanConsumer(view, anchorId, callback))
    }
}
