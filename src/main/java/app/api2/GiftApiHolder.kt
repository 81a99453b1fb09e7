/*
 * Builds one GiftApi proxy from the shared Retrofit on first access.
 */
package app.api2

import com.zenmelin.oao.http.HttpClientManager

object GiftApiHolder {

    val api: GiftApi by lazy {
        HttpClientManager.getRetrofit().create(GiftApi::class.java)
    }
}
