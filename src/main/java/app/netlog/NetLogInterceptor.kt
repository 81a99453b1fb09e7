package app.netlog

import app.util2.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL and the response code under the given tag.
 */
class NetLogInterceptor(private val tag: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        LogUtils.debugFormat(tag, "%s %s -> %d", request.method, request.url, response.code)
        return response
    }
}
