/*
 * Retrofit endpoints for listing obtainable and owned titles and for changing how a title is
 * shown. The two form-encoded POSTs send titleId and visible as form fields, not as a JSON body.
 */
package app.api2

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.usercenter.data.TitleItem
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface TitleApi {

    @GET("v1/title/canObtain")
    suspend fun fetchObtainableTitles(): Result<List<TitleItem>>

    @FormUrlEncoded
    @POST("v1/title/hideTitle")
    suspend fun hideTitle(@Field("titleId") titleId: String, @Field("visible") visible: Boolean): Result<Boolean>

    @FormUrlEncoded
    @POST("v1/title/showFirst")
    suspend fun showFirstTitle(@Field("titleId") titleId: String): Result<Any>

    @GET("v1/title/myTitle")
    suspend fun fetchMyTitles(): Result<List<TitleItem>>
}
