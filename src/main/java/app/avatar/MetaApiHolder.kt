/*
 * Creates one MetaApi implementation from the shared Retrofit instance, lazily, on first use.
 */
package app.avatar

import com.zenmelin.oao.http.HttpClientManager

object MetaApiHolder {
    val api: MetaApi by lazy {
        HttpClientManager.getRetrofit().create(MetaApi::class.java)
    }
}
