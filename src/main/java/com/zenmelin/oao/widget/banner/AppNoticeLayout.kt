/*
 * A full-screen overlay shows notice banners in a ViewPager with one indicator dot per page, and
 * it serves as a DialogView by switching its own visibility. setupData turns response banners into
 * FullscreenBanner items, drops those that redirect to "voice", refills the adapter and rebuilds
 * the dots, or dismisses when nothing is left. The adapter inflates and styles each page and loads
 * its image through Glide with rounded corners. Image taps go to the click listener, page changes
 * repaint the dots, and the close button runs onCloseAction before dismiss, which fires the
 * dismiss callback.
 */
package com.zenmelin.oao.widget.banner

import com.zenmelin.oao.ktx.childViews
import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.NoticeResponse
import com.zenmelin.oao.ktx.setVisibleIf
import com.youth.banner.transformer.ZoomOutSlideTransformer
import dialog.DialogTask
import dialog.DialogView
import app.util2.DisplayUtil
import app.image.transform.GlideApp

import java.security.MessageDigest
import kotlin.random.Random

class AppNoticeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ViewPager.OnPageChangeListener,
    DialogView {

    interface OnBannerClickListener {
        fun onBannerClick(view: View, banner: FullscreenBanner)
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    /**
     * Initializers run in declaration order, so this inflation must come before the findViewById
     * properties below or they would find nothing.
     */
    init {
        View.inflate(context, R.layout.dialog_banner_fullscreen, this)
    }

    class RoundedCornersTransformation(context: Context, radius: Float) : BitmapTransformation() {
        /**
         * The radius is converted from dp to pixels once, when the transformation is built.
         */
        private val radius: Int = DisplayUtil.dpToPx(radius)

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // The output is drawn at the source's own size, and outWidth and outHeight are not
            // used; because the rect matches the source, the shader maps pixels one to one and
            // only the corners are clipped.
            val bitmap = pool.get(toTransform.width, toTransform.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            paint.shader = BitmapShader(
                toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
            )
            paint.isAntiAlias = true
            val rectF = RectF(0f, 0f, toTransform.width.toFloat(), toTransform.height.toFloat())
            canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
            return bitmap
        }
    }

    internal class BannerViewHolder(val context: Context, view: View, val banner: FullscreenBanner) {
        /**
         * Each holder builds its own options with a 10dp corner radius.
         */
        val requestOptions: RequestOptions =
            RequestOptions().transform(RoundedCornersTransformation(context, 10f))
        val imageView: ImageView = view.findViewById(R.id.imageView)
        val titleView: TextView = view.findViewById(R.id.titleView)
        val contentLayout: FrameLayout = view.findViewById(R.id.contentLayout)
        val descView: TextView = view.findViewById(R.id.desc)
    }

    internal class BannerPagerAdapter : PagerAdapter() {
        var clickListener: OnBannerClickListener? = null

        val banners = arrayListOf<FullscreenBanner>()

        /**
         * The page key is the item view itself, which instantiateItem returns.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return banners.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            // Removes the view that instantiateItem added to the container.
            container.removeView(view as ViewGroup)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context

            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_banner_fullscreen_image, container, false)
            val banner = banners[position]

            val viewHolder = BannerViewHolder(context, itemView, banner)
            val bannerInfo = viewHolder.banner
            // setupData sets type 1 exactly when imageUrl is empty, so for its data the two tests
            // agree; both are kept for banners added to the list in other ways.
            val needTransparent = TextUtils.isEmpty(bannerInfo.imageUrl) || bannerInfo.type == 1


            // A text-only page gets dark text on a white image background, and its description can
            // scroll.
            if (needTransparent) {
                viewHolder.contentLayout.setBackgroundColor(Color.TRANSPARENT)
                viewHolder.imageView.setBackgroundColor(Color.WHITE)
                viewHolder.titleView.setTextColor(Color.BLACK)
                viewHolder.descView.setTextColor(Color.parseColor("#3c3c3c"))
                viewHolder.descView.movementMethod = ScrollingMovementMethod()
                val rlp1 =
                    viewHolder.contentLayout.layoutParams as RelativeLayout.LayoutParams
                // A verb of 0 removes the ALIGN_PARENT_BOTTOM rule; the cast needs contentLayout's
                // parent to be a RelativeLayout, or it throws.
                rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                viewHolder.contentLayout.layoutParams = rlp1
            } else {
                viewHolder.titleView.setTextColor(Color.WHITE)
                // Image pages show only the description over the image.
                viewHolder.titleView.visibility = View.GONE
                viewHolder.descView.setTextColor(Color.WHITE)
                val rlp1 =
                    viewHolder.contentLayout.layoutParams as RelativeLayout.LayoutParams
                rlp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                viewHolder.contentLayout.layoutParams = rlp1
            }
            viewHolder.imageView.setOnClickListener { }

            val viewContext = viewHolder.context
            // A finishing Activity skips the load, while contexts that aren't Activities always
            // load; the placeholder and error both use the banner's random color.
            if (!TextUtils.isEmpty(bannerInfo.imageUrl) &&
                (viewContext !is Activity || !viewContext.isFinishing)
            ) {
                GlideApp.with(viewContext)
                    .load(bannerInfo.imageUrl)
                    .placeholder(ColorDrawable(bannerInfo.color))
                    .error(ColorDrawable(bannerInfo.color))
                    .apply(viewHolder.requestOptions)
                    .into(viewHolder.imageView)
            }
            viewHolder.titleView.text = bannerInfo.title
            // Each page is inflated fresh, so this visibility is never left over from another
            // banner.
            if (TextUtils.isEmpty(bannerInfo.desc))
                viewHolder.contentLayout.visibility = View.GONE
            viewHolder.descView.text = bannerInfo.desc
            // Hands the listener the whole page view, not the image view.
            viewHolder.imageView.setOnClickListener { clickListener?.onBannerClick(itemView, banner) }
            container.addView(itemView)
            return itemView
        }
    }

    private val adapter = BannerPagerAdapter()

    /**
     * These may be null if the layout lacks the ids, so every use below is null-safe.
     */
    private val viewPager: ViewPager? = findViewById(R.id.viewPager)
    private val indicatorLayout: LinearLayout? = findViewById(R.id.indicatorLayout)
    private val checkBox: CheckBox? = findViewById(R.id.checkbox)
    private val closeButton: View? = findViewById(R.id.btn_close)

    /**
     * Exposed as a plain field for Java callers; setOnCloseAction sets the same value.
     */
    @JvmField var onCloseAction: (() -> Unit)? = null

    private var onUiDismissAction: ((DialogView) -> Unit)? = null

    init {
        viewPager?.setPageTransformer(true, ZoomOutSlideTransformer())
        viewPager?.adapter = adapter
        viewPager?.addOnPageChangeListener(this)
        if (closeButton != null) {
            closeButton.setOnClickListener {
                onCloseAction?.invoke()
                dismiss()
            }
        }
        // 拦截点击，避免穿透到下层
        setOnClickListener { }
        // A translucent black scrim behind the banner pages.
        setBackgroundColor(Color.parseColor("#BF000000"))
        checkBox?.setOnCheckedChangeListener { _, _ ->
        }
        // Stays hidden until show is called.
        setVisibleIf(false)
    }

    private fun setItemSelected(index: Int) {
        val indicatorLayout = indicatorLayout ?: return
        // 重置所有的点点
        indicatorLayout.childViews.forEach {
            (it as ImageView).setImageResource(R.drawable.banner_unselected_oval)
        }
        // The index must be below childCount; otherwise getChildAt returns null and the cast
        // throws.
        if (indicatorLayout.childCount > 0) {
            (indicatorLayout.getChildAt(index) as ImageView).setImageResource(R.drawable.banner_selected_oval)
        }
    }

    /**
     * The task is not used; showing only makes the view visible.
     */
    override fun show(task: DialogTask) {
        setVisibleIf(true)
    }

    /**
     * The callback runs before hiding, and it also runs when setupData gets an empty list, even if
     * the overlay was never shown.
     */
    override fun dismiss() {
        onUiDismissAction?.invoke(this)
        setVisibleIf(false)
    }

    override fun isShowing(): Boolean {
        return visibility == View.VISIBLE
    }

    /**
     * Clears the page listener, banner click listener and dismiss callback; onCloseAction is kept.
     */
    override fun onDetachedFromWindow() {
        viewPager?.removeOnPageChangeListener(this)
        setOnAppNoticeLayoutClickListener(null)
        onUiDismissAction = null
        super.onDetachedFromWindow()
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Keeps the selected dot in step with the page that is showing.
     */
    override fun onPageSelected(position: Int) {
        setItemSelected(position)
    }

    fun setOnAppNoticeLayoutClickListener(listener: OnBannerClickListener?) {
        adapter.clickListener = listener
    }

    fun setOnCloseAction(onCloseAction: () -> Unit) {
        this.onCloseAction = onCloseAction
    }

    override fun setOnUiDismissAction(action: (DialogView) -> Unit) {
        onUiDismissAction = action
    }

    fun setupData(list: List<NoticeResponse.Banner>?) {
        // One of these dark colors backs each banner while its image loads or when the load fails.
        val colors = intArrayOf(0xFF0B0B0B.toInt(), 0xFF161616.toInt(), 0xFF535355.toInt(), 0xFF2C2C2C.toInt())
        val banners = list?.map {
            FullscreenBanner().apply {
                this.id = it.id.toString()
                this.redirect = it.redirect
                this.imageUrl = it.imgUrl
                this.type = if (TextUtils.isEmpty(imageUrl)) 1 else 0
                this.enabled = true
                // The upper bound is exclusive, so the index is always 0 to 3.
                this.color = colors[Random.nextInt(0, 4)]
                this.linkUrl = it.linkUrl
                this.title = it.title
                this.desc = it.desc
                this.roomNo = it.roomNo
            }
        }?.filter {
            // Filtering after mapping means "voice" banners never reach the adapter or the dot
            // count.
            it.redirect != "voice"
        }
        adapter.banners.clear()
        // A null list clears the pager, like an empty one.
        adapter.banners.addAll(banners ?: emptyList())
        adapter.notifyDataSetChanged()

        val bannerCount = banners?.size ?: 0
        // The limit equals the banner count, so every page stays instantiated; for example, 3
        // banners give a limit of 3, and ViewPager raises values below 1, such as 0 here, to its
        // default.
        viewPager?.offscreenPageLimit = bannerCount
        indicatorLayout?.removeAllViews()

        if (bannerCount > 0) {
            // 每页一个指示点
            repeat(bannerCount) {
                // The dots get their drawables only in setItemSelected.
                val imageView = ImageView(context)
                indicatorLayout?.addView(imageView,
                    ViewGroup.LayoutParams(dpToPx(5), dpToPx(5))
                )
            }
            // Setting currentItem to a page that is already current fires no onPageSelected, so
            // the first dot is marked directly.
            setItemSelected(INITIAL_PAGE)
            viewPager?.currentItem = INITIAL_PAGE
        } else {
            // With no banners left, the overlay hides and fires the dismiss callback.
            dismiss()
        }
    }
}
