/*
 * String constants that label data categories such as location, clipboard, video and audio.
 */
package com.bytedance.bpea.entry.common

class DataType {
    companion object {
        const val LOCATION_SDK = "locationSDK"
        const val LAT_AND_LON = "latitudeAndLongitude"
        const val CLIPBOARD = "clipboard"
        const val VIDEO = "video"
        const val AUDIO = "audio"
    }
}
