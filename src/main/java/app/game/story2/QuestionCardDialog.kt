/*
 * Lets the user choose between a single and an "all" question-card prop, and passes the chosen
 * prop's name to onSelected when OK is pressed. onViewCreated finds the two option layouts.
 * initData binds each option's icon and preselects index 0, and taps on either layout call
 * selectOption. selectOption marks the chosen layout as selected and rewrites the OK button: a
 * "use" label with the remaining count for owned props, otherwise a coin icon followed by text
 * taken from the prop's icon field.
 */
package app.game.story2

import com.zenmelin.oao.ktx.dpToPx
import typeface.TypefaceLoader
import app.avatar.loadImage
import app.image3.SpanImageUtils
import app.store.purchase.PropInfoLoader.PropInfoWrapper
import app.ui2.AlertDialog2
import app.ui2.DialogBuilder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropInfo
import com.blankj.utilcode.util.SpanUtils
import com.zenmelin.oao.util.setDelayClickListener

class QuestionCardDialog(
    context: Context, all: PropInfoWrapper, single: PropInfoWrapper, builder: DialogBuilder? = null
) : AlertDialog2(context, builder, -1) {

    private val allOption = all
    private val singleOption = single

    /**
     * Index 0 is the single option (startLayout) and index 1 is the all option (endLayout).
     * selectOption and onOkClick index into this array.
     */
    private val options = arrayOf(singleOption, allOption)

    private var startLayout: ViewGroup? = null
    private var endLayout: ViewGroup? = null

    var onSelected: ((String) -> Unit)? = null

    companion object {

        /**
         * Loads the prop image by name into the layout's first child, which must be an ImageView.
         * Returns quietly if either argument is null.
         */
        fun bindPropIcon(layout: ViewGroup?, prop: PropInfo?) {
            if (layout == null || prop == null) return
            (layout.getChildAt(0) as ImageView).loadImage(prop.name)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_question_card_choose

    override fun getWidthRatio(): Float = 0.88f

    override fun bindListeners() {
        startLayout?.setDelayClickListener {
            selectOption(0)
        }
        endLayout?.setDelayClickListener {
            selectOption(1)
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        startLayout = view.findViewById(R.id.startLayout)
        endLayout = view.findViewById(R.id.endLayout)
    }

    override fun onOkClick(view: View) {
        dismiss()
        // Sends an empty string when the selected option has no info or no name.
        onSelected?.invoke(options[selectedIndex].info?.name.orEmpty())
    }

    override fun initData() {
        bindPropIcon(startLayout, singleOption.info)
        bindPropIcon(endLayout, allOption.info)
        selectOption(selectedIndex)
    }

    /**
     * Starts at 0, so the single option is preselected when initData runs.
     */
    private var selectedIndex = 0

    fun selectOption(index: Int) {
        selectedIndex = index
        if (index == 0) {
            startLayout?.isSelected = true
            endLayout?.isSelected = false
        } else {
            startLayout?.isSelected = false
            endLayout?.isSelected = true
        }

        val option = options[index]
        // An owned option shows "使用" over "剩余N"; for example, a count of 3 gives "剩余3", and a null
        // info gives "剩余0".
        if (option.bag) {
            // The button typeface is cleared here because the loaded typeface is applied only to
            // the "使用" span.
            okButton?.typeface = null
            okButton?.text = SpanUtils().apply {
                append("使用")
                setFontSize(18, true)
                TypefaceLoader.load(context)?.let { setTypeface(it) }
                appendLine()

                append("剩余${option.info?.count ?: 0}")
                setFontSize(11, true)
            }.create()
        } else {
            okButton?.typeface = TypefaceLoader.load(context)
            // Takes the text before the first colon; for example, "abc:def" yields "abc". A null
            // info or icon gives "unknown".
            val propName = option.info?.icon?.split(":")?.firstOrNull() ?: "unknown"
            okButton?.text = SpanUtils().apply {
                SpanImageUtils.addImageSpan(this, R.drawable.icon_jinbi_sy, 0, dpToPx(20), dpToPx(21))
                appendSpace(dpToPx(5))
                append(propName)
            }.create()
        }
    }
}
