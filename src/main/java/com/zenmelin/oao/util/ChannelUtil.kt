/*
 * Returns the channel that ChannelReaderUtil reads from the app context. It falls back to "acme"
 * when that read yields null or throws, and a thrown exception is also printed and passed to
 * SdkInitializer.
 */
package com.zenmelin.oao.util

import com.zenmelin.oao.AppController
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelUtil {
    @JvmStatic
    fun getChannel(): String {
        var channel = "acme"
        val context = AppController.getContext()
        try {
            channel = ChannelReaderUtil.getChannel(context) ?: channel
            return channel
        } catch (e: Exception) {
            e.printStackTrace()
            SdkInitializer.reportException(AppController.getContext(), e)
        }
        return "acme"
    }
}
