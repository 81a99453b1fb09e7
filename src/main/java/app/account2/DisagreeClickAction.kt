/*
 * Handles a tap on the disagree button. It records that consent was refused and starts
 * BasicModeActivity, leaving the current activity and the consent panel as they are.
 */
package app.account2

import android.content.Intent
import android.view.View
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.basicmode.BasicModeActivity

class DisagreeClickAction(private val host: AgreementDialog) : Function1<View, Unit> {

    override fun invoke(v: View) {
        ProfileStorageUtil.prefsSecond.putBoolean("agree_app_protocol", false)
        val intent = Intent(host.activity, BasicModeActivity::class.java)
        host.activity.startActivity(intent)
    }
}
