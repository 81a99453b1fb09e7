/*
 * Declares the Retrofit endpoints under /v1/teenager for reading the config and gallery, switching
 * the mode on, and verifying or changing its password. Each call returns an RxJava Observable,
 * whose request runs only when it is subscribed.
 */
package app.api

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.module.lanlavo.body.ModifyPasswordBody
import com.zenmelin.oao.module.lanlavo.body.LanlavoOnBody
import com.zenmelin.oao.module.lanlavo.body.VerifyPasswordBody
import com.zenmelin.oao.module.lanlavo.result.LanlavoConfig
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * 青少年模式
 */
interface LanlavoApi {
    @GET("/v1/teenager")
    fun getLanlavoConfig(): Observable<Result<LanlavoConfig>>

    /**
     * This uses the same path as getLanlavoConfig: the GET reads the config, and this POST sends a
     * LanlavoOnBody to it.
     */
    @POST("/v1/teenager")
    fun turnOnLanlavo(@Body body: LanlavoOnBody): Observable<Result<Any>>

    @POST("/v1/teenager/pwd")
    fun verifyLanlavoPassword(@Body body: VerifyPasswordBody): Observable<Result<Boolean>>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path, while
     * the slash-prefixed paths here start at the host root.
     */
    @POST("v1/teenager/night")
    fun checkNightMode(@Body body: VerifyPasswordBody): Observable<Result<Int>>

    /**
     * This uses the same path as verifyLanlavoPassword, but the PUT verb with a ModifyPasswordBody
     * makes it a separate endpoint.
     */
    @PUT("/v1/teenager/pwd")
    fun modifyLanlavoPassword(@Body body: ModifyPasswordBody): Observable<Result<Boolean>>

    @GET("/v1/teenager/gallery")
    fun getLanlavoGallery(): Observable<Result<List<String>>>
}
