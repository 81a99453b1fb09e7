/*
 * Shows winner messages in a list that scrolls on its own and never seems to end. Callers supply
 * entries through setLuckyCarouseData. LoopHandler runs on the main looper, starting one second
 * after construction: each tick scrolls the list 2 px and posts the next tick 10 ms later. The
 * loop stops once stopped is true or stopScroll removes the pending tick. CarouselAdapter reports
 * Int.MAX_VALUE rows and wraps each position onto the real list, so the scrolling can keep going.
 */
package com.zenmelin.oao.module.lucky.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.avatar.MetaDataManager
import app.store.PropUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.module.lucky.data.LuckyCarouselInfo
import com.blankj.utilcode.util.SpanUtils
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class LuckyCarouselLayer(context: Context) : ConstraintLayout(context) {

    var stopped = false
    private val adapter = CarouselAdapter(arrayListOf())

    companion object {
        const val ZERO = 0
    }

    private val loopHandler by lazy {
        LoopHandler(this)
    }

    val recyclerView: RecyclerView?

    init {
        inflate(context, R.layout.layout_lucky_carousel, this)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.apply {
            adapter = this@LuckyCarouselLayer.adapter
        }
        // Returning true consumes every touch, so the user cannot drag or fling the carousel.
        recyclerView?.setOnTouchListener { _, event -> true }

        loopHandler.sendEmptyMessageDelayed(ZERO, 1000)
    }

    fun setLuckyCarouseData(items: List<LuckyCarouselInfo>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        // Jumps back to row 0 after new data arrives, so the scroll restarts from the first
        // message.
        recyclerView?.scrollToPosition(ZERO)
    }

    /**
     * Only sets the flag. The next tick then returns without reposting, which ends the loop.
     * Setting the flag back to false does not restart it, because no tick is left pending.
     */
    fun setClear(value: Boolean) {
        stopped = value
    }

    /**
     * Scrolls the list by 2px every 10ms until stopped.
     */
    class LoopHandler(layer: LuckyCarouselLayer) : Handler(Looper.getMainLooper()) {

        /**
         * A weak reference lets the layer be garbage-collected even while a delayed message still
         * holds this handler.
         */
        private val layerRef = WeakReference(layer)

        override fun handleMessage(msg: Message) {
            val layer = layerRef.get() ?: return
            if (layer.stopped) {
                return
            }
            layerRef.get()?.recyclerView?.apply {
                scrollBy(scrollX + 2, scrollY)
            }
            sendEmptyMessageDelayed(ZERO, 10)
        }
    }

    fun stopScroll() {
        stopped = true
        // Removing the queued tick stops scrolling at once, rather than on the next tick.
        loopHandler.removeMessages(ZERO)
    }



    class CarouselAdapter(
        var items: List<LuckyCarouselInfo>
    ) : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {


        class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val text: TextView = itemView.findViewById(R.id.textView)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
            return CarouselViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_lucky_carousel, parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
            // Wraps the virtual position onto the real list. For example, with 3 items, position 7
            // gives 7 % 3 = 1.
            val index = position % items.size
            val item = items[index]
            val metaInfo = MetaDataManager.getMetaById(item.itemId)
            SpanUtils.with(holder.text)
                .append("恭喜\"${item.nickname}\"抽到了")
                .append((metaInfo?.name ?: "") + PropUtils.buildDayText(metaInfo?.type, item.amount.toString()))
                .setForegroundColor(0xFFFFE932.toInt())
                .create()
        }

        override fun getItemCount(): Int {
            // With no items this returns 0, so onBindViewHolder is never called and never computes
            // a modulo by zero.
            return if (items.isEmpty()) 0 else Int.MAX_VALUE
        }

    }
}
