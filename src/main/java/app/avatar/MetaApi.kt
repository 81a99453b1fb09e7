/*
 * Declares the Retrofit endpoints that fetch item metadata and gift metadata, each as a wrapped
 * list result.
 */
package app.avatar

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.manager.loader.GiftData
import com.zenmelin.oao.manager.loader.MetaData
import retrofit2.http.GET

interface MetaApi {
    @GET("v1/meta/items")
    suspend fun fetchItems(): Result<List<MetaData>>

    @GET("/v1/meta/gift")
    suspend fun fetchGifts(): Result<List<GiftData>>
}
