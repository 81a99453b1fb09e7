/*
 * Reuses the parent password screen. initViews sets the title and prompt once from
 * LanlavoManager.nightHour, and the action button sends the typed password to one of three
 * presenter calls. Results come back through showJoinState, showDismissState or showMemberCount,
 * and each of these first dismisses the loading dialog. handler and exitTask are shared by
 * showJoinState and onDestroyView, so a delayed exit that is still pending can be cancelled when
 * the view goes away.
 */
package oao.lanlavo.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.view.View
import app.live.auction.ViewActionTask
import app.lanlavo.LanlavoFragments
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager
import com.zenmelin.oao.util.setDelayClickListener

/**
 * Password screen whose title, prompt and action all depend on LanlavoManager.nightHour (11 to 14); any
 * other mode leaves the texts unchanged and the button does nothing.
 */
class LanlavoModeFragment: LanlavoPasswordFragment() {
    /**
     * Created on the first successful check in mode 14; while it is null, the removal in
     * onDestroyView does nothing.
     */
    private var handler: Handler? = null
    /**
     * A single instance is posted and removed, so removeCallbacks can find the earlier posting of
     * this same object.
     */
    private val exitTask = ViewActionTask(this, 24)

    override fun bindData() {}

    override fun setupWidgets() {
        super.setupWidgets()
        // Mode 11 switches the mode with the password, modes 12 and 14 share checkPassword, and
        // mode 13 uses verifyPassword. Any other nightHour makes the click do nothing.
        actionTextView?.setDelayClickListener {
            when(LanlavoManager.nightHour) {
                11 -> {
                    showLoading("", true)
                    inputPassword?.let {
                        presenter.switchLanlavoMode(it, false)
                    }
                }

                12, 14 -> {
                    showLoading("", true)
                    inputPassword?.let {
                        presenter.checkPassword(it)
                    }
                }

                13 -> {
                    showLoading("", true)
                    inputPassword?.let {
                        presenter.verifyPassword(it)
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(v: View) {
        super.initViews(v)
        // The texts are chosen only when the view is built, so a later change to nightHour does
        // not refresh them.
        when(LanlavoManager.nightHour) {
            11 -> {
                titleTextView?.let {
                    it.text = "关闭青少年模式"
                }
                contentTextView?.let {
                    it.text = "请输入密码确认"
                }
            }

            12 -> {
                titleTextView?.let {
                    it.text = "修改密码"
                }
                contentTextView?.let {
                    it.text = "请输入当前密码"
                }
            }

            13 -> {
                titleTextView?.let {
                    it.text = "请输入青少年模式密码"
                }
                contentTextView?.let {
                    it.text = "为了保障充足的休息时间，你在每日晚22时至次日6时期间无法使用海龟汤，或由监护人输入密码后继续使用"
                }
            }

            14 -> {
                titleTextView?.let {
                    it.text = "请输入青少年模式密码"
                }
                contentTextView?.let {
                    it.text = "此设备已开启青少年模式，退出登录请先输入青少年模式密码"
                }
            }
        }
    }

    /**
     * A null or empty message is ignored, so the error view keeps its previous visibility and
     * text.
     */
    fun showMessage(message: String?) {
        if (!message.isNullOrEmpty()) {
            errorTextView?.setVisibleIf(true)
            errorTextView?.text = message
        }
    }

    /**
     * When select is false, the server message is shown as it is. When select is true and the
     * check fails, a fixed wrong-password text is shown instead. On success, mode 12 opens the
     * setup screen with the current password, mode 14 schedules the exit, and other modes do
     * nothing further.
     */
    override fun showJoinState(message: String?, select: Boolean, success: Boolean) {
        dismissDialog()

        if (select) {
            if (success) {
                when(LanlavoManager.nightHour) {
                    12 -> {
                        val fm = requireFragmentManager()
                        LanlavoFragments.showSetupPass(fm, inputPassword)
                    }

                    14 -> {
                        showLoading("正在退出...", true)
                        if (handler == null) {
                            handler = Handler()
                        }
                        // Removing before posting keeps at most one exit pending, so a second
                        // success within 1500 ms restarts the delay rather than running exitTask
                        // twice.
                        handler?.removeCallbacks(exitTask)
                        handler?.postDelayed(exitTask, 1500)
                    }
                }
            } else {
                showMessage("密码错误，请重试")
            }
        }
        else {
            showMessage(message)
        }
    }

    override fun showDismissState(msg: String?, success: Boolean, open: Boolean) {
        dismissDialog()
        if (success) {
            // The new open state is stored before popping to main, and the toast text follows the
            // same open flag.
            LanlavoManager.setLanlavoOpen(open)
            val fm = requireFragmentManager()
            LanlavoFragments.popToMain(fm)
            showToast(if (open) "青少年模式开启成功" else "青少年模式已关闭")
        }
        else {
            showMessage(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a pending exit from running after the view has been destroyed.
        handler?.removeCallbacks(exitTask)
    }

    override fun showSelectState(message: String?, success: Boolean) {}

    override fun showMemberCount(count: Int?, msg: String?, success: Boolean) {
        dismissDialog()
        if (success) {
            // A null count is stored as 0 before the hosting activity is finished.
            val number = count ?: 0
            LanlavoManager.config.nightOffTs = number
            requireActivity().finish()
        }
        else {
            showMessage(msg)
        }
    }

    companion object {
        const val MODE_NONE = 0
    }
}
