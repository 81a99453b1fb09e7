package com.zenmelin.oao.module.game.story.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.amuse.effect.MixtureTextPreDrawListener
import app.amuse.effect.OpenLocalPhotoPreviewAction
import app.amuse.effect.OpenPhotoPreviewUrlAction
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.ktx.loadImageUrl
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.util.setDelayClickListener

/**
 * 图文混排
 */
class MixtureTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr){
    val topTextView: TextView
    val bottomTextView: TextView
    private val picNumView: TextView
    val imageView: ImageView
    var subtitle: CharSequence = ""
    var count: Int = 0
    var isExpand: Boolean = false
    val textView: TextView get() = topTextView
    init {
        val view = View.inflate(context, R.layout.layout_mixture_text, this)
        topTextView     = view.findViewById(R.id.topTextView)
        picNumView    = view.findViewById(R.id.picNumView)
        bottomTextView  = view.findViewById(R.id.bottomTextView)
        imageView       = view.findViewById(R.id.imageView)
        // The listener is handed this view and runs before draws through this view's tree
        // observer.
        viewTreeObserver.addOnPreDrawListener(MixtureTextPreDrawListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

    }

    /**
     * The subtitle is stored for later use.
     */
    fun bindContent(url: String?, subtitle: CharSequence, picCount: Int) {
        this.subtitle = subtitle
        // A null or empty url shows the local placeholder, and tapping it opens the local preview.
        // Otherwise the url is both loaded and previewed.
        if (url.isNullOrEmpty()) {
            // 占位
            imageView.setDelayClickListener(OpenLocalPhotoPreviewAction)
            loadImageRes(R.drawable.pic_jx, imageView)
        } else {
            imageView.setDelayClickListener(OpenPhotoPreviewUrlAction(url))
            imageView.loadImageUrl(url)
        }
        picNumView.text = picCount.toString()
        // The count badge is hidden when picCount is zero or negative.
        picNumView.setVisibleIf(picCount > 0)
        // Registered again after every bind so the new content is handled before the next draw.
        viewTreeObserver.addOnPreDrawListener(MixtureTextPreDrawListener(this))
    }

    fun setIsExpand(isExpand: Boolean) {
        this.isExpand = isExpand
    }

}
