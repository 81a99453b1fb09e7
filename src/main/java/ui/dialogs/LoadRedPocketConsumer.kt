/*
 * Handles the red pocket info response for RedPocketDialog. On failure it shows the server message
 * and closes the dialog. On success it stores the result on the dialog and marks past-expiry
 * pockets as state 3. It then sends the user's own pockets and state 2 to the detail screen. It
 * renders state 1 as openable and state 3 as expired, and the two differ only in button and notice
 * visibility and the background.
 */
package ui.dialogs

import app.format.getRedPocketUserDisplayName
import app.util.AppUtils
import app.util2.ToastUtil
import com.zenmelin.oao.R
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.RedPocketResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.chat.RedPocketActivity
import com.zenmelin.oao.util.GlideImageUtils
import io.reactivex.rxjava3.functions.Consumer

class LoadRedPocketConsumer(private val dialog: RedPocketDialog) : Consumer<Result<*>> {

    override fun accept(result: Result<*>) {
        if (result.isSuccess().not()) {
            ToastUtil.showToastWithDuration(0, result.msg)
            dialog.dismiss()
        } else {
            // The cast expects this payload type, and any other payload throws ClassCastException.
            val redPocketResponse = result.data as RedPocketResponse.Result
            // Kept on the dialog so ReceiveSuccessConsumer can later read the sender and recipient
            // names and ids.
            dialog.redPocketResult = redPocketResponse
            // The Elvis operator binds tighter than <=, so a null expireTime becomes 0 and always
            // counts as expired.
            if (redPocketResponse.expireTime ?: 0L <= System.currentTimeMillis()) {
                //已过期
                redPocketResponse.state = 3
            }
            // Checked before state, so the sender goes to details whatever state the pocket is in.
            if (AppUtils.isCurrentUserId(redPocketResponse.fromUid)) {
                //自己发的红包直接进入红包详情
                RedPocketActivity.start(dialog.packetId, dialog.context)
                dialog.dismiss()
                return
            }

            val fromUser = redPocketResponse.fromUser

            // Any state other than 1, 2 or 3 leaves the content layout hidden, as set in initData,
            // while the dialog stays open.
            when (redPocketResponse.state) {
                1 -> {
                    //显示窗口、打开按钮，隐藏过期提示

                    dialog.contentLayout?.setVisibleIf(true)
                    dialog.openButton?.also {
                        it.setVisibleIf(true)
                    }
                    dialog.expiredGroup?.also {
                        it.setVisibleIf(false)
                    }
                    //背景
                    dialog.contentLayout?.setBackgroundResource(R.drawable.hb_bg_1)
                    //来自
                    dialog.titleView?.text =
                        "${fromUser?.getRedPocketUserDisplayName()}发出的红包"
                    //头像
                    GlideImageUtils.loadImage(
                        dialog.context,
                        fromUser?.avatar,
                        dialog.senderAvatar
                    )
                    //祝福语
                    dialog.messageView?.text = redPocketResponse.bless
                }
                2 -> {
                    //直接进入红包详情
                    RedPocketActivity.start(dialog.packetId, dialog.context)
                    dialog.dismiss()
                }
                3 -> {
                    //已过期
                    //显示窗口、过期提示，隐藏打开按钮

                    dialog.contentLayout?.setVisibleIf(true)
                    dialog.openButton?.also {
                        it.setVisibleIf(false)
                    }
                    dialog.expiredGroup?.also {
                        it.setVisibleIf(true)
                    }
                    //背景
                    dialog.contentLayout?.setBackgroundResource(R.drawable.hb_bg_2)
                    //来自
                    dialog.titleView?.text =
                        "${fromUser?.getRedPocketUserDisplayName()}发出的红包"
                    //头像
                    GlideImageUtils.loadImage(
                        dialog.context,
                        fromUser?.avatar,
                        dialog.senderAvatar
                    )
                    //祝福语
                    dialog.messageView?.text = redPocketResponse.bless
                }

            }
        }
    }


}
