/*
 * Acts as an RxJava map step that writes a Bitmap as JPEG at quality 70 to the given file,
 * creating missing parent directories first, logs the resulting size, and passes the file on to
 * the next step.
 */
package com.zenmelin.oao.module.home

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Function
import app.util2.FileUtils
import app.util2.LogUtils
import java.io.File
import java.io.FileOutputStream

class CompressToFileFunction(
        private val file: File
) : Function<Bitmap, File> {
    override fun apply(bitmap: Bitmap): File {
        val targetFile = File(file.path)
        val parentFile = File(targetFile.parent)
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        // The stream is closed in finally even if compress throws; the exception then reaches the
        // Rx error handler.
        val outputStream = FileOutputStream(targetFile)
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
            outputStream.flush()
        } finally {
            outputStream.close()
        }
        LogUtils.warn("普通压缩后:${FileUtils.getFileSizeKb(targetFile.path)}", "tag")
        return file
    }
}
