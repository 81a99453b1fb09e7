/*
 * Creates the TitleApi proxy from the shared Retrofit on first use.
 */
package app.api2

import com.zenmelin.oao.http.HttpClientManager

object TitleApiHolder {

    val api: TitleApi by lazy {
        HttpClientManager.getRetrofit().create(TitleApi::class.java)
    }

}
