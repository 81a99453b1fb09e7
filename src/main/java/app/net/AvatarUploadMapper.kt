/*
 * Turns an upload key into an avatar upload: apply passes the key, the stored path and the
 * compress flag to QiniuUploader.upload, so it can serve as an RxJava flatMap step.
 */
package app.net

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

class AvatarUploadMapper constructor(
    private val path: String?,
    private val compress: Boolean
) : Function<String, ObservableSource<String>> {

    @Throws(Exception::class)
    override fun apply(uploadKey: String): ObservableSource<String> {
        return QiniuUploader.upload(
            "avatar",
            uploadKey!!,
            path!!,
            compress,
            0
        )
    }
}
