/*
 * Contract implemented by the edit and group publish presenters. Each one exposes its activity,
 * reads the intent, binds views into a container, loads data, reports whether it is saveable,
 * publishes, and handles back, where true means handled.
 */
package app.dynamic.publish

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.data.DynamicPublishRequest
import app.dialog2.ActionClickListener
import app.dialog2.DismissClickListener
import com.zenmelin.oao.base.BaseActivity
import com.zenmelin.oao.util.DialogUtils

interface PublishPage {

    companion object INSTANCE

    object PublishPageHelper {
        /**
         * Both listeners are built with 5, and the confirm listener also receives the page.
         */
        fun showExitConfirm(page: PublishPage) {
            val activity = page.activity
            DialogUtils.createAlertDialog(
                activity,
                false,
                null,
                "确定离开当前页面？离开后内容将不会被保留",
                "确定",
                "取消",
                ActionClickListener(page, 5),
                DismissClickListener(5)
            )
        }
    }

    val activity: BaseActivity
    fun readIntent(intent: Intent?)
    fun bindView(context: Context, inflater: ViewGroup?)
    fun loadDynamic()
    fun isSaveable(): Boolean
    fun publish(request: DynamicPublishRequest)
    fun onBackPressed(): Boolean
}
