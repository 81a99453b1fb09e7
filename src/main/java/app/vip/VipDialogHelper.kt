package app.vip

import android.content.Context
import app.relation.LoversDialogs
import app.ui2.DialogBuilder

/**
 * The "members only" prompt shown before using a VIP prop; init sets the OK listener (usually
 * opening the member screen).
 */
object VipDialogHelper {

    fun showVipDialog(context: Context, init: (DialogBuilder) -> Unit) {
        LoversDialogs.showLoversAlertDialog(context, "该道具为会员专享，开通会员后才能使用", "去开通", "取消") {
            init(this)
        }
    }
}
