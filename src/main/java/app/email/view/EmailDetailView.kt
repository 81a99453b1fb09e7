/*
 * A lifecycle-aware view contract that shows one AppEmail.
 */
package app.email.view

import app.base2.LifecycleView
import com.zenmelin.oao.manager.db.pojo.AppEmail

interface EmailDetailView : LifecycleView {

    fun showEmail(email: AppEmail)

}
