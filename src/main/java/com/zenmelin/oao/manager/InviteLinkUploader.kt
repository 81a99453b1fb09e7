/*
 * Gates an invite-code upload on a successful result and reports the code parsed from inviteLink
 * together with the push device token. The link is split on "::", and the third part is split on
 * "=" into alternating keys and values. Only the "code" key is used. Every failed path ends in an
 * error Observable.
 */
package com.zenmelin.oao.manager

import android.text.TextUtils
import app.net.ApiClient
import com.zenmelin.oao.http.Result
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import push.PushManager

class InviteLinkUploader(private val inviteLink: String?) : Function<Result<*>, Observable<Boolean>> {

    override fun apply(rst: Result<*>): Observable<Boolean> {
        // rst.data is only checked for null here and is not read further.
        return if (rst.isSuccess() && rst.data != null) {
            val params = LinkedHashMap<String, String>().apply {
                if (inviteLink?.startsWith("oao") == true) {
                    val messageArray = inviteLink.split("::")
                    if (messageArray.size >= 3 && messageArray[1] == "newInvite") {
                        val data = messageArray[2].split("=").let {
                            // An odd count drops the last piece so that pairs line up. For
                            // example, "code=AB=x" becomes ["code","AB"], which gives code→AB.
                            if (it.size % 2 != 0) it.subList(0, it.size - 1) else it
                        }
                        if (data.isNotEmpty()) {
                            var index = 0
                            while (index < data.size) {
                                put(data[index], data[index + 1])
                                index += 2
                            }
                        }
                    }
                }
            }
            val inviteCode = params["code"]
            val deviceToken = PushManager.deviceToken
            if (!TextUtils.isEmpty(inviteCode) && !TextUtils.isEmpty(deviceToken)) {
                val postParams = hashMapOf(
                    "deviceId" to deviceToken,
                    "inviteCode" to inviteCode
                )
                // The response is reduced to its isSuccess flag.
                return ApiClient.getApiService().uploadInviteUserCode(postParams)
                    .map(ResultSuccessMapper)
            }
            // An error is raised when either the parsed code or the device token is empty.
            Observable.error(Throwable("邀请码：$inviteCode 设备号：$deviceToken 为空"))
        } else {
            Observable.error(Throwable("邀新活动获取失败，下次继续！"))
        }
    }
}
