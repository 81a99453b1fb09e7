/*
 * Shows a full-screen, horizontally paged list of images taken from an Intent, starting at a given
 * page. onIntentReceived normalizes the urls and reads the extras, initData wires a horizontal
 * RecyclerView with PagerSnapHelper, the ImageAdapter and the page indicator, and the shared
 * scrollListener keeps the indicator on the fully visible page. Each page is a BigImageView that
 * shows a circular progress view while loading and closes the activity when tapped. onDestroy
 * cancels pending loads and detaches the listener.
 */
package com.zenmelin.oao.module.basic

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import com.torreria.uix.UISnakeIndicator
import app.image3.ImageLoadUtils

class AppImageViewer: TitleBarActivity() {

    companion object {}

    /**
     * Only puts the "urls" extra; "pos", "shotTitle" and "title" are read by onIntentReceived,
     * falling back to 0, false and null when absent.
     */
    class IntentBuilder(urls: List<String>) {
        val intent = Intent().apply {
            putStringArrayListExtra("urls", ArrayList(urls))
        }
    }

    private var recyclerView: RecyclerView? = null
    private var indicator: UISnakeIndicator? = null
    private var layoutManager: LinearLayoutManager? = null

    private var urls: ArrayList<String>? = null
    private var position = 0
    private var pageCount = 0

    private var title: CharSequence? = null
    private var shotTitle = false

    override fun getLayoutId(): Int = R.layout.activity_app_image_viewer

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
        // Without a "urls" extra, urls stays null and the viewer opens with zero pages.
        pageCount = urls?.size ?: 0
        position = intent?.getIntExtra("pos", 0) ?: 0
        shotTitle = intent?.getBooleanExtra("shotTitle", false) ?: false
        title = intent?.getCharSequenceExtra("title")
    }

    override fun resolveBloodState(): Int {
        return -2
    }

    /**
     * The exit animation is set right after super.finish, so the closing activity fades and scales
     * out instead of using the default transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.fade_scale_out)
    }

    override fun initData() {
        // The image loader is initialized before the adapter is set, because binding a page calls
        // showImage, which loads through it.
        com.github.piasy.biv.BigImageViewer.initialize(com.github.piasy.biv.loader.glide.GlideImageLoader.with(applicationContext, null))
        recyclerView = findViewById(R.id.imageRecyclerView)
        indicator = findViewById(R.id.imageIndicatorView)
        recyclerView?.let {
            layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            it.layoutManager = layoutManager
        }
        titleBar?.setTitleViewText(title)
        titleBar?.setVisibleIf(shotTitle)
        recyclerView?.adapter = ImageAdapter(urls.orEmpty())
        // Snaps scrolling to whole pages, so one swipe moves one image.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        indicator?.setPageCount(pageCount)
        indicator?.onPageSelected(position)
        recyclerView?.addOnScrollListener(scrollListener)
        // The indicator is first set to the start page, and then the list jumps there with zero
        // offset and no animation.
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    override fun initView() {

    }

    override fun initListener() {

    }

    override fun onDestroy() {
        super.onDestroy()
        com.github.piasy.biv.BigImageViewer.imageLoader().cancelAll()
        recyclerView?.removeOnScrollListener(scrollListener)
    }

    /**
     * lastPosition starts at 0, so landing on page 0 sends no update; a result of -1, when no page
     * is fully visible in the middle of a swipe, is ignored.
     */
    val scrollListener = object : RecyclerView.OnScrollListener() {

        var lastPosition = 0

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

    class ImageAdapter(val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val viewFactory = com.github.piasy.biv.view.ImageViewFactory()

        override fun getItemCount(): Int {
            return urls.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewHolder = holder as ImageViewHolder
            // An index outside the list binds an empty url instead of throwing.
            val url = urls.getOrNull(position) ?: ""
            val processedUrl = ImageLoadUtils.toProcessedUrl(url)
            // The processed url is kept on the holder so onViewAttachedToWindow can reload the
            // same image.
            viewHolder.url = processedUrl
            viewHolder.imageView?.showImage(Uri.parse(processedUrl))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app_image_viewer, parent, false)
            return ImageViewHolder(view)
        }

        /**
         * A holder that comes back on screen after its image was released (its ssiv has no image)
         * reloads from its stored url; one that still holds its image is left alone.
         */
        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            val viewHolder = holder as ImageViewHolder
            super.onViewAttachedToWindow(viewHolder)
            val loaded = viewHolder.imageView?.ssiv?.let { it.hasImage() } ?: false
            if (loaded.not()) {
                viewHolder.imageView?.showImage(Uri.parse(viewHolder.url))
            }
        }

        /**
         * Releases the decoded image and drops the ssiv listeners before the holder is reused for
         * another position.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            val viewHolder = holder as ImageViewHolder
            super.onViewRecycled(viewHolder)
            viewHolder.imageView?.ssiv?.let {
                it.recycle()
                it.setOnImageEventListener(null)
                it.setOnStateChangedListener(null)
                it.setOnLongClickListener(null)
            }
        }

        /**
         * Inner, so every holder shares the adapter's single viewFactory; a tap on an image
         * finishes the hosting activity when its context is an Activity.
         */
        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView = itemView.findViewById<BigImageView>(R.id.imageView)?.apply {
                setImageViewFactory(viewFactory)
                setProgressIndicator(ProgressIndicator())
                setOnClickListener {
                    (it.context as? Activity)?.finish()
                }
            }

            var url: String = ""
        }
    }

    class ProgressIndicator : com.github.piasy.biv.indicator.ProgressIndicator {

        /**
         * Set by getView, so onStart, onProgress and onFinish do nothing before the view has been
         * created.
         */
        private var progressView: CircularProgressView? = null

        override fun getView(parent: BigImageView): View {
            val inflater = LayoutInflater.from(parent.context)
            val vg = inflater.inflate(R.layout.layout_app_image_viewer_indicator, parent, false)
            progressView = vg as CircularProgressView
            return vg
        }

        override fun onStart() {
            if (progressView?.visibility == View.VISIBLE) {
                return
            }
            progressView?.visibility = View.VISIBLE
        }

        override fun onProgress(progress: Int) {
            // Values outside 0..100 are ignored and never reach the progress view.
            if (progress in 0..100) {
                progressView?.setProgress(progress.toFloat())
            }
        }

        override fun onFinish() {
            progressView?.visibility = View.GONE
        }
    }
}
