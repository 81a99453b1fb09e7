/*
 * A RecyclerView that builds an empty-state view once, from the default layout or the layout in
 * the emptyView attribute, and hands it to any BaseQuickAdapter set on it. The setters change the
 * text, image, colour, position and action button of that view, which works whether or not an
 * adapter has been set yet.
 */
package com.zenmelin.oao.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.R
import app.util2.DisplayUtil

class UIRecyclerView : RecyclerView {

    private var useEmptyView = true

    var emptyView: View? = null
        private set

    private var emptyTextView: TextView? = null

    var actionView: TextView? = null
        private set

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val layoutEmptyView = R.layout.layout_empty_view
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.UIRecyclerView
        )
        // With a null root, the layout is not attached and its root layout params are ignored.
        emptyView = LayoutInflater.from(context).inflate(
            if (array.hasValue(R.styleable.UIRecyclerView_emptyView)) array.getResourceId(
                R.styleable.UIRecyclerView_emptyView,
                layoutEmptyView
            ) else layoutEmptyView, null
        )
        emptyTextView = emptyView?.findViewById(R.id.textView)
        actionView = emptyView?.findViewById(R.id.tv_action)
        // When the attributes are missing, a built-in default text and colour are used.
        setEmptyText(array.getString(R.styleable.UIRecyclerView_emptyText) ?: "暂无数据")
        setEmptyTextColor(array.getColor(R.styleable.UIRecyclerView_emptyTextColor, -10066330))
        // Resource 0 clears the top drawable.
        setEmptyImage(array.getResourceId(R.styleable.UIRecyclerView_emptyImage, 0))
        setActionVisibility(array.getBoolean(R.styleable.UIRecyclerView_isShowEmptyAction, false))
        setActionText(array.getString(R.styleable.UIRecyclerView_emptyActionText))
        array.recycle()
    }

    fun setActionText(text: String?) {
        actionView?.text = text
    }

    fun setActionVisibility(show: Boolean) {
        actionView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Other adapter types get no empty view.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        super.setAdapter(adapter)
        if (adapter is BaseQuickAdapter<*, *>) {
            adapter.setEmptyView(emptyView)
            adapter.isUseEmpty(useEmptyView)
        }
    }

    fun setEmptyActionClickListener(listener: View.OnClickListener?) {
        actionView?.setOnClickListener(listener)
    }

    fun setEmptyDrawablePadding(padding: Int) {
        emptyTextView?.compoundDrawablePadding = DisplayUtil.dpToPx(padding.toFloat())
    }

    fun setEmptyImage(resId: Int) {
        emptyTextView?.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0)
    }

    /**
     * Requires emptyTextView to exist and to sit in a RelativeLayout; otherwise the cast throws.
     * The text is moved from the centre to the top, with the margin given in dp.
     */
    fun setEmptyMarginTop(marginTop: Int) {
        (emptyTextView?.layoutParams as RelativeLayout.LayoutParams).apply {
            removeRule(RelativeLayout.CENTER_IN_PARENT)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            addRule(RelativeLayout.ALIGN_PARENT_TOP)
            topMargin = DisplayUtil.dpToPx(marginTop.toFloat())
        }.let { params -> emptyTextView?.layoutParams = params }
    }

    fun setEmptyText(text: String?) {
        emptyTextView?.text = text
    }

    fun setEmptyTextColor(color: Int) {
        emptyTextView?.setTextColor(color)
    }

    fun setOnEmptyClick(listener: View.OnClickListener?) {
        emptyTextView?.setOnClickListener(listener)
    }

    /**
     * Stored for later setAdapter calls, and also applied at once to the current BaseQuickAdapter.
     */
    fun setUseEmptyViewImm(useEmptyView: Boolean) {
        this.useEmptyView = useEmptyView
        ((adapter as? BaseQuickAdapter<*, *>))?.isUseEmpty(this.useEmptyView)
    }
}
