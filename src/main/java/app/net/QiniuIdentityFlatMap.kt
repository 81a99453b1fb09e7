/*
 * Second stage of an upload chain: apply receives the string the file upload emitted and either
 * emits it unchanged or, when identityCheck is set, posts it with identityType to the
 * identity-check API on the io scheduler and emits the image string that QiniuImageExtractor takes
 * from the reply; uploadResult is kept only to supply that extractor's error message.
 */
package app.net

import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.body.QiNiuIdentityBody
import com.zenmelin.oao.http.result.QiNiuResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

class QiniuIdentityFlatMap constructor(
    private val identityCheck: Boolean,
    private val identityType: Int,
    private val uploadResult: Result<QiNiuResponse>
) : Function<String, ObservableSource<String>> {

    @Throws(Exception::class)
    override fun apply(qiniuKey: String): ObservableSource<String> {
        return if (identityCheck) {
            ApiClient.getApiService()
                .qiniuIdentity(QiNiuIdentityBody(qiniuKey!!, identityType))
                .subscribeOn(Schedulers.io())
                .map(QiniuImageExtractor(uploadResult))
        } else {
            Observable.just(qiniuKey)
        }
    }
}
