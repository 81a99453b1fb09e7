/*
 * Text-editing screen that a caller opens for a result. start or startFromFragment packs an
 * EditStyle, a title, text and a highlight list into the Intent, and onIntentReceived reads them
 * back. initData applies the style to the input box and its input filters, then initView attaches
 * the counting watcher and loads the text, so input must already be found before initView and
 * initListener run. Back, or the title bar's end button, returns the current text and a changed
 * flag with RESULT_OK. The soft keyboard is requested shortly after resume and hidden on pause.
 */
package com.zenmelin.oao.module.game.story

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.base.MvpFragment
import app.quiz.HighlightHelper
import app.util2.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.story.data.HighlightChrInfo
import java.io.Serializable
import watcher.SimpleTextWatcher

/**
 * 用户故事上传时的文本编辑页
 */
open class UserStoryUploadEditActivity : TitleBarActivity() {

    companion object UserStoryLauncher {
        /**
         * Content is only added when non-empty, so the receiver then reads null. The highlight
         * list is copied into an ArrayList because putParcelableArrayListExtra needs one. The
         * no-op animation is paired with the one in finish.
         */
        fun start(
            activity: TitleBarActivity,
            requestCode: Int,
            style: EditStyle?,
            title: String?,
            content: String?,
            showHighlightUsers: List<HighlightChrInfo>?
        ) {
            val i = Intent(activity, UserStoryUploadEditActivity::class.java)
            i.putExtra("style", style)
            if (!content.isNullOrEmpty()) {
                i.putExtra("content", content)
            }
            i.putExtra("title", title)
            if (showHighlightUsers != null) {
                i.putParcelableArrayListExtra("highlights", ArrayList(showHighlightUsers))
            }
            activity.startActivityForResult(i, requestCode)
            activity.overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        }

        /**
         * Same Intent as start, but the result goes to the fragment's onActivityResult;
         * requireActivity throws if the fragment is not attached.
         */
        fun startFromFragment(
            fragment: MvpFragment<*>,
            requestCode: Int,
            style: EditStyle?,
            title: String?,
            content: String?,
            showHighlightUsers: List<HighlightChrInfo>?
        ) {
            val i = Intent(fragment.context, UserStoryUploadEditActivity::class.java)
            i.putExtra("style", style)
            if (!content.isNullOrEmpty()) {
                i.putExtra("content", content)
            }
            i.putExtra("title", title)
            if (showHighlightUsers != null) {
                i.putParcelableArrayListExtra("highlights", ArrayList(showHighlightUsers))
            }
            fragment.startActivityForResult(i, requestCode)
            fragment.requireActivity().overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
        }
    }

    private var style: EditStyle? = null
    private var title: String? = null
    private var content: String? = null
    private var highlights: ArrayList<HighlightChrInfo>? = null

    // 输入框
    var input: EditText? = null
    private var labelLayout: ViewGroup? = null
    private var label: TextView? = null

    /**
     * Set on every text-change callback, including programmatic setText calls, and returned as
     * hasAnyChanged.
     */
    var contentChanged = false

    private val textWatcher = object : SimpleTextWatcher() {

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // Without a style the limit is Int.MAX_VALUE, so nothing is cut, and the colour block
            // below is skipped.
            val maxCount = style?.maxCount ?: Int.MAX_VALUE
            contentChanged = true
            // edit limit len.
            val excludeSymbols = style?.excludeSymbols == true
            val len: Int = if (excludeSymbols) {
                // 标点不计入字数
                var length = 0
                // counter counts characters in the Unicode punctuation class \p{P}; length counts
                // all the others.
                var counter = 0
                if (text != null) {
                    for (i in 0 until text.length) {
                        val char = text[i]
                        if (Regex("\\p{P}").matches(char.toString())) {
                            counter++
                        } else {
                            length++
                        }
                    }
                }
                if (length > maxCount) {
                    // The cut index allows the punctuation seen on top of maxCount. For example,
                    // maxCount 5 and "a,b,c,d,e,f" give length 6 and counter 5, so the cut at 10
                    // keeps "a,b,c,d,e,".
                    val delay = maxCount + counter
                    // setText fires this watcher again, which recounts the shortened text.
                    input?.setText(text?.subSequence(0, delay))
                    // setText moves the caret, so it is put back at the end.
                    input?.setSelection(input?.text?.length ?: 0)
                    maxCount
                } else {
                    length
                }
            } else {
                // In this mode the LengthFilter added in initData already caps the raw length at
                // maxCount.
                text?.length ?: 0
            }
            // show the edit number.
            label?.text = "${len}"
            // reset color.
            style?.let {
                // The counter turns red once len reaches maxCount and is an opaque grey below it.
                label?.setTextColor(
                    if (len >= it.maxCount) Color.RED else 0xFF676767.toInt()
                )
            }
        }
    }

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        // The safe cast leaves style null when the extra is missing, and every later use of style
        // is null-guarded.
        style = intent?.getSerializableExtra("style") as? EditStyle
        content = intent?.getStringExtra("content")
        title = intent?.getStringExtra("title")
        highlights = if (intent != null && intent.hasExtra("highlights")) {
            intent.getParcelableArrayListExtra("highlights")
        } else {
            null
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        val bar = ImmersionBar.with(this)
        bar.statusBarDarkFont(true)
        bar.init()
    }

    override fun getLayoutId() = R.layout.activity_story_upload_edit

    override fun initData() {
        input = findViewById(R.id.inputView)
        labelLayout = findViewById(R.id.labelLayout)
        // The layout is expected to hold the live count TextView as its first child and the "/max"
        // TextView as its second.
        label = labelLayout?.getChildAt(0) as TextView

        style?.let { s ->
            input?.let { input ->
                input.gravity = s.contentGravity
                input.hint = s.hint
                // -1 leaves the layout's own maxLines in place.
                if (s.maxLines != -1) {
                    input.maxLines = s.maxLines
                    if (s.maxLines == 1) {
                        input.isSingleLine = true
                    }
                }
                // TextView.setHeight takes an exact height in pixels.
                input.height = s.height
                if (!s.showLabel && s.maxLines == 1) {
                    // 无标签的单行输入，设置左右内边距
                    input.setPadding(12.dpToPx(), 0, 12.dpToPx(), 0)
                }
                labelLayout?.setVisibleIf(s.showLabel)
                if (labelLayout?.getChildAt(1) is TextView) {
                    val tv = labelLayout?.getChildAt(1) as TextView
                    val maxCount = s.maxCount
                    tv.text = "/$maxCount"
                }
                // When punctuation is excluded, any LengthFilter is removed so that only the
                // watcher's count limits the text. Otherwise a raw-character
                // LengthFilter(maxCount) is appended.
                if (s.excludeSymbols) {
                    // if 需要排除符号
                    val oldFilters = input.filters
                    val newFilters = mutableListOf<InputFilter>()
                    for (f in oldFilters) {
                        if (f !is InputFilter.LengthFilter) {
                            newFilters.add(f)
                        }
                    }
                    input.filters = newFilters.toTypedArray()
                } else {
                    val oldFilters = input.filters
                    input.filters =
                        oldFilters + InputFilter.LengthFilter(s.maxCount)
                }
            }
            val title = getTitleBar()
            title?.setStartViewText(s.actionText)

            // ContentFilter drops any single insertion that equals filterText exactly.
            val filterText = s.filterText
            if (filterText != null) {
                input?.let {
                    val oldFilters = it.filters
                    val newFilters = oldFilters + ContentFilter(filterText)
                    it.filters = newFilters
                }
            }
        }
    }

    /**
     * The watcher is detached before the base class releases its resources.
     */
    override fun releaseResources() {
        input?.removeTextChangedListener(textWatcher)
        super.releaseResources()
    }

    override fun initView() {
        input?.addTextChangedListener(textWatcher)
        getTitleBar()?.setTitleViewText(title)
        // The watcher is already attached here, so loading content runs the count and the label
        // update.
        input?.setText(content)
        val text = input?.text.toString()
        input?.setSelection(text.length)
        // HighlightHelper.applyHighlight receives the loaded text, the highlight list and the
        // input box.
        HighlightHelper.applyHighlight(text, highlights, input)
    }

    /**
     * Suppresses the exit animation, to match the no-op animation used at launch.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_none)
    }

    /**
     * The result is always RESULT_OK; the content is "" when the text is null.
     */
    override fun onBackPressed() {
        val text = input?.text
        val output = Intent()
        if (text != null) {
            output.putExtra("content", text.toString())
        } else {
            output.putExtra("content", "")
        }
        output.putExtra("hasAnyChanged", contentChanged)
        setResult(Activity.RESULT_OK, output)
        super.onBackPressed()
    }

    /**
     * The keyboard is hidden whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (input != null) {
            KeyboardUtils.hideKeyboard(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The request runs 300 ms later through the view's handler, and input is read again inside
        // the lambda.
        input?.postDelayed({
            // 弹出软键盘
            input?.let {
                it.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(it, InputMethodManager.SHOW_IMPLICIT)
            }
        }, 300L)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // The end button goes through onBackPressed, so it delivers the same result as the back
        // key.
        getTitleBar()?.setEndPrimaryViewClickListener { onBackPressed() }
        // Returning false lets the EditText still handle the touch itself.
        input?.setOnTouchListener { v, _ ->
            // 输入框内滑动时不让父布局拦截
            v.parent?.requestDisallowInterceptTouchEvent(true)
            false
        }
    }

    /**
     * Serializable so it can travel as an Intent extra. maxLines -1 means no override, and height
     * is in pixels.
     */
    class EditStyle(
        val showLabel: Boolean,
        val maxCount: Int,
        val maxLines: Int,
        val height: Int,
        val hint: String,
        val contentGravity: Int,
        val excludeSymbols: Boolean = false

    ) : Serializable {
        /**
         * 标题栏上显示的操作文字
         */
        var actionText: String = "保存"
        /**
         * Only constructor fields are compared, so styles that differ only in actionText or
         * filterText are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EditStyle) return false

            if (showLabel != other.showLabel) return false
            if (maxCount != other.maxCount) return false
            if (maxLines != other.maxLines) return false
            if (height != other.height) return false
            if (hint != other.hint) return false
            if (contentGravity != other.contentGravity) return false
            if (excludeSymbols != other.excludeSymbols) return false

            return true
        }

        /**
         * Combines the same fields as equals with multiplier 31, with booleans counted as 1 or 0.
         */
        override fun hashCode(): Int {
            var result = if (showLabel) 1 else 0
            result = 31 * result + maxCount
            result = 31 * result + maxLines
            result = 31 * result + height
            result = 31 * result + hint.hashCode()
            result = 31 * result + contentGravity
            result = 31 * result + (if (excludeSymbols) 1 else 0)
            return result
        }
        /**
         * When non-null, initData installs a ContentFilter for this text.
         */
        var filterText: String? = null

        /**
         * Omits actionText and filterText.
         */
        override fun toString(): String {
            return "UIEditStyle(" +
                    "showLabel=$showLabel, " +
                    "maxCount=$maxCount, " +
                    "maxLineCont=$maxLines, " +
                    "height=$height, " +
                    "hint=$hint, " +
                    "contentGravity=$contentGravity, " +
                    "excludedSymbols=${excludeSymbols})"
        }

    }

    /**
     * Only a whole inserted segment equal to filter is blocked. For example, with filter "\n",
     * pressing Enter is dropped, but pasting "a\nb" passes.
     */
    class ContentFilter(val filter: String) : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Returning "" discards the inserted segment, and null accepts it unchanged.
            return if (source?.subSequence(start, end)?.toString() == filter) "" else null
        }
    }

}
