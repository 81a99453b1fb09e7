/*
 * The screen follows a deletion request and shows when deletion completes, computed as the current
 * time plus overDay days. The back button is ignored, so the finish button is the screen's own way
 * out.
 */
package com.zenmelin.oao.module.game.story

import android.app.AlarmManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.blankj.utilcode.util.SpanUtils
import java.text.SimpleDateFormat
import java.util.Locale

class DeleteAccountSuccessActivity : TitleBarActivity() {

    /**
     * This default of 15 days applies when no intent value is delivered.
     */
    private var overDay = 15
    private var tvTip: TextView? = null
    private var btnFinish: View? = null

    override fun getLayoutId(): Int = R.layout.activity_delete_account_success

    override fun initData() {
        tvTip = findViewById(R.id.textView)
        btnFinish = findViewById(R.id.btn_finish)
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // A missing intent or a missing extra both fall back to 15.
        overDay = intent?.getIntExtra("overDay", 15) ?: 15
    }

    /**
     * The empty override swallows back presses.
     */
    override fun onBackPressed() {

    }

    override fun initView() {
        val now = AppController.get().systemCurrentTime
        // overDay is an Int multiplied by a Long, so the product is a Long. For example, 15 days
        // adds 15 × 86,400,000 = 1,296,000,000 ms.
        val endTime = now + overDay * AlarmManager.INTERVAL_DAY
        val format = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
        val endDay = format.format(endTime)
        SpanUtils.with(tvTip).apply {
            append("你的账号将于")
            append(endDay)
            append("完成注销。请注意，核查和处理注销的账号需要")
            // This 15-day text is fixed and does not follow overDay.
            append("15天人工处理时间。")
            append("在此期间请不要登录和使用该账号，以确保注销顺利完成，"
                    + "否则将会视为撤销注销申请")
            // create() builds the span text and applies it to tvTip.
            create()
        }
    }

    override fun initListener() {
        btnFinish?.setClickDebouncedDelay(100L) {
            finish()
        }
    }

    companion object
}
