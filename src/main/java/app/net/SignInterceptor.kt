/*
 * Adds signing, login and device headers to each OkHttp request and reports failed calls before
 * rethrowing them. A sign is computed only when a token exists and the method is POST or PUT, from
 * the form fields, the JSON body text, or neither; all other requests send an empty sign.
 * Timestamp, token, platform, version and env headers are set on every request.
 */
package app.net

import app.common.res.ResourceHelper
import app.request.SignUtils
import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.UserSession
import com.zenmelin.oao.util.AppHelper
import com.zenmelin.oao.util.SdkInitializer
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okio.Buffer

class SignInterceptor : Interceptor {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val timestamp = AppController.get().systemCurrentTime.toString()
        // A missing token becomes an empty string, which skips signing and is still sent as the
        // access_token header.
        val accessToken = UserSession.getInstance().token ?: ""

        var sign = ""
        val originRequest = chain.request()
        if (accessToken.isNotEmpty()) { //没有登录 不用设置sign字段
            val method = originRequest.method
            if ("POST" == method || "PUT" == method) { // 参数放在请求体中签名
                val body = originRequest.body
                sign = when {
                    body is FormBody -> {
                        // A linked map keeps the fields in body order, and the still-encoded names
                        // and values are what gets signed.
                        val formMap = linkedMapOf<String, String>()
                        for (i in 0 until body.size) {
                            formMap[body.encodedName(i)] = body.encodedValue(i)
                        }
                        SignUtils.signParams(accessToken, formMap, null)
                    }
                    // Media type equality compares the whole type string, so a JSON body whose
                    // type is written differently falls through to the else branch.
                    body != null && body.contentType() == JSON_MEDIA_TYPE -> {
                        val buffer = Buffer()
                        // The body is copied into a buffer so its text can be signed as a UTF-8
                        // string.
                        body.writeTo(buffer)
                        val formJsonParams = buffer.readUtf8()
                        SignUtils.signParams(accessToken, null, formJsonParams)
                    }
                    else -> SignUtils.signParams(accessToken, null, null)
                }
            }
        }

        val request = originRequest.newBuilder().apply {
            // ------------------公共参数--------------------------
            header("timestamp", timestamp)
            header("access_token", accessToken)
            header("sign", sign)
            // ------------------设备参数--------------------------
            header("platform", "android")
            val ver = AppHelper.getAppVersionName()
            header("ver", ver)
            header("env", "release")
        }.build()

        // Failures are reported with the URL and message, then rethrown so the caller still sees
        // them.
        try {
            return chain.proceed(request)
        } catch (e: Exception) {
            val combined = "${request.url}:${e.message}"
            SdkInitializer.reportException(
                ResourceHelper.context,
                Throwable(combined, e)
            )
            throw e
        }
    }
}
