/*
 * Static screen that explains the anti-addiction rules in a formatted text view. It is opened from
 * the link span on the certification form. initData finds the text view and initView fills it with
 * two lines separated by a blank line.
 */
package com.zenmelin.oao.module.beldedor

import android.content.Context
import android.content.Intent
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.blankj.utilcode.util.SpanUtils

class CertificationIntroduceActivity : TitleBarActivity() {

    companion object {
        /**
         * Starts the screen from the given context with an explicit intent and no extras.
         */
        fun go(context: Context) {
            context.startActivity(Intent(context, CertificationIntroduceActivity::class.java))
        }
    }

    private var descView: TextView? = null

    override fun initData() {
        descView = findViewById(R.id.descView)
    }

    override fun getLayoutId(): Int = R.layout.activity_certification_introduce

    override fun initView() {
        val spanUtils = SpanUtils.with(descView)
        spanUtils.appendLine("依据《网络游戏未成年防沉迷系统》要求，未满18周岁和身份信息不完整的用户将受到防沉迷限制，规则如下：")
            .appendLine()
            .appendLine("防沉迷用户，仅能在周五，周六，周日和法定节假日每日20时至21时进行游戏")
            .create()
    }

    override fun initListener() {

    }
}
