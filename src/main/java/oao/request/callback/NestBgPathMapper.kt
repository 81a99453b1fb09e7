/*
 * Ignores the incoming number, uploads the nest background file by absolute path, and returns the
 * upload result cast unchecked to R.
 */
package oao.request.callback

import app.net.QiniuUploader
import io.reactivex.rxjava3.functions.Function
import java.io.File

internal class NestBgPathMapper<T : Number, R : Any>(private val nestBgFile: File) : Function<T, R>{
    override fun apply(t: T): R {
        t.toInt()
        return QiniuUploader.uploadAvatar(nestBgFile.absolutePath, false) as R
    }
}
