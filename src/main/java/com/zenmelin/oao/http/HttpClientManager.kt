/*
 * Builds one shared OkHttp client and one Retrofit instance, each on first use, and hands out
 * Retrofit service proxies. The Retrofit instance takes the lazy client, so every service shares
 * its interceptors and timeouts.
 */
package com.zenmelin.oao.http

import androidx.annotation.Keep
import app.server.ServerUrls
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import app.net.HttpErrorInterceptor
import app.net.SignInterceptor

@Keep
object HttpClientManager {

    private const val TAG = "HttpClientManager"

    private val okhttpClientInstance: OkHttpClient by lazy { httpClient() }

    private val retrofitInstance: Retrofit by lazy { retrofit() }

    internal fun getOkhttpClient(): OkHttpClient = okhttpClientInstance

    internal fun httpClient(): OkHttpClient {
        return OkHttpClient {
            // Application interceptors run in the order they are added, so SignInterceptor handles
            // each request before HttpErrorInterceptor.
            interceptors().add(SignInterceptor())
            interceptors().add(HttpErrorInterceptor(TAG, false))
            retryOnConnectionFailure(true)
        }
    }

    internal fun retrofit(): Retrofit {
        return Retrofit {
            client(getOkhttpClient())
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            baseUrl(ServerUrls.loginUrl)
        }
    }

    /**
     * Goes through the public getRetrofit because a public inline function cannot access the
     * private retrofitInstance.
     */
    inline fun <reified T> create(): T {
        return getRetrofit().create(T::class.java)
    }

    fun getRetrofit(): Retrofit {
        return retrofitInstance
    }
}

@Keep
fun OkHttpClient(block: OkHttpClient.Builder.() -> Unit): OkHttpClient {
    val builder = OkHttpClient.Builder()
    // A zero call timeout removes the overall limit, while the connect, read and write limits
    // below still apply.
    builder.callTimeout(0, TimeUnit.SECONDS)
    builder.connectTimeout(40, TimeUnit.SECONDS)
    builder.readTimeout(50, TimeUnit.SECONDS)
    builder.writeTimeout(30, TimeUnit.SECONDS)
    // Runs last, so the caller's block can override any of these defaults.
    builder.block()
    return builder.build()
}

@Keep
fun Retrofit(block: Retrofit.Builder.() -> Unit): Retrofit {
    val builder = Retrofit.Builder()
    builder.addConverterFactory(GsonConverterFactory.create())
    builder.block()
    val build = builder.build()
    return build
}

@Keep
inline fun <reified T> httpService(): T {
    return HttpClientManager.getRetrofit().create(T::class.java)
}
