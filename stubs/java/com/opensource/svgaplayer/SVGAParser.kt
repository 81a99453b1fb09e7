// Stand-in for SVGAPlayer (not the real library): parser that reads nothing and hands every caller
// an empty SVGAVideoEntity on the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.InputStream
import java.net.URL
import java.util.concurrent.ThreadPoolExecutor

/**
 * Unlike SVGAPlayer, which decodes off the main thread and calls onError when a source cannot be
 * read, this parser never calls onError, and the context it stores is never used.
 */
class SVGAParser(context: Context?) {

    private var context: Context? = context?.applicationContext

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        complete("assets:$name", callback)
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        complete(url.toString(), callback)
    }

    fun decodeFromInputStream(
        inputStream: InputStream,
        cacheKey: String,
        callback: ParseCompletion?,
        closeInputStream: Boolean = false
    ) {
        if (closeInputStream) {
            try {
                inputStream.close()
            } catch (e: Exception) {
                Log.w(TAG, "close failed", e)
            }
        }
        complete(cacheKey, callback)
    }

    fun parse(assetsName: String, callback: ParseCompletion?) {
        decodeFromAssets(assetsName, callback)
    }

    fun parse(url: URL, callback: ParseCompletion?) {
        decodeFromURL(url, callback)
    }

    fun parse(inputStream: InputStream, cacheKey: String, callback: ParseCompletion?, closeInputStream: Boolean = false) {
        decodeFromInputStream(inputStream, cacheKey, callback, closeInputStream)
    }

    private fun complete(source: String, callback: ParseCompletion?) {
        Log.d(TAG, "decode $source: nothing read, empty entity")
        MAIN.post { callback?.onComplete(SVGAVideoEntity()) }
    }

    companion object {
        private const val TAG = "SVGAParser-standin"
        private val MAIN = Handler(Looper.getMainLooper())
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared

        /** Accepted and unused: nothing is decoded. */
        fun setThreadPoolExecutor(executor: ThreadPoolExecutor) {
        }
    }
}
