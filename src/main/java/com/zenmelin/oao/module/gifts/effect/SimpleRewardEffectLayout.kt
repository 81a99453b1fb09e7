/*
 * Shows queued reward items as stacked rows of views and takes them down when their display time
 * runs out. enqueue puts items on a blocking queue; a single-thread scheduler runs TakeTask, which
 * takes one item and posts addGift to the UI thread, where the adapter binds a fresh view that
 * goes into a free row. A second scheduler runs ClearTask every 50 ms to find enabled views whose
 * start time plus durationMs has passed and posts a DispatchRunnable for their row. Rows are built
 * in onSizeChanged from the size worked out in onMeasure; release stops both schedulers and drops
 * the queue.
 */
package com.zenmelin.oao.module.gifts.effect

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.zenmelin.oao.R
import app.dispatch.DispatchRunnable
import app.gift.effect.EffectAdapter
import app.gift.effect.EffectItem
import app.gift.effect.RewardItem
import app.util2.LogUtils
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.min

class SimpleRewardEffectLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * One item's measured size plus its margins, recomputed on every onMeasure pass from a
     * throwaway sample view.
     */
    private var giftViewWidth: Int = 0
    private var giftViewHeight: Int = 0

    var adapter: EffectAdapter<EffectItem>? = null
        private set
    /**
     * Public field that exitAnimation reads and writes; release detaches its listener and clears
     * it.
     */
    @JvmField var animation: Animation? = null

    /**
     * 从队列拾取礼物的间隔（毫秒）
     */
    private val MIN_TAKE_TIME = 200L

    /**
     * 最大展示礼物数量
     */
    private var maxGiftCount = 1


    /**
     * 礼物条目布局资源
     */
    private var itemLayout: Int = R.layout.layout_simple_gift_effect

    /**
     * 记录当前的礼物
     */
    private var gifts: ArrayList<EffectItem>? = null

    /**
     * Built once in init. Each runnable keeps its own reference to its task, so nulling these
     * fields in release does not affect a run already scheduled; only shutting down the executors
     * stops them.
     */
    private var clearTask: ClearTask? = null

    private var takeTask: TakeTask? = null

    private var clearRunnable: ClearRunnable? = null

    private var giftQueue: GiftQueue? = null

    private var takeRunnable: TakeRunnable? = null

    /**
     * Single-thread schedulers for clearing and taking; scheduleClearing and scheduleTaking create
     * new ones when these are null or shut down.
     */
    var clearExecutor: ScheduledExecutorService? = null

    var takeExecutor: ScheduledExecutorService? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SimpleRewardEffectLayout).apply {
            // Without attributes maxGiftCount stays 1 and itemLayout keeps the built-in default;
            // maxGiftCount sets both the number of rows and the measured height.
            maxGiftCount = getInteger(R.styleable.SimpleRewardEffectLayout_maxGiftCount, 1)
            itemLayout = getResourceId(R.styleable.SimpleRewardEffectLayout_giftItemLayout, itemLayout)
        }.recycle()
        orientation = VERTICAL

        gifts = arrayListOf()
        clearTask = ClearTask(this)
        takeTask = TakeTask(this)
        clearRunnable = ClearRunnable(clearTask)
        giftQueue = GiftQueue()
        takeRunnable = TakeRunnable(takeTask)
        clearExecutor = Executors.newScheduledThreadPool(1)
        takeExecutor = Executors.newScheduledThreadPool(1)
        // Both loops start here, before onSizeChanged has created any row, so early clear passes
        // see no rows and early addGift calls have no row to place a view in.
        scheduleClearing()
        scheduleTaking()
    }

    /**
     * Inflates a fresh item view inside its own FrameLayout; the result is both the sample
     * measured in onMeasure and the view handed to the adapter in addGift.
     */
    private fun getGiftView(): View {
        val container = FrameLayout(context)
        // Passing the container as root with attach false gives the item the layout params from
        // its XML without adding it yet.
        val giftView = LayoutInflater.from(context).inflate(itemLayout, container, false)

        // The wrapper takes the item's width and height but no margins.
        val layoutParams = MarginLayoutParams(giftView.layoutParams.width, giftView.layoutParams.height)

        return container.apply {
            this.layoutParams = layoutParams
            addView(giftView)
        }
    }

    fun setAdapter(adapter: EffectAdapter<EffectItem>) {
        this.adapter = adapter
    }

    fun setItemLayout(itemLayout: Int) {
        this.itemLayout = itemLayout
    }

    fun setMaxGiftCount(maxGiftCount: Int) {
        this.maxGiftCount = maxGiftCount
    }

    /**
     * Returns the first enabled view whose tagged item the adapter considers the same content,
     * scanning rows top to bottom; null without an adapter or when none matches.
     */
    fun findGiftView(e: EffectItem): View? {
        val adapter = this.adapter ?: return null
        for (i in 0 until childCount) {
            val lineLayout = getChildAt(i) as ViewGroup
            for (j in 0 until lineLayout.childCount) {
                val giftView = lineLayout.getChildAt(j)
                val item = giftView?.tag as? EffectItem

                if (item != null) {
                    if (giftView.isEnabled && adapter.isSameContent(item, e)) {
                        return giftView
                    }
                }
            }
        }
        return null
    }

    fun release() {
        try {
            // shutdownNow interrupts a take thread blocked in queue.take, which takeFromQueue
            // handles as InterruptedException.
            clearExecutor?.shutdownNow()
            clearExecutor = null
            takeExecutor?.shutdownNow()
            takeExecutor = null
            clearTask = null
            takeTask = null
            clearRunnable = null
            takeRunnable = null
            giftQueue = null
            adapter = null
            animation?.setAnimationListener(null)
            animation = null
            // This also removes the rows, so gifts cannot be placed again until onSizeChanged
            // rebuilds them.
            removeAllViews()
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.debugFormat(TAG, "onDestroy Exception:${e.message}")
            e.printStackTrace()
        }
    }

    /** The running exit animation of a reward view (release clears it). */
    var exitAnimation: Animation?
        get() = animation
        set(value) {
            animation = value
        }


    /**
     * The queue is unbounded, so put does not block; after release giftQueue is null and the item
     * is dropped.
     */
    fun enqueue(giftInfo: RewardItem) {
        try {
            giftQueue?.queue?.put(giftInfo)
        } catch (e: InterruptedException) {
            LogUtils.debugFormat(TAG, "InterruptedException:${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 初始化礼物清理定时器
     */
    fun scheduleClearing() {
        // Runs clearRunnable immediately and then 50 ms after each run finishes. Each call adds
        // another periodic schedule instead of replacing the current one.
        if (clearExecutor != null && !clearExecutor!!.isShutdown) {
            clearExecutor?.scheduleWithFixedDelay(clearRunnable, 0, 50, TimeUnit.MILLISECONDS)
        } else {
            clearExecutor = Executors.newScheduledThreadPool(1)
            clearExecutor?.scheduleWithFixedDelay(clearRunnable, 0, 50, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 初始化礼物拾取定时器
     */
    fun scheduleTaking() {
        // The take interval must be at least 50 ms.
        if (MIN_TAKE_TIME < 50) {
            throw IllegalArgumentException("Illegal MIN_TAKE_TIME")
        }
        if (takeExecutor != null && !takeExecutor!!.isShutdown) {
            // Fixed delay matters because takeFromQueue blocks until an item arrives: the next
            // take starts 200 ms after the previous one returns, so gifts appear at most once
            // every 200 ms.
            takeExecutor?.scheduleWithFixedDelay(takeRunnable, 0, MIN_TAKE_TIME, TimeUnit.MILLISECONDS)
        } else {
            takeExecutor = Executors.newScheduledThreadPool(1)
            takeExecutor?.scheduleWithFixedDelay(takeRunnable, 0, MIN_TAKE_TIME, TimeUnit.MILLISECONDS)
        }
    }


    /**
     * Both runnables only forward to their task and do nothing when it is null.
     */
    class ClearRunnable constructor(private val callback: Task?) : Runnable {
        override fun run() {
            callback?.execute()
        }
    }

    class TakeRunnable constructor(private val callback: Task?) : Runnable {

        override fun run() {
            callback?.execute()
        }
    }


    /**
     * 获取当前显示的礼物个数
     * @return Int
     */
    val currentGiftCount: Int
        get() {
            // Counts enabled views in all rows; disabled views left in a row are not counted.
            var count = 0
            for (i in 0 until childCount) {
                val lineLayout = getChildAt(i) as ViewGroup?
                for (j in 0 until lineLayout!!.childCount) {
                    val giftView = lineLayout.getChildAt(j)
                    if (giftView != null && giftView.isEnabled) {
                        count++
                    }
                }
            }
            return count
        }

    /**
     * Sizes the layout from a sample item so that it fits exactly maxGiftCount items stacked
     * vertically.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val view2Measure: View = getGiftView()

        measureChild(view2Measure, widthMeasureSpec, heightMeasureSpec)
        //item宽度
        val childLayoutParams = view2Measure.layoutParams as MarginLayoutParams
        // Because the wrapper's params carry no margins, both margin terms add 0 here.
        giftViewWidth = view2Measure.measuredWidth + childLayoutParams.leftMargin + childLayoutParams.rightMargin
        //item高度
        giftViewHeight = view2Measure.measuredHeight + childLayoutParams.topMargin + childLayoutParams.bottomMargin

        val realWidth = paddingLeft + giftViewWidth + paddingRight
        // Example: item 100 px tall, maxGiftCount 3, 10 px top and bottom padding gives 10 + 300 +
        // 10 = 320.
        val realHeight = paddingTop + giftViewHeight * maxGiftCount + paddingBottom

        var widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var reallyWidth = widthSize
        // Only an AT_MOST spec with an item not sized match_parent shrinks to the computed size,
        // e.g. min(320, 500) = 320; in every other case the spec size is used as is.
        if (widthMode == MeasureSpec.AT_MOST && view2Measure.layoutParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            reallyWidth = min(realWidth, widthSize)
        }
        var heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        var reallyHeight = heightSize
        if (heightMode == MeasureSpec.AT_MOST && view2Measure.layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            reallyHeight = min(realHeight, heightSize)
        }
        setMeasuredDimension(reallyWidth, reallyHeight)
    }

    /**
     * Rebuilds maxGiftCount empty rows that split the inner height evenly.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (childCount != 0) {
            // Existing rows and any gifts shown in them are discarded.
            removeAllViews()
        }
        for (i in 0 until maxGiftCount) {
            // Integer division: inner height 300 with 3 rows gives 100 px each; 301 would also
            // give 100, leaving 1 px unused.
            addView(FrameLayout(context), FrameLayout.LayoutParams(w - paddingLeft - paddingRight, (h - paddingTop - paddingBottom) / maxGiftCount))
        }
    }

    /**
     * Runs on the UI thread via takeFromQueue's post. Without an adapter no view is bound and
     * nothing is placed.
     */
    fun addGift(item: EffectItem) {
        val giftView = adapter?.bindView(getGiftView(), item)
        //记录开始展示的时间
        item.sortKey = SystemClock.uptimeMillis()
        if (giftView != null) {
            giftView.tag = item
            giftView.isEnabled = true
            for (i in 0 until childCount) {
                val lineLayout = getChildAt(i) as ViewGroup
                // On an empty row the view is added and the search goes on, so the next empty row
                // takes it from this one: with three empty rows it moves through rows 0, 1 and 2
                // and ends in the last, while the earlier rows keep the tag.
                if (lineLayout.childCount == 0) {
                    //空行：放入后继续向后查找
                    if (giftView.parent != null) {
                        (giftView.parent as ViewGroup).removeView(giftView)
                    }
                    lineLayout.addView(giftView)
                    lineLayout.tag = (giftView.tag as EffectItem).sortKey
                    continue
                }
                //判断当前行是否有位置
                val children = ArrayList<View>()
                for (j in 0 until lineLayout.childCount) {
                    children.add(lineLayout.getChildAt(j))
                }
                // A row whose views are all disabled is reused; the disabled views stay in it and
                // the search stops here.
                if (children.all { !it.isEnabled }) {
                    if (giftView.parent != null) {
                        (giftView.parent as ViewGroup).removeView(giftView)
                    }
                    lineLayout.addView(giftView)
                    lineLayout.tag = (giftView.tag as EffectItem).sortKey
                    break
                }
            }

        }

        invalidate()
        if (giftView != null) {
            // The enter animation runs for every bound view, whether or not a row took it.
            adapter?.playEnter(giftView)
        }
    }

    companion object {
        private const val TAG = "SimpleRewardEffectLayout"

        @JvmStatic
        fun removeExpiredGifts(v: SimpleRewardEffectLayout) {
            for (i in 0 until v.childCount) {
                val lineLayout = v.getChildAt(i) as ViewGroup
                for (j in 0 until lineLayout.childCount) {
                    val giftView = lineLayout.getChildAt(j)
                    val item = giftView?.tag as? EffectItem

                    if (item != null && giftView.isEnabled) {
                        //显示时间达到存活时长
                        val currentTimeMillis = SystemClock.uptimeMillis()
                        // Example: shown at uptime 10000 with durationMs 3000, the item counts as
                        // expired from uptime 13000.
                        if (currentTimeMillis - item.sortKey >= item.durationMs) {
                            // Posted with the row index and View.GONE so the work runs on the UI
                            // thread.
                            v.post(DispatchRunnable(i, View.GONE, v))
                        }
                    }
                }
            }
        }

        /**
         * 直接删除
         * @param v SimpleRewardEffectLayout
         * @param view View
         */
        @JvmStatic
        fun removeGift(v: SimpleRewardEffectLayout, view: View) {
            // Removes the given view from whichever row holds it, first dropping from gifts every
            // entry with the same metaId and fromName.
            for (i in 0 until v.childCount) {
                val lineLayout = v.getChildAt(i) as ViewGroup
                val index = lineLayout.indexOfChild(view)
                if (index >= 0) {
                    val item = view.tag as EffectItem

                    val maxCount = item.metaId
                    val name = item.fromName
                    val gifts: ArrayList<EffectItem> = v.gifts ?: return

                    val iterator = gifts.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // All matching entries go, not only the first.
                        if (next.metaId == maxCount && next.fromName == name) {
                            iterator.remove()
                        }
                    }
                    lineLayout.removeView(view)
                }
            }
        }

        const val DEFAULT_STATE = 0
        /**
         * 从队列中拿出礼物展示到界面上
         */
        @JvmStatic
        fun takeFromQueue(v: SimpleRewardEffectLayout) {
            try {
                // take blocks this scheduler thread until an item is queued; after release the
                // queue is null and nothing happens.
                val gift: EffectItem? = v.giftQueue?.queue?.take()
                if (gift != null) {
                    // View changes are posted to the UI thread rather than made on the scheduler
                    // thread.
                    v.post {
                        v.addGift(gift)
                    }
                }
            } catch (e: InterruptedException) {
                LogUtils.debugFormat(TAG, "InterruptedException:${e.message}")
                e.printStackTrace()
                // Restores the interrupt flag that catching cleared, so the shutting-down executor
                // sees it.
                Thread.currentThread().interrupt()
            } catch (e: IllegalStateException) {
                LogUtils.debugFormat(TAG, "IllegalStateException:${e.message}")
                e.printStackTrace()
            } catch (e: Exception) {
                LogUtils.debugFormat(TAG, "Exception:${e.message}")
                e.printStackTrace()
            }
        }
    }

    class GiftQueue {
        /**
         * Unbounded FIFO shared between enqueue, which can add from any thread, and the take
         * thread.
         */
        val queue = LinkedBlockingQueue<EffectItem>()
    }

    /**
     * Common contract run by ClearRunnable and TakeRunnable.
     */
    interface Task {
        fun execute()
    }
}
