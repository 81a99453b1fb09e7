package app.server

import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenmelin.oao.manager.config.ServerConfig
import com.zenmelin.oao.manager.config.ServerFetchService
import com.zenmelin.oao.manager.config.VersionConfig
import com.zenmelin.wolf.common.util.HSON
import app.util2.LogUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.netlog.NetLogInterceptor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient

object ServerConfigManager {
	@JvmField
	var debugMode = false

	@JvmField
	var serverConfig: ServerConfig? = null

	@JvmField
	var versionConfig: VersionConfig? = null

	/**
	 * Built on first access of service; responses are parsed with lenient Gson, and
	 * fetchServerConfig passes its own full URL.
	 */
	private val serviceLazy = lazy {
		Retrofit
			.Builder()
			.baseUrl("https://login.server.example")
			.addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
			.addConverterFactory(GsonConverterFactory.create(Gson().newBuilder().setLenient().create()))
			.build()
			.create(ServerFetchService::class.java)
	}

	/**
	 * Clears every stored preference, not only the config keys; versionConfig is left unchanged.
	 */
	@JvmStatic
	fun resetConfig() {
		serverConfig = null
		configLoaded = false
		ServerUrls.loginUrl = System.getProperty("oao.server") ?: "https://login.server.example"
		ServerUrls.payUrl = System.getProperty("oao.server") ?: "https://pay.server.example:23002"
		prefs?.edit()?.run {
			clear()
			apply()
		}
	}

	@JvmStatic
	val service: ServerFetchService
		get() = serviceLazy.value

	@JvmField
	var configLoaded = false

	/** Audit builds key IM ids with "audit" instead of "prod"; nothing in the app sets it. */
	@JvmField
	var isAuditMode = false
	/**
	 * Without a loaded config this reads true, while isFeatureDisabledByDefault reads false.
	 */
	val isFeatureEnabledByDefault: Boolean
		get() = serverConfig?.hgdEnable ?: true

	val isFeatureDisabledByDefault: Boolean
		get() = serverConfig?.useOldPermissionCheck ?: false

	@JvmField
	var prefs: SharedPreferences? = null

	init {
		// The client is only wrapped in a lazy value that is not kept.
		lazy {
			val httpClient = OkHttpClient.Builder()
			httpClient.apply {
				var unit = TimeUnit.SECONDS
				connectTimeout(5L, unit)
				readTimeout(5L, unit)
				writeTimeout(5L, unit)
				retryOnConnectionFailure(false)
				if (debugMode) interceptors().add(NetLogInterceptor("ServerFetchManager"))
			}
			httpClient.build()
		}
	}

	fun fetchServerConfig(): Observable<ServerConfig> {
		val now = System.currentTimeMillis()
		// A missing timestamp defaults to now, so a stored config without one counts as fresh.
		val serverConfigTimestamp = prefs?.getLong("server_config_local_timestamp", now) ?: now
		// A local copy counts only if saved within the last 12 hours (43,200,000 ms).
		val hasServerConfigLocal = (prefs?.getString("server_config_local", null) != null) && System.currentTimeMillis() - serverConfigTimestamp <= 12 * 60 * 60 * 1000L
		// Saving runs before the timeout, so only configs arriving in time are stored; the limit
		// is 6 s without a fresh local copy, 3 s with one.
		return service.serverConfig((System.getProperty("oao.server") ?: "https://login.server.example:23003") + "/app//android/server.json").doOnNext (ServerConfigSaver)
			.timeout(if (!hasServerConfigLocal) 6000L else 3000L, TimeUnit.MILLISECONDS, Observable.just(1).flatMap(TimeoutFallback(hasServerConfigLocal)))
			.doOnNext {
				// Only reached with a remote result; the timeout path completes empty or errors,
				// leaving both fields as they were.
				serverConfig = it
				versionConfig = it.version
			}
	}
	private class TimeoutFallback(private val fallback: Boolean) : Function<Int, Observable<ServerConfig>> {
		override fun apply(t: Int): Observable<ServerConfig> {
			// With a fresh local copy a timeout completes without a value; otherwise it fails with
			// TimeoutException.
			return if (fallback) {
				Observable.create<ServerConfig> { it.onComplete() }
			} else Observable.error<ServerConfig>(TimeoutException("time out"))
		}
	}

	private val ServerConfigSaver = object : Consumer<ServerConfig> {
		override fun accept(config: ServerConfig) {
			// The JSON and its save time feed the 12-hour freshness check in fetchServerConfig.
			val configJson = HSON.toJson(config)
			LogUtils.debugFormat("ServerFetchManager", "server config loaded from remote: " + configJson)
			prefs?.edit()?.run {
				putString("server_config_local", configJson)
				putLong("server_config_local_timestamp", System.currentTimeMillis())
				apply()
			}
		}
	}
}
