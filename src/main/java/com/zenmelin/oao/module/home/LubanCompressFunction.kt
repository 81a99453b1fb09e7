/*
 * Acts as an RxJava flatMap step that hands the saved JPEG to ImageCompressor, writing into the
 * cache images directory under the given name. It caps output at 500 KB and 800 by 800 pixels in
 * JPEG, and returns the compressor's asynchronous Observable of the resulting file.
 */
package com.zenmelin.oao.module.home

import android.graphics.Bitmap
import app.image.compress.ImageCompressor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import app.util2.CacheManager
import java.io.File

class LubanCompressFunction(
        private val fileName: String
) : Function<File, Observable<File>> {
    override fun apply(file: File): Observable<File> {
        val compressor = ImageCompressor.create(file, File(CacheManager.getInstance().imagesDir))
        val options = compressor.options
        // fileName is the same hash core used for the first JPEG, so both outputs share a base
        // name in the images directory.
        options.outputName = fileName
        options.maxSizeKb = 500
        options.maxHeight = 800
        options.maxWidth = 800
        options.format = Bitmap.CompressFormat.JPEG
        options.quality = 4
        return compressor.compressAsync()
    }
}
