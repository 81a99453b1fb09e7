/*
 * Handles a tap on the agree button of AgreementDialog. It saves consent under agree_app_protocol,
 * hides the panel, runs SDK and app setup outside the local environment, and then continues
 * through agreeAction.
 */
package app.account2

import android.view.View
import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.util.SdkInitializer
import app.core.AppInitializer2
import com.zenmelin.oao.ktx.setVisibleIf

class AgreeClickAction(private val host: AgreementDialog) : Function1<View, Unit> {

    override fun invoke(v: View) {
        // The flag is saved first so that a later AgreementDialog reads true and skips the panel.
        ProfileStorageUtil.prefsSecond.putBoolean("agree_app_protocol", true)
        host.rootView?.setVisibleIf(false)
        if (!AppController.get().isLocalEnv) {
            val ctx = host.activity.applicationContext
            if (SdkInitializer.initSdks(ctx, true)) {
                AppInitializer2.init(host.activity.applicationContext, false)
            }
        }
        host.agreeAction.invoke()
    }
}
