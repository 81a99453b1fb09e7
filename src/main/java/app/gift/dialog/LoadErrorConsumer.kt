package app.gift.dialog

import app.common.res.ResourceHelper
import app.util2.ToastUtil
import com.zenmelin.wolf.common.R

object LoadErrorConsumer: li.g_2<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
        ToastUtil.showShortToast(ResourceHelper.context.getString(R.string.data_load_failed))
    }
}
