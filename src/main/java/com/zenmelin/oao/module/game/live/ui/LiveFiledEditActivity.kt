/*
 * Edits one text value described by a FiledEditInfo passed in the intent under "info" and returns
 * it to the caller. initData binds the views, initView reads info and applies its line, length,
 * hint and text settings, and initListener adds a live counter; each step uses fields set by the
 * one before. With submitType 0, submit returns the text and the same info via RESULT_OK, and
 * other types only toast.
 */
package com.zenmelin.oao.module.game.live.ui

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.basic.LrsCommonMVCActivity
import app.common.res.ResourceHelper
import watcher.SimpleTextWatcher
import viewutil.getView

class LiveFiledEditActivity : LrsCommonMVCActivity() {

    companion object {

    }

    lateinit var info: FiledEditInfo
    lateinit var inputView: EditText
    lateinit var countLayout: LinearLayout
    var countView: TextView? = null

    override fun initData() {
        super.initData()
        inputView = getView("inputView")
        countLayout = getView("countLayout")
    }

    override fun getContentLayoutId(): Int {
        return ResourceHelper.getLayoutId("activity_live_filed_edit")
    }

    override fun onBtnSubmitClicked(v: View) {
        super.onBtnSubmitClicked(v)
        if (info.submitType == 0) {
            // Whitespace-only input is rejected, but the returned content is not trimmed.
            if (inputView.text.toString().trim().isEmpty()) {
                showToast("请输入内容")
                return
            }
            val intent = Intent()
            intent.putExtra("content", inputView.text.toString())
            intent.putExtra("info", info)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else {
            showToast("特殊处理")
        }
    }

    override fun initView() {
        // Without "info" in the intent, !! throws and the screen cannot open.
        info = intent.getParcelableExtra("info")!!
        inputView.minLines = info.minLines
        inputView.isSingleLine = info.singleLine
        if (info.maxCount > 0) {
            val list = inputView.filters.toMutableList()
            list.add(InputFilter.LengthFilter(info.maxCount))
            inputView.filters = list.toTypedArray()
        }
        inputView.hint = info.hint
        inputView.setText(info.text)
        // setText passes through the length filter, so maxCount 20 and a 25-character text leave
        // 20 characters, and the cursor must go to 20, since 25 would be out of range.
        if (info.maxCount > 0 && info.text.length > info.maxCount) {
            inputView.setSelection(info.maxCount)
        } else {
            inputView.setSelection(info.text.length)
        }

        val btnId = if (info.submitType == 0) {
            ResourceHelper.getDrawableId("ui_btn_queding")
        } else {
            ResourceHelper.getDrawableId("ui_btn_fabu")
        }
        updateTitleBar(btnId, info.title)

        if (info.maxCount > 0) {
            countLayout.setVisibleIf(true)
            // Child 0 shows the current length and child 2 the limit, and the first color applies
            // once the length reaches maxCount.
            countView = (countLayout.getChildAt(0) as TextView).apply {
                text = "${inputView.text.length}"

                if (info.text.length >= info.maxCount) {
                    setTextColor(0xFFFE2D2D.toInt())
                } else {
                    setTextColor(0xFF703D12.toInt())
                }
            }
            (countLayout.getChildAt(2) as TextView).text = "${info.maxCount}"
        } else {
            countLayout.setVisibleIf(false)
        }
    }

    override fun initListener() {
        // This reads info, so it must run after initView.
        if (info.maxCount > 0) {
            inputView.addTextChangedListener(object : SimpleTextWatcher() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length >= info.maxCount) {
                        countView?.setTextColor(0xFFFE2D2D.toInt())
                    } else {
                        countView?.setTextColor(0xFF703D12.toInt())
                    }
                    countView?.text = "${s.length}"
                }
            })
        }
    }
}
