/*
 * Uploads a local file to Qiniu cloud storage as an Observable of strings. uploadFile builds the
 * storage key from an optional user folder, a hash of a random UUID and the file's extension, then
 * calls upload. upload fetches a bucket token on the io scheduler, runs QiniuUploadTask with that
 * token, and pipes the task's output through QiniuIdentityFlatMap for the optional identity check.
 * uploadAvatar is uploadFile fixed to the avatar bucket.
 */
package app.net

import app.netlog.QiniuUploader as QiniuUploadManager
import app.netlog.QiniuUploadTask
import app.netlog.UploadException
import app.util2.HashUtils
import app.util2.LogUtils
import com.zenmelin.oao.http.body.QiNiuBody
import com.zenmelin.oao.manager.UserSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.UUID

object QiniuUploader {

    /**
     * 七牛云图片上传:
     * 1. 请求后台七牛文件存储的token
     * 2. 上传文件
     * 3. 上传文件输出存储地址
     */
    fun upload(
        bucket: String,
        key: String,
        file: String,
        identityCheck: Boolean,
        identityType: Int
    ): Observable<String> {
        // A failed token reply, or one without data, throws UploadException inside flatMap, so
        // subscribers get onError and no file upload starts.
        return ApiClient.getApiService().qiniuToken(QiNiuBody(bucket, key))
            .subscribeOn(Schedulers.io())
            .flatMap { result ->
                // 请求七牛云存储的token
                if (result.isSuccess() && result.data != null) {
                    val uploader = Observable.create(
                        QiniuUploadTask(
                            QiniuUploadManager.getInstance(),
                            result.data!!.token,  // token
                            file,  /*本地path*/key
                        )
                    )
                    uploader.flatMap(
                        QiniuIdentityFlatMap(
                            identityCheck,
                            identityType,
                            result
                        )
                    )
                } else {
                    throw UploadException(result.msg ?: "图片上传失败")
                }
            }
    }

    @JvmStatic
    @JvmOverloads
    fun uploadAvatar(
        pathOrUrl: String,
        identityCheck: Boolean = true,
        identityType: Int = 0
    ): Observable<String> {
        return uploadFile(
            pathOrUrl,
            "avatar",
            identityCheck = identityCheck,
            identityType = identityType
        )
    }

    /**
     * The userDir default is read from UserSession on each call and falls back to "default";
     * passing null or empty drops the folder prefix, and a non-null key is used as given, skipping
     * the hash and extension.
     */
    @JvmOverloads
    fun uploadFile(
        pathOrUrl: String,
        bucket: String = "avatar",
        userDir: String? = UserSession.getInstance().userId ?: "default",
        key: String? = null,
        identityCheck: Boolean = true,
        identityType: Int = 0
    ): Observable<String> {
        // 文件夹分割
        // bucketName/userId/path
        // 找到文件后缀
        var ext = ""
        // The extension starts at the first dot in the file name. "photo.jpg" gives ".jpg",
        // "a.b.png" gives ".b.png", and anything containing "tmp" gives "".
        val index = pathOrUrl.indexOf(".", pathOrUrl.lastIndexOf('/') + 1)
        // The search starts after the last slash, so dots in folder names are ignored; with no
        // slash it starts at index 0.
        if (index != -1) {
            ext = pathOrUrl.substring(index)
            if (ext.contains("tmp", false)) {
                ext = ""
            }
        }
        // Example: userDir "42" and ext ".jpg" give "42/" + hash + ".jpg"; trim applies only to
        // the hash-plus-extension part.
        val newKey = key
            ?: ((if (userDir.isNullOrEmpty()) "" else "$userDir/")
                    + (HashUtils.hash(UUID.randomUUID().toString().replace("-", "", false))
                    + ext).trim())
        LogUtils.debugFormat("QiniuHandler", "qiniu upload path is $pathOrUrl")
        LogUtils.debugFormat("QiniuHandler", "qiniu upload key is $newKey")
        return upload(bucket, newKey, pathOrUrl, identityCheck, identityType)
    }
}
