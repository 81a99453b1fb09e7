/*
 * Collects a device snapshot when it receives a Pair. The first element is stored as the emulator
 * value and the second as emurs, together with device info and the push token. The map is kept in
 * the shared ref for the caller and also sent as a "deviceDetail" tracking event.
 */
package com.zenmelin.oao.manager

import com.zenmelin.oao.util.DeviceInfoUtils
import kotlin.jvm.internal.Ref
import push.PushManager
import io.reactivex.rxjava3.functions.Consumer

class DeviceInfoReporter<T>(private val deviceInfo: Ref.ObjectRef<Map<String, Any?>>) : Consumer<Pair<*, *>> {

    override fun accept(value: Pair<*, *>) {
        val content = DeviceInfoUtils.getDeviceInfo()
        val deviceId = PushManager.deviceToken ?: ""
        val emulator = value.first
        // A null second element becomes an empty string, but a non-null value that is not a String
        // fails this cast.
        val emurs = value.second as String? ?: ""
        val params = mapOf(
            "content" to content,
            "deviceId" to deviceId,
            "emulator" to emulator,
            "emurs" to emurs
        )
        deviceInfo.element = params
        TrackingReporter.trackObjectEvent("deviceDetail", params)
    }
}
