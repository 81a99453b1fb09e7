package com.peldanex.player.render

import android.util.Log

/**
 * Log output of the render engines and AERenderView.
 */
object RenderLogger {

    @JvmStatic
    fun log(message: String?) {
        Log.d("AERenderView", message ?: "null")
    }
}
