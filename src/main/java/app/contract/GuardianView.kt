/*
 * Lifecycle-bound view receiving guardian tip and free-guardian messages, both nullable.
 */
package app.contract

import app.base2.LifecycleView

interface GuardianView : LifecycleView {

    fun onGuardianTip(msg: String?)
    fun freeGuardian(msg: String?)
}
