/*
 * Shows one script card: an image loaded with Glide through a palette gradient transformation,
 * with a caption whose colour and text depend on the item type. Layout and margins are applied in
 * initViews, and bindData then fills the views from the "data" parcelable in the fragment
 * arguments. bindData only touches views found in initViews; any that were not found are skipped.
 */
package com.zenmelin.oao.module.game.story.game

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseFragment
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import app.image.transform.GlideApp
import app.image.transform.GlideRequest
import app.image.transform.GlideRequests
import app.game.story3.PaletteGradientTransformation
import java.io.File

class ScriptNormalImageFragment : BaseFragment() {

    companion object {}

    private var imageView: ImageView? = null
    private var textView: TextView? = null

    override fun setupWidgets() {
    }

    override fun initViews(view: View?) {
        val contentStyle = arguments?.getInt("contentStyle", 0) ?: 0
        imageView = view?.findViewById(R.id.script_image)
        textView = view?.findViewById(R.id.script_text)
        textView?.let {
            val lp = it.layoutParams as FrameLayout.LayoutParams
            // A contentStyle of 1 gives a 70 dp bottom margin; any other value, including a
            // missing argument (read as 0), gives 34 dp.
            lp.bottomMargin = dpToPx(if (contentStyle == 1) 70 else 34)
            it.layoutParams = lp
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.banner_script_info_normal
    }

    override fun getPageName(): String {
        return "ScriptNormalImageFragment"
    }

    override fun bindData() {
        val data = arguments?.getParcelable<ScriptImageItem?>("data")
        // Without a "data" parcelable the method returns early, so neither the image nor the
        // caption is changed.
        data ?: return
        imageView?.let { iv ->
            val source: Any? = data.data?.url
            val context = iv.context
            // Skip loading once the hosting activity is finishing or destroyed
            if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
                val requests: GlideRequests = GlideApp.with(iv)
                // Each branch hands the source to Glide's load overload that matches its runtime
                // type.
                val request: GlideRequest<Drawable> = when (source) {
                    is String -> requests.load(source)
                    is Int -> requests.load(source)
                    is Uri -> requests.load(source)
                    is File -> requests.load(source)
                    is Drawable -> requests.load(source)
                    is Bitmap -> requests.load(source)
                    is ByteArray -> requests.load(source)
                    else -> requests.load(source)
                }
                // Placeholder, error and fallback all use the same light grey colour, so a
                // loading, failed or null url looks the same; dontAnimate removes the fade when
                // the image arrives.
                val options = RequestOptions()
                options.dontAnimate()
                options.transform(PaletteGradientTransformation())
                options.placeholder(ColorDrawable(0xFFEEEEEE.toInt()))
                options.error(ColorDrawable(0xFFEEEEEE.toInt()))
                options.fallback(ColorDrawable(0xFFEEEEEE.toInt()))
                request.apply(options).into(iv)
            }
        }
        // Type 2 shows yellow text with a fixed heading line above the content, or a fixed word
        // when content is null. Type 0 clears the caption. Any other type shows the content in
        // white.
        when (data.type) {
            2 -> {
                textView?.setTextColor(0xFFF8E155.toInt())
                textView?.text = "推理目标\n${data.data?.content ?: "无"}"
            }
            0 -> textView?.text = null
            else -> {
                textView?.setTextColor(Color.WHITE)
                textView?.text = data.data?.content
            }
        }
    }

}
