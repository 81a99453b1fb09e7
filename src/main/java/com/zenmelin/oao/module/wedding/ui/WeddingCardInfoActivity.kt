/*
 * Edits invitation text of up to 50 characters and shows a live "n/50" counter. initData reads the
 * starting text from the "contentStr" extra, adds a length cap and shows the count; initListener
 * then attaches the counter watcher. Saving posts the trimmed text on RoomEventBus under
 * INVITATION_CONTENT_TEXT and closes the screen. Going back with changed text opens a
 * keep-or-discard dialog, and onBackDialogDismiss closes it and leaves.
 */
package com.zenmelin.oao.module.wedding.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.util.DialogUtils
import app.room.event.RoomEventBus
import app.room.event.RoomEventType
import app.wedding2.WeddingCardInfoClickListener
import app.util2.DisplayUtil
import watcher.SimpleTextWatcher

/**
 * 邀请函内容编辑
 */
class WeddingCardInfoActivity : TitleBarActivity() {

    private var originalContent: String? = null
    private var inputView: EditText? = null

    private var labelView: TextView? = null

    /**
     * A single watcher instance is kept so that releaseResources removes the same object
     * initListener added.
     */
    private val textWatcher = TextCounterWatcher()

    private inner class TextCounterWatcher : SimpleTextWatcher() {
        @SuppressLint("SetTextI18n")
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // The count comes from the field's current length, not from the changed sequence.
            labelView?.text = "${inputView?.length() ?: 0}/50"
        }
    }

    /**
     * This closes the dialog and calls the base onBackPressed directly, which skips this class's
     * unsaved-changes check.
     */
    fun onBackDialogDismiss(di: DialogInterface) {
        di.dismiss()
        super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        originalContent = intent.getStringExtra("contentStr")
        inputView = findViewById<EditText>(R.id.inputView)
        labelView = findViewById<TextView>(R.id.labelView)

        // The existing filters are spread into the new array so any filters set in the layout stay
        // alongside the 50-character cap. The cap is added before setText, so it also applies to
        // the starting text.
        inputView?.let { editText -> editText.filters = arrayOf(*editText.filters, InputFilter.LengthFilter(50)) }
        if (!TextUtils.isEmpty(originalContent)) { inputView?.setText(originalContent) }
        labelView?.text = "${originalContent?.length ?: 0}/50"
    }

    override fun releaseResources() {
        super.releaseResources()
        inputView?.removeTextChangedListener(textWatcher)
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_wedding_info

    override fun initView() {

    }

    override fun initListener() {
        inputView?.addTextChangedListener(textWatcher)
        titleBar?.setEndPrimaryViewClickListener {
            saveContent()
        }
    }

    fun saveContent() {
        val content = inputView?.text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            showToast("请柬致辞不能为空")
            return
        }
        // Subscribers receive the text in a map under the "invitation_content_text" key.
        RoomEventBus.post(
            RoomEventType.INVITATION_CONTENT_TEXT,
            mapOf("invitation_content_text" to content)
        )
        finish()
    }

    override fun onBackPressed() {
        DisplayUtil.hideSoftInput(this)
        // 内容没有改变直接关闭
        val content = inputView?.text.toString().trim()
        // Both sides are compared after trimming, so edits that only add surrounding spaces close
        // the screen at once. With no "contentStr" extra, originalContent is null, so even an
        // empty field opens the dialog.
        if (content == originalContent) {
            super.onBackPressed()
        } else {
            // Listener indexes 0 and 1 belong to the "保留" (keep) and "不保留" (discard) buttons.
            DialogUtils.createAlertDialog(
                this, true, "",
                "将此次编辑保留？",
                "保留", "不保留",
                WeddingCardInfoClickListener(this, 0),
                WeddingCardInfoClickListener(this, 1)
            )
        }
    }

    companion object {

    }
}
