/*
 * Shows a check-in result in a bottom sheet. onViewCreated reads a TravelResult from the arguments
 * under INTENT_RESULT and feeds its islands to IslandAdapter in a grid of up to three columns. It
 * then writes a summary with the count and coin total highlighted. The binding exists only between
 * onCreateView and onDestroyView, and the button dismisses the sheet.
 */
package com.zenmelin.oao.module.acts.turtle

import com.zenmelin.oao.ktx.dpToPx
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseBottomSheetDialogFragment
import app.binding.TurtleClockInResultBinding
import app.decoration.GridSpacingItemDecoration
import app.image.transform.GlideApp
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.zenmelin.oao.R
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.blankj.utilcode.util.SpanUtils
import java.io.File

class TravelResultFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! uses are only valid while
     * the view exists.
     */
    var binding: TurtleClockInResultBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TurtleClockInResultBinding.inflate(inflater, container, false)
        return binding?.rootView
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).init()
    }

    /**
     * Created with the fragment, not the view, so it outlives a recreated view and is refilled by
     * setNewData each time.
     */
    private val adapter = IslandAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // Throws if the fragment has no arguments or holds no TravelResult under INTENT_RESULT, so
        // callers must supply one.
        val travelResult = args.getParcelable<TravelResult>(INTENT_RESULT)!!
        val list = travelResult.islandList ?: emptyList()
        val size = list.size
        // One column per island for one or two, else three: 2 islands give 2 columns; 0 or 5
        // islands give 3.
        val spanSize = if (1 <= size && size < 3) {
            list.size
        } else {
            3
        }
        binding!!.recyclerView.layoutManager = GridLayoutManager(requireContext(), spanSize)
        binding!!.recyclerView.adapter = adapter
        // The decoration gets the same spanSize as the layout manager, so both work with one
        // column count.
        binding!!.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanSize,
                dpToPx(12),
                dpToPx(13),
                false
            )
        )
        adapter.setNewData(list)
        val binder = binding!!
        binder.button.setClickDebouncedDelay(350L) { dismissNow() }
        // 0xFFFBE633 exceeds Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps the ARGB bits
        // as a color int.
        val highlightColor = 0xFFFBE633.toInt()

        // SpanUtils applies setForegroundColor to the segment appended just before it, so only the
        // amount and coinSum numbers are highlighted. create() puts the built text into descView.
        val descSb = SpanUtils.with(binder.descView)
        descSb.append("旅行打卡")
        descSb.append("${travelResult.amount}")
        descSb.setForegroundColor(highlightColor)
        descSb.append("次，获得纪念币")
        descSb.append("${travelResult.coinSum}")
        descSb.setForegroundColor(highlightColor)
        descSb.create()
    }

    companion object {
        const val INTENT_RESULT = "rst"
    }

    class IslandAdapter : BaseQuickAdapter<TravelIsland, BaseViewHolder>(
        R.layout.item_turtle_island_clock_in
    ) {
        /**
         * Lazy because mContext is only usable once the adapter is attached. mutate stops the grey
         * filter reaching other users of the same drawable.
         */
        private val greyIcon: Drawable? by lazy {
            ContextCompat.getDrawable(mContext, R.drawable.txt_tig)?.mutate()?.also {
                // modify colorMatrix of result drawable
                val colorMatrix = ColorMatrix()
                // Saturation 0 turns the icon grayscale.
                colorMatrix.setSaturation(0f)
                it.colorFilter = ColorMatrixColorFilter(colorMatrix)
            }
        }

        override fun convert(helper: BaseViewHolder, item: TravelIsland) {
            val imageView = helper.getView<ImageView>(R.id.imageView)
            val data: Any? = item.pic
            val context = imageView.context
            // skip loading while the hosting activity is going away
            if (context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))) {
                val requests = GlideApp.with(imageView)
                // Each branch smart-casts data so Glide's matching typed load overload is chosen.
                // Anything else, null included, goes to the Object overload.
                val request = when (data) {
                    is String -> requests.load(data)
                    is Int -> requests.load(data)
                    is Uri -> requests.load(data)
                    is File -> requests.load(data)
                    is Drawable -> requests.load(data)
                    is Bitmap -> requests.load(data)
                    is ByteArray -> requests.load(data)
                    else -> requests.load(data)
                }
                val options = RequestOptions()
                // Glide shows the grey icon while loading, on failure, and when pic is null.
                options.placeholder(greyIcon).error(greyIcon).fallback(greyIcon)
                request.apply(options).into(imageView)
            }
            val nameView = R.id.nameView
            val span = SpanUtils()
            span.append(item.name)
            span.append(" ${item.clockTimes}次")
            // Only the last segment, " N次" (for example " 4次" when clockTimes is 4), gets the
            // color and bold, not the name.
            span.setForegroundColor(0xFFFBE633.toInt())
            span.setBold()
            val name = span.create()
            helper.setText(nameView, name)
        }
    }
}
