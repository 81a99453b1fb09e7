/*
 * Full-width dialog that shows a love confession on a WritingPaperView, with buttons and a tip
 * chosen from the viewer's role and the confession state. onViewCreated looks up the views and
 * sets their visibility, initData fills the paper, and bindListeners wires the two buttons.
 * Confirm reports BUTTON_POSITIVE to dismissListener and does not close the dialog itself. Cancel
 * only dismisses. One shared flag makes sure that only the first click on either button is
 * handled.
 */
package app.lovers

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import app.ui2.BaseDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.result.LoversResp
import com.zenmelin.oao.ktx.setGone
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.relationship.view.WritingPaperView

class LoversExpressDialog(
    context: Context,
    private val status: Int,
    val isReply: Boolean = true,
    private val userName: String?,
    private val title: String?,
    private val user: SimpleUser?,
    private val content: String? = null,
    private val extra: String? = null,
    private val price: Int? = 1,
    val expired: Boolean = false,
    private val express: LoversResp.Express? = null
) : BaseDialog(context) {

    /**
     * These views are assigned in onViewCreated and must be set before initData or bindListeners
     * touches them.
     */
    private lateinit var writingPaperView: WritingPaperView
    private lateinit var btnSure: TextView
    private lateinit var btnCancel: TextView
    var dismissListener: DialogInterface.OnClickListener? = null
    private lateinit var llView: View
    private lateinit var tipView: TextView

    override fun getWidthRatio(): Float = 1f

    override fun getLayoutId(): Int = R.layout.dialog_lovers_express_content

    override fun onViewCreated(view: View) {
        btnSure = view.findViewById(R.id.btn_sure)
        btnCancel = view.findViewById(R.id.btn_cancel)
        llView = view.findViewById(R.id.ll)
        tipView = view.findViewById(R.id.tipView)
        writingPaperView = view.findViewById(R.id.writingPaperView)
        // In reply mode the cancel button is hidden and the tip always shows, either as an expiry
        // notice or as the hours left to respond.
        if (isReply) {
            btnCancel.setGone()
            tipView.setVisibleIf(true)
            if (expired) {
                tipView.text = "表白已过期，请再接再厉哦"
            } else {
                val create = express?.createTime ?: 0L
                val expire = express?.expireTime ?: 0L
                // Whole hours between creation and expiry, truncated: 86,400,000 ms gives 24 and
                // 5,400,000 ms gives 1. Without express data both times are 0, so it shows 0.
                val time = (expire - create) / 3600000
                tipView.text = "对方需要在${time}小时内回应，否则表白将过期"
            }
            btnSure.text = "确定"
        } else {
            // Status 0 shows both buttons with no tip. Any other status hides all three, and
            // status 2 then shows the "too late" tip again.
            when(status) {
                0 -> {
                    btnCancel.setVisibleIf(true)
                    btnSure.setVisibleIf(true)
                    tipView.setGone()
                }
                else -> {
                    tipView.setGone()
                    btnCancel.setGone()
                    btnSure.setGone()
                    if (status == 2) {
                        tipView.setVisibleIf(true)
                        tipView.text = "抱歉，你来晚了"
                    }
                }
            }
        }
    }

    override fun initData() {
        writingPaperView.bindPaper(user, title, userName, content, extra, price, isReply, true)
    }

    override fun bindListeners() {
        // shared between both buttons so only the first click is handled
        var clicked = false
        btnSure.setOnClickListener {
            if (clicked) return@setOnClickListener
            clicked = true
            // The flag stays set, so if the listener leaves the dialog open, later clicks on
            // either button do nothing.
            dismissListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        btnCancel.setOnClickListener {
            if (clicked) return@setOnClickListener
            clicked = true
            dismiss()
        }
    }

    override fun isCancelable(): Boolean = true
}
