/*
 * Edits one text value described by a serialized OptionItem passed as the "request" extra, and
 * returns the result through setResult. initView reads the request and sets up the EditText:
 * length cap, filter regex, minimum height, single-line mode, initial text and hint. It then
 * registers the activity as the field's TextWatcher. onTextChanged strips characters that match
 * the regex and trims edge whitespace, then updates the counter, while afterTextChanged enables
 * the title bar's end button. The end button checks a minimum length and the shouldBlockSubmit
 * hook before submitResult runs; the start button leaves directly, or asks for confirmation when
 * the text differs from the initial value.
 */
package com.zenmelin.oao.module.usercenter

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.DialogUtils
import app.adapter.AdapterClickHelper
import app.util2.KeyboardUtils
import app.quiz.MultiDismissClickListener
import app.dialog2.ActionClickListener
import app.dialog2.OptionItem
import java.util.regex.Pattern

open class InputFiledEditActivity : TitleBarActivity(), TextWatcher {

    companion object {}

    private var labelView: TextView? = null
    private var countView: TextView? = null
    var inputView: EditText? = null
    private var inputGroup: Group? = null

    /**
     * Set in initView. Its subtitle is the initial text that the save, back and enable checks
     * compare against, and its level is the minimum length.
     */
    private var request: OptionItem? = null

    /**
     * Cap taken from request.code; it stays 0 until initView runs.
     */
    private var maxLength: Int = 0
    /**
     * Regex taken from request.remark; when it is null or empty, onTextChanged strips no
     * characters.
     */
    private var filterRegex: String? = null


    override fun initData() {
        inputView = findViewById(R.id.inputView)
        inputGroup = findViewById(R.id.inputLabel)
        labelView = findViewById(R.id.label)
        countView = findViewById(R.id.text)
    }

    override fun releaseResources() {
        inputView?.removeTextChangedListener(this)
        super.releaseResources()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_filed_edit
    }


    /**
     * Puts the current text under the "content" extra with RESULT_OK and closes; it is called only
     * after the end-button checks pass.
     */
    fun submitResult() {
        val intent = Intent()
        intent.putExtra("content", inputView?.text.toString())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Hook for subclasses: returning true stops submitResult after the minimum-length check has
     * already passed.
     */
    protected open fun shouldBlockSubmit(view: View): Boolean {
        return false
    }

    /**
     * The end button is enabled only when the text differs from the initial subtitle and is either
     * non-empty or no minimum is set (level 0). For example, with level 0 an emptied field can be
     * saved if the original text was non-empty.
     */
    override fun afterTextChanged(editable: Editable?) {
        titleBar?.setEndViewEnabled(
            (!editable.isNullOrEmpty() || request?.level == 0) && editable.toString() != request?.subtitle
        )
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onPause() {
        KeyboardUtils.hideKeyboard(this)
        super.onPause()
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        //过滤非法字符
        if (!filterRegex.isNullOrEmpty() && !sequence.isNullOrEmpty()) {
            val inputCopy = sequence.toString()
            val pattern = filterRegex!!
            val matcher = Pattern.compile(pattern).matcher(inputCopy)
            // Every match of the regex is removed, not just the first one.
            val result = matcher.replaceAll("")
            //去除首尾的空白字符（不大于半角空格的字符）
            var startIndex = 0
            // Scans inward from both ends for characters <= ' '. For example, "  ab " stops with
            // startIndex 2 and endIndex 3, giving "ab"; an all-blank string leaves startIndex one
            // past endIndex and yields "".
            var endIndex = result.length - 1
            var start = true
            while (startIndex <= endIndex) {
                val index = if (start) startIndex else endIndex
                val c = result[index]
                if (start) {
                    if (c > ' ') {
                        start = false
                    } else {
                        startIndex++
                    }
                } else {
                    if (c > ' ') {
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            val trimmed = result.subSequence(startIndex, endIndex + 1).toString()
            // setText re-enters this watcher; this comparison ends that second pass because the
            // text is already clean by then.
            if (inputCopy != trimmed) {
                inputView?.let {
                    it.setText(trimmed)
                    // Moves the cursor to the end after the replacement.
                    it.setSelection(it.length())
                }
            }
        }
        countView?.text = inputView?.text?.length.toString()
        val inputLength = inputView?.length() ?: 0
        // The warning toast fires on every change while the length is at the cap, not only when
        // the cap is first reached.
        if (inputLength >= maxLength) {
            countView?.setTextColor(-0xbbcca)
            showToast("最多可输入" + maxLength + "个字")
        } else {
            countView?.setTextColor(-0x666667)
        }

    }

    override fun initView() {
        // A missing request closes the screen before any view is set up.
        val request = intent?.getSerializableExtra("request") as OptionItem?
        this.request = request
        if (request == null) {
            finish()
            return
        }
        titleBar?.setTitleViewText(request.title)
        val inputView = inputView
        val maxLength = request.code
        if (inputView != null) {
            this.maxLength = maxLength
            this.filterRegex = request.remark

            // Existing filters are kept, and the length cap is appended after them.
            val oldLengthFiler = inputView.filters
            val filters = ArrayList<InputFilter>(2)
            filters.addAll(oldLengthFiler)
            filters.add(InputFilter.LengthFilter(maxLength))
            inputView.filters = filters.toTypedArray()
            // selectedIndex serves as the minimum height. When it is positive, the bottom padding
            // also grows by 1.8x, so 10 px becomes 18.
            val maxHeight = request.selectedIndex
            if (maxHeight > 0) {
                inputView.minHeight = maxHeight
                inputView.setPadding(
                    inputView.paddingLeft, inputView.paddingTop, inputView.paddingRight, (inputView.paddingBottom * 1.8f).toInt()
                )
            }
            inputView.setSingleLine(request.enabled)
            val data = request.subtitle
            if (!data.isNullOrEmpty()) {
                inputView.setText(data)
                inputView.setSelection(inputView.length())
            }
            // Registered after the initial setText, so the prefilled text is not filtered; the
            // counter is therefore set by hand below.
            inputView.addTextChangedListener(this)
            val hintText = request.desc
            if (!hintText.isNullOrEmpty()) {
                inputView.hint = hintText
            }
        }
        inputGroup?.setVisibleIf(request.selected)
        // Uses the local value from request.code, so the label gets the cap even when inputView is
        // missing.
        labelView?.let { AdapterClickHelper.setSuffix("/", maxLength, it) }
        countView?.text = (inputView?.length() ?: 0).toString()

    }

    override fun initListener() {
        titleBar?.setEndPrimaryViewClickListener {
            // Unchanged text closes the screen without setting a result.
            if (request?.subtitle == inputView?.text.toString()) {
                finish()
            } else {
                // level is the minimum length: with level 4 and 3 characters typed, a toast is
                // shown and the screen stays open.
                val targetLength = request?.level ?: 0
                if (targetLength > (inputView?.length() ?: 0)) {
                    showToast("最少需要输入" + targetLength + "个字")
                    return@setEndPrimaryViewClickListener
                }
                if (!shouldBlockSubmit(it)) {
                    submitResult()
                }
            }
        }

        titleBar?.setStartViewClickListener {
            if (request?.subtitle == inputView?.text.toString()) {
                finish()
            } else {
                // Edited text needs confirmation before leaving; the dialog's two buttons are
                // handled by the listener objects passed in.
                DialogUtils.createAlertDialog(
                    this@InputFiledEditActivity,
                    false,
                    "提示",
                    "放弃对资料的修改？",
                    "继续编辑",
                    "确定",
                    MultiDismissClickListener(28),
                    ActionClickListener(this@InputFiledEditActivity, 0)
                )
            }
        }
    }
}
