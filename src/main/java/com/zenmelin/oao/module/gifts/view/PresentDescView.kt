/*
 * One description row inflated from a layout: a background image, a description text and one
 * trailing area picked by type, either an action button, a progress block or a time label. Child
 * views are looked up once in the constructor and typed nullable, so every setter skips a view the
 * layout lacks. setType stores the type that setActionText reads later, so callers set the type
 * first.
 */
package com.zenmelin.oao.module.gifts.view

import com.zenmelin.oao.ktx.setVisibleIf
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.PresentDescType
import com.zenmelin.oao.util.GlideImageUtils
import com.zenmelin.oao.widget.SimpleProgressBar

class PresentDescView : ConstraintLayout {

    private val bgView: ImageView?
    private val descView: TextView?
    private val actionView: TextView?
    private val timeView: TextView?
    private val progressLayout: ViewGroup?
    val progressView: SimpleProgressBar?
    private val progressValueView: TextView?
    private val progressTimeView: TextView?

    private var type: PresentDescType? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): super(context, attrs, defStyle) {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.layout_present_desc_content, this)
        bgView = findViewById(R.id.bgView)
        descView = findViewById(R.id.descView)
        actionView = findViewById(R.id.actionView)
        timeView = findViewById(R.id.timeView)
        progressLayout = findViewById(R.id.progressLayout)
        progressView = findViewById(R.id.progressView)
        progressValueView = findViewById(R.id.progressValueView)
        progressTimeView = findViewById(R.id.progressTimeView)
    }

    /**
     * A null action removes the click listener instead of leaving the previous one.
     */
    fun setAction(action: ((View) -> Unit)?) {
        actionView?.setOnClickListener(if (action != null) View.OnClickListener { action(it) } else null)
    }

    fun setActionText(text: String?) {
        // For Info the text goes to the time label, for other types to the action button; null or
        // empty text hides that target, overriding what setType showed.
        if (type == PresentDescType.Info) {
            timeView ?: return
            timeView.setVisibleIf(!text.isNullOrEmpty())
            timeView.text = text
        } else {
            actionView ?: return
            actionView.setVisibleIf(!text.isNullOrEmpty())
            actionView.text = text
        }
    }

    fun setBackground(url: String?) {
        // The background view's own context is passed to GlideImageUtils along with the view.
        GlideImageUtils.loadImage(bgView?.context, url, bgView)
    }

    fun setDesc(text: String?) {
        descView ?: return
        descView.text = text
    }

    fun setProgressText(text: String?) {
        progressValueView?.text = text
    }

    fun setProgressTimeText(text: String?) {
        progressTimeView?.text = text
    }

    /**
     * Each branch shows exactly one of the three trailing areas and hides the other two.
     */
    fun setType(type: PresentDescType) {
        this.type = type
        when (type) {
            PresentDescType.Action -> {
                progressLayout?.setVisibleIf(false)
                actionView?.setVisibleIf(true)
                timeView?.setVisibleIf(false)
            }
            PresentDescType.Progress -> {
                progressLayout?.setVisibleIf(true)
                actionView?.setVisibleIf(false)
                timeView?.setVisibleIf(false)
            }
            PresentDescType.Info -> {
                progressLayout?.setVisibleIf(false)
                actionView?.setVisibleIf(false)
                timeView?.setVisibleIf(true)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
