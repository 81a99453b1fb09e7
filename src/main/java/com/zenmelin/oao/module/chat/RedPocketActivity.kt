/*
 * Shows one red pocket, looked up by id. start puts the id in the intent, onIntentReceived reads
 * it, initData binds the views, and initView passes the id to the presenter through its
 * GiftCountView cast. The presenter answers through onRedPocketResult. That callback fills the
 * shared header (sender name, blessing, avatar, money). It then chooses which extra views to
 * reveal by whether the current user sent the pocket and by result.state.
 */
package com.zenmelin.oao.module.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarMVPActivity
import com.zenmelin.oao.http.result.RedPocketResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.GlideImageUtils
import app.chat.callback.GiftCountView
import app.chat.callback.RedPocketView
import de.hdodenhof.circleimageview.CircleImageView
import app.format.getRedPocketUserDisplayName
import app.base2.LifecycleView
import app.chat.presenter.RedPocketPresenter
import app.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RedPocketActivity: TitleBarMVPActivity<LifecycleView>(), RedPocketView {

    companion object {
        fun start(id: Int, context: Context) {
            val it = Intent(context, RedPocketActivity::class.java)
            it.putExtra("redPocketId", id)
            context.startActivity(it)

        }
    }

    /**
     * On failure only msg is toasted. On success with a null result, nothing on screen changes.
     */
    override fun onRedPocketResult(success: Boolean, result: RedPocketResponse.Result?, msg: String?) {
        if(success){
            if(result == null){
                return
            }
            tvTitle?.text = "${result?.fromUser?.getRedPocketUserDisplayName()}发出的红包"
            tvMsg?.text = result.bless
            GlideImageUtils.loadImage(this, result.fromUser?.avatar, tvSendAvatar)
            // The sender view keeps money here. The receiver's state 2 branch replaces it with
            // coin further down.
            tvTotalMoney?.text = "${result.money}"
            // Sender branch: state 1 shows the coin amount as waiting, 2 also reveals the
            // receiver's row, and 3 reveals only tvLuckyReturn. Any other state leaves just the
            // header.
            if(AppUtils.isCurrentUserId(result.fromUid)){
                when(result.state){
                    1 -> {
                        tvExplanation?.setVisibleIf(true)
                        tvHint?.setVisibleIf(true)
                        tvExplanation?.text = "红包${result.coin}海龟币 等待对方领取"
                    }
                    2 -> {
                        tvExplanation?.setVisibleIf(true)
                        tvHint?.setVisibleIf(true)
                        tvExplanation?.text = "1个红包 共${result.coin}海龟币"
                        conReceived?.setVisibleIf(true)
                        GlideImageUtils.loadImage(this, result.toUser?.avatar, tvReceiveAvatar)
                        tvReceivedNickName?.text = result.toUser?.getRedPocketUserDisplayName()
                        tvReceiveMoney?.text = "${result.coin}海龟币"
                        result?.createTime?.let {
                            // createTime is read as epoch milliseconds and formatted in the
                            // device's default locale and time zone; for example, 0 becomes
                            // 1970-01-01 00:00:00 when the zone is UTC.
                            tvReceiveTime?.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(it.toLong()))
                        }
                    }
                    3 -> {
                        tvLuckyReturn?.setVisibleIf(true)
                    }
                }
            }else{
                // Receiver branch handles states 2 and 3 only; for state 1 the receiver sees just
                // the header.
                when(result.state){
                    2 -> {
                        tvExplanation?.setVisibleIf(true)
                        tvHint?.setVisibleIf(true)
                        tvExplanation?.text = "1个红包 共${result.coin}海龟币"
                        conReceived?.setVisibleIf(true)
                        GlideImageUtils.loadImage(this, result.toUser?.avatar, tvReceiveAvatar)
                        tvReceivedNickName?.text = result.toUser?.getRedPocketUserDisplayName()
                        tvReceiveMoney?.text = "${result.coin}海龟币"
                        result?.createTime?.let {
                            tvReceiveTime?.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(it.toLong()))
                        }
                        // Unlike the sender view, the total here shows coin instead of money, and
                        // the total and its unit are made visible explicitly.
                        tvTotalMoney?.text = "${result.coin}"
                        tvTotalMoney?.setVisibleIf(true)
                        tvMoneyUnit?.setVisibleIf(true)
                    }
                    3 -> {
                        tvLuckyReturn?.setVisibleIf(true)
                    }
                }
            }
        }else{
            showToast(msg)
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_red_pocket

    /**
     * Stays 0 when the extra is missing, and is null only if the intent itself was null.
     */
    private var redPocketId: Int? = null

    private var tvTitle: TextView? = null
    private var tvMsg: TextView? = null
    private var tvSendAvatar: CircleImageView? = null
    private var tvTotalMoney: TextView? = null
    private var tvMoneyUnit: TextView? = null
    private var tvExplanation: TextView? = null

    private var conReceived: ConstraintLayout? = null
    private var tvReceiveAvatar: CircleImageView? = null
    private var tvReceivedNickName: TextView? = null
    private var tvReceiveMoney: TextView? = null
    private var tvReceiveTime: TextView? = null

    private var tvLuckyReturn: TextView? = null

    private var tvHint: TextView? = null

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        redPocketId = intent?.getIntExtra("redPocketId", 0)
    }

    override fun initData() {
        tvTitle = findViewById(R.id.tv_title)
        tvMsg = findViewById(R.id.tv_msg)
        tvSendAvatar = findViewById(R.id.iv_send_avatar)
        tvTotalMoney = findViewById(R.id.tv_total_money)
        tvMoneyUnit = findViewById(R.id.tv_money_unit)
        tvExplanation = findViewById(R.id.tv_explanation)

        conReceived = findViewById(R.id.cl_received)
        tvReceiveAvatar = findViewById(R.id.iv_receive_avatar)
        tvReceivedNickName = findViewById(R.id.tv_receive_nick_name)
        tvReceiveMoney = findViewById(R.id.tv_receive_money)
        tvReceiveTime = findViewById(R.id.tv_receive_time)

        tvLuckyReturn = findViewById(R.id.tv_lucky_return)
        tvHint = findViewById(R.id.tv_hint)
    }

    override fun initView() {
        // Only a null id skips the lookup, so a 0 from a missing extra is still passed to the
        // presenter.
        redPocketId?.let {
            (getPresenter() as GiftCountView?)?.onCountChanged(it)
        }

    }

    /**
     * initView casts this presenter to GiftCountView, so RedPocketPresenter must implement that
     * interface, or the cast throws ClassCastException.
     */
    override fun createPresenter(): LifecycleView {
      return RedPocketPresenter(this)
    }

    override fun initListener() {

    }

}
