package app.dialog

import android.view.View
import app.server.ServerUrls
import com.zenmelin.oao.manager.ActivityStack
import com.zenmelin.oao.module.basic.SimpleWebActivity

internal object StellarRuleClick : Function1<View, Unit> {
    override fun invoke(it: View) {
        val activity = ActivityStack.getInstance().topBaseActivity
        if (activity != null) {
            SimpleWebActivity.start(
                activity, "", ServerUrls.buildAgentUrl("rule/stellar.html?s=critical")
            )
        }
    }
}
