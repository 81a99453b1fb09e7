/*
 * Binds one mission row: a title with a times/timesLimit count, the description, a progress bar
 * from 0 driven by times against timesLimit, the bonus per completion, and a go button. The
 * button's text, enabled flag and colors come from state. The button click is registered on the
 * holder, so the screen that owns the adapter handles it through the adapter's child click
 * listener.
 */
package com.zenmelin.oao.module.talroto.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.MissionList
import com.zenmelin.oao.widget.SimpleProgressBar
import com.torreria.uix.UIRoundTextView

class TalroToTaskAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_talroto_task) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        (item as MissionList).apply {
            // For example, name "Sign in", times 2 and timesLimit 5 give "Sign in (2/5)".
            holder.setText(R.id.titleView, "${name} (${times}/${timesLimit})")
            holder.setText(R.id.tipView, description)
            val progressBar = holder.getView<SimpleProgressBar>(R.id.progressView)
            progressBar.setProgress(0L, times, timesLimit)
            holder.setText(R.id.scoreView, "${bonus}活跃/次")
            //状态:1-今日已完成;2-已全部完成;其他-未完成
            val mBtnGo = holder.getView<UIRoundTextView>(R.id.btn_go)
            // States 1 and 2 both disable the button with the same colors and differ only in text;
            // any other value, including unknown ones, enables it.
            when (state) {
                1 -> {
                    mBtnGo.text = "今日已完成"
                    mBtnGo.setEnabled(false)
                    mBtnGo.setTextColor(0xff929292.toInt())
                    mBtnGo.setRoundButtonBackgroundColor(0xff1f1f1f.toInt())
                }
                2 -> {
                    mBtnGo.text = "已全部完成"
                    mBtnGo.setEnabled(false)
                    mBtnGo.setTextColor(0xff929292.toInt())
                    mBtnGo.setRoundButtonBackgroundColor(0xff1f1f1f.toInt())
                }
                else -> {
                    mBtnGo.text = "去完成"
                    mBtnGo.setEnabled(true)
                    mBtnGo.setTextColor(0xff06371e.toInt())
                    mBtnGo.setRoundButtonBackgroundColor(0xff57d47b.toInt())
                }
            }
        }

        // Registered on every bind, outside the apply block, so the button is clickable in all
        // three states.
        holder.addOnClickListener(R.id.btn_go)
    }
}
