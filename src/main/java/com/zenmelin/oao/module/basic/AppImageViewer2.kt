/*
 * Pages through the same normalized url list as AppImageViewer, but inside a
 * ViewTouchDismissLayout. A vertical drag hides the title bar and indicator. A completed dismiss
 * cancels loads, detaches the scroll listener and finishes the activity, and onDismissFinished
 * restores the title bar and indicator. Images load through ImageDownloader, tapping an image does
 * nothing, and the screen is locked to portrait except on API 26 (Build.VERSION_CODES.O).
 */
package com.zenmelin.oao.module.basic

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.github.piasy.biv.view.BigImageView
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.widget.CircularProgressView
import com.zenmelin.oao.widget.ViewTouchDismissLayout
import com.torreria.uix.UISnakeIndicator
import app.image3.ImageLoadUtils
import app.handlers.ImageDownloader

class AppImageViewer2: TitleBarActivity() {

    companion object {}

    private var recyclerView: RecyclerView? = null
    private var indicator: UISnakeIndicator? = null
    private var layoutManager: LinearLayoutManager? = null
    private var dragLayout: ViewTouchDismissLayout? = null

    private var urls: ArrayList<String>? = null
    private var position = 0
    private var pageCount = 0

    private var title: CharSequence? = null
    private var shotTitle = false

    override fun getLayoutId(): Int = R.layout.activity_app_image_viewer2

    override fun onIntentReceived(intent: Intent?, savedInstanceState: Bundle?) {
        urls = intent?.getStringArrayListExtra("urls")?.let { list ->
            ArrayList<String>(list.size).apply {
                list.forEach {
                    if (it.startsWith("http://").not() && it.startsWith("https://").not()) {
                        add("file://$it")
                    } else {
                        add(it)
                    }
                }
            }
        }
        pageCount = urls?.size ?: 0
        position = intent?.getIntExtra("pos", 0) ?: 0
        shotTitle = intent?.getBooleanExtra("shotTitle", false) ?: false
        title = intent?.getCharSequenceExtra("title")
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    /**
     * Orientation is fixed to portrait on every API level except Build.VERSION_CODES.O, where no
     * orientation is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // no op
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun initData() {
        // Unlike AppImageViewer, this passes an ImageDownloader bound to the application context.
        com.github.piasy.biv.BigImageViewer.initialize(ImageDownloader(applicationContext, null))
        dragLayout = findViewById(R.id.dragLayout)
        recyclerView = findViewById(R.id.imageRecyclerView)
        indicator = findViewById(R.id.imageIndicatorView)
        recyclerView?.let {
            layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.layoutManager = layoutManager
        }
        titleBar?.setTitleViewText(title)
        titleBar?.setVisibleIf(shotTitle)
        recyclerView?.adapter = ImageAdapter(urls.orEmpty())
        // Snaps to whole pages, so each swipe moves one image.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        indicator?.setPageCount(pageCount)
        indicator?.onPageSelected(position)
        recyclerView?.addOnScrollListener(scrollListener)
        // The indicator first marks the start page, and then the list jumps there with zero offset
        // and no animation.
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    override fun initView() {

    }

    /**
     * onDragProgress is explicitly cleared, so only the vertical-drag, dismiss and finish
     * callbacks react.
     */
    override fun initListener() {
        dragLayout?.apply {
            onDragProgress = null
            // When a vertical drag is reported, the title bar and indicator are hidden so only the
            // image moves.
            onVerticalDrag = {
                titleBar?.setVisibleIf(false)
                indicator?.setVisibleIf(false)
            }
            // Cancels pending loads and detaches the scroll listener before finishing, so no
            // indicator update reaches a closing screen; the labeled return skips finish when the
            // activity is already finishing or destroyed, so finish is not called a second time.
            onDismissProgress = fit@{
                com.github.piasy.biv.BigImageViewer.imageLoader().cancelAll()
                recyclerView?.removeOnScrollListener(scrollListener)
                if (isFinishing || isDestroyed) {
                    return@fit
                }
                finish()
            }
            // Shows the title bar again only if shotTitle was requested, and always shows the
            // indicator, undoing onVerticalDrag.
            onDismissFinished = {
                titleBar?.setVisibleIf(shotTitle)
                indicator?.setVisibleIf(true)
            }
        }
    }

    /**
     * Repeats the dismiss cleanup for exits that did not go through the drag layout; removing a
     * listener that is no longer registered has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        com.github.piasy.biv.BigImageViewer.imageLoader().cancelAll()
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    inner class ScrollListener : RecyclerView.OnScrollListener() {

        var lastPosition = 0

        /**
         * lastPosition starts at 0, and the -1 that findFirstCompletelyVisibleItemPosition returns
         * mid-swipe is skipped, so the indicator changes only when a new page is fully visible.
         */
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val lm = layoutManager ?: return
            val pos = lm.findFirstCompletelyVisibleItemPosition()
            if (lastPosition != pos && pos >= 0) {
                indicator?.onPageSelected(pos)
                lastPosition = pos
            }
        }
    }
    /**
     * A single instance, so the listener passed in initData is the one passed to removeOnScrollListener on dismiss and
     * in onDestroy.
     */
    val scrollListener = ScrollListener()

    class ImageAdapter(val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val viewFactory = com.github.piasy.biv.view.ImageViewFactory()

        override fun getItemCount(): Int {
            return urls.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ImageViewHolder
            // An out-of-range index binds an empty url instead of throwing.
            val url = urls.getOrNull(position) ?: ""
            val processedUrl = ImageLoadUtils.toProcessedUrl(url)
            // Kept on the holder so onViewAttachedToWindow can reload the same image.
            viewHolder.url = processedUrl
            viewHolder.imageView.showImage(Uri.parse(processedUrl))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app_image_viewer, parent, false)
            return ImageViewHolder(view)
        }

        // Reloads from the stored url only when the ssiv holds no image, e.g. after onViewRecycled
        // released it.
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            val viewHolder = holder as ImageViewHolder
            super.onViewAttachedToWindow(viewHolder)
            val loaded = viewHolder.imageView.ssiv?.let { it.hasImage() } ?: false
            if (loaded.not()) {
                viewHolder.imageView.showImage(Uri.parse(viewHolder.url))
            }
        }

        // Frees the decoded image and detaches the ssiv listeners before the holder is rebound to
        // another page.
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val viewHolder = holder as ImageViewHolder
            super.onViewRecycled(viewHolder)
            viewHolder.imageView.ssiv?.let {
                it.recycle()
                it.setOnImageEventListener(null)
                it.setOnStateChangedListener(null)
                it.setOnLongClickListener(null)
            }
        }

        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView = itemView.findViewById<BigImageView>(R.id.imageView).apply {
                setImageViewFactory(viewFactory)
                setProgressIndicator(ProgressIndicator())
                // The empty click listener means a tap does not close the viewer, as it does in
                // AppImageViewer.
                setOnClickListener {}
            }

            var url: String = ""
        }
    }

    class ProgressIndicator : com.github.piasy.biv.indicator.ProgressIndicator {

        /**
         * Assigned in getView; before that, the progress callbacks are no-ops.
         */
        private var progressView: CircularProgressView? = null

        override fun getView(parent: BigImageView): View {
            val inflater = LayoutInflater.from(parent.context)
            val vg = inflater.inflate(R.layout.layout_app_image_viewer_indicator, parent, false)
            progressView = vg as CircularProgressView
            return vg
        }

        /**
         * Skips the write when the view is already visible.
         */
        override fun onStart() {
            if (progressView?.visibility == View.VISIBLE) {
                return
            }
            progressView?.visibility = View.VISIBLE
        }

        override fun onProgress(progress: Int) {
            // Progress values outside 0..100 are dropped.
            if (progress in 0..100) {
                progressView?.setProgress(progress.toFloat())
            }
        }

        override fun onFinish() {
            progressView?.visibility = View.GONE
        }
    }
}
