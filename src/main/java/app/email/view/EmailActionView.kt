/*
 * Declares the callback a lifecycle-bound view gets when an email action finishes.
 */
package app.email.view

import app.base2.LifecycleView

interface EmailActionView : LifecycleView {

    /**
     * 邮件操作完成
     */
    fun onEmailAction()

}
