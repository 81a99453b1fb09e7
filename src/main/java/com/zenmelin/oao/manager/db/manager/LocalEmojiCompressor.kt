/*
 * Rx Function that scales a local image to 1920 by 1920, saves it as JPEG in the manager's
 * cacheDir and emits the cached path.
 */
package com.zenmelin.oao.manager.db.manager

import android.graphics.Bitmap
import com.blankj.utilcode.util.EncryptUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

class LocalEmojiCompressor(private val manager: CustomEmojiManager): Function<String, Observable<String>> {

    override fun apply(path: String): Observable<String> {
        // The name joins the MD5 of the source path, the current milliseconds and the source
        // extension, so repeated calls on one file create separate cache files.
        val cachePath = File(manager.cacheDir, "${EncryptUtils.encryptMD5ToString(path)}${System.currentTimeMillis()}.${FileUtils.getFileExtension(path)}").path
        val scaled = ImageUtils.scale(ImageUtils.getBitmap(path), 1920, 1920, false)
        ImageUtils.save(scaled, FileUtils.getFileByPath(cachePath), Bitmap.CompressFormat.JPEG, false)
        return Observable.just(cachePath)
    }

}
