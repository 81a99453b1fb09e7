/*
 * Maps an identity-check reply to its image string: a successful reply with non-null data yields
 * data.img, and anything else throws UploadException with the stored result's message or a fixed
 * fallback, which RxJava's map turns into onError.
 */
package app.net

import app.netlog.UploadException
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.QiNiuResponse
import io.reactivex.rxjava3.functions.Function

class QiniuImageExtractor constructor(
    private val result: Result<QiNiuResponse>
) : Function<Result<QiNiuResponse?>, String> {

    @Throws(Exception::class)
    override fun apply(rsp: Result<QiNiuResponse?>): String {
        if (rsp.isSuccess()) {
            val data = rsp.data
            if (data != null) return data.img
        }
        throw UploadException(result.msg ?: "图片涉嫌违规")
    }
}
