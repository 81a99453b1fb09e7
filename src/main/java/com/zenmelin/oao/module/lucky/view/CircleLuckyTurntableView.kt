/*
 * A circular eight-sector lottery wheel. The constructor inflates the layout, applies drawable
 * overrides from XML attributes and places eight LuckySectorView children around the wheel centre
 * at 45° steps. setLuckyDrawConfig feeds prize items to the sectors, sets the luck value and calls
 * startSpin, which only reloads the wheel background and pointer images from styleResMap, with the
 * resource ids as fallback. showLotteryResult stores the result and rotates the wheel group for 4
 * seconds, ending five full turns plus the target sector's angle. onLayout resizes the sectors
 * from the wheel's measured width before each layout pass.
 */
package com.zenmelin.oao.module.lucky.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.request.RequestOptions
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.ktx.dpToPx
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.setVisibleIf
import com.zenmelin.oao.module.game.live.widget.wave.MultiWaveHeader
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import app.image.transform.GlideApp
import app.image3.ImageLoadUtils
import app.listeners2.AnimatedValueUpdateListener
import app.lucky2.CircleTurntableAnimListener
import app.lucky2.LuckyTurntable
import app.lucky2.PropPreviewAction
import app.lucky2.RewardPreviewAction
import lucky.draw.LuckyDrawStatus
import app.util2.LogUtils
import java.io.File

class CircleLuckyTurntableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LuckyTurntable {

    /**
     * Fired only by reset() and cleared in onDetachedFromWindow.
     */
    private var onLotteryStart: (() -> Unit)? = null
    var onLotteryEnd: ((List<Int>, List<ServerLoot>, LuckyDrawItem?) -> Unit)? = null
    /**
     * Last result from showLotteryResult; targetIndex is the first entry of targetIndexes, or 0
     * when that list is null or empty.
     */
    var targetIndexes: List<Int>? = null
    var serverLoots: List<ServerLoot>? = null
    var targetIndex = 0
    var luckyDrawBundle: LuckyDrawStatus? = null
    /**
     * Holds the eight sectors in creation order, so sector i shows prize item i in setPrizeData
     * and sits at angle 360 - 45*i.
     */
    private val sectorViews = ArrayList<LuckySectorView>()
    var prizeItems: ArrayList<LuckyDrawItem>? = null
    private var spinAnimator: ObjectAnimator? = null
    var currentRotation = 0f
    /**
     * Only the keys "turntable", "center_pointer" and "top_pointer" are read; a missing key gives
     * null, and the loaders then fall back to the resource ids below.
     */
    private var styleResMap: Map<String, String> = emptyMap()

    /**
     * These defaults are replaced by XML attributes in init and by the setPointer setters;
     * startSpin also uses them as fallback images.
     */
    private var turntableRes: Int = R.drawable.ic_lucky_common_turntable
    private var centerPointerRes: Int = R.drawable.ic_lucky_common_zj3
    private var topPointerRes: Int = R.drawable.ic_lucky_common_zj2
    private val topPointerView: ImageView?
    private val centerPointerView: ImageView?
    private val turntableGroup: ViewGroup?
    private val luckyValueLayout: ViewGroup?
    private val luckyValueText: TextView?
    private val waveHeader: MultiWaveHeader?

    init {
        // The layout is inflated with this view as root, so the lookups below find its children;
        // any of them is null if the layout lacks that id.
        inflate(context, R.layout.layout_circle_lucky_turntable, this)

        topPointerView = findViewById(R.id.pointerTopView)
        centerPointerView = findViewById(R.id.pointerCenterView)
        turntableGroup = findViewById(R.id.circleTurntableViewGroup)
        luckyValueLayout = findViewById(R.id.luckyValueLayout)
        luckyValueText = findViewById(R.id.luckValueTextView)
        waveHeader = findViewById(R.id.luckValueView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleLuckyTurntableView,
            defStyleAttr, 0)


        // An attribute is read only when its view exists; otherwise the default resource id stays.
        if (turntableGroup != null) {
            turntableRes = typedArray.getResourceId(R.styleable.CircleLuckyTurntableView_turntableDrawable, turntableRes)
            turntableGroup.setBackgroundResource(turntableRes)
        }

        if (centerPointerView != null) {
            centerPointerRes = typedArray.getResourceId(R.styleable.CircleLuckyTurntableView_centerPointerDrawable, centerPointerRes)
            centerPointerView.setImageResource(centerPointerRes)
        }

        if (topPointerView != null) {
            topPointerRes = typedArray.getResourceId(R.styleable.CircleLuckyTurntableView_topPointerDrawable, topPointerRes)
            topPointerView.setImageResource(topPointerRes)
        }
        typedArray.recycle()

        //初始化扇形
        for (i in 1..8) {
            val view = LuckySectorView(context)
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // When there is no wheel group the id falls back to 0.
                circleConstraint = turntableGroup?.id ?: 0 //指定父元素的中心点
                // Example: for i = 3 both circleAngle and rotation are 360 - 90 = 270, so the
                // sector sits left of the centre (ConstraintLayout measures circle angles
                // clockwise from the top) and is turned by the same angle.
                circleAngle = 360-(45*(i-1)).toFloat() //相对于父元素的旋转角度
            }
            view.layoutParams = layoutParams
            view.rotation = 360-(45*(i-1)).toFloat()
            turntableGroup?.addView(view)
            view.setOnIconClickListener(PropPreviewAction(this))
            sectorViews.add(view)
        }

        // Taps on the luck value area are debounced at 350 ms.
        luckyValueLayout?.setClickDebouncedDelay(350L, RewardPreviewAction(this))
    }


    /**
     * 刷新幸运值区域、转盘背景和指针图片
     */
    override fun startSpin() {
        luckyDrawBundle?.config?.also {
            // Visibility follows config.luckyOpen; without a bundle or config it is left
            // unchanged.
            luckyValueLayout?.setVisibleIf(it.luckyOpen)
        }
        turntableGroup?.let { ImageLoadUtils.loadBackground(it, styleResMap["turntable"], turntableRes) }
        centerPointerView?.load(styleResMap["center_pointer"], centerPointerRes)
        topPointerView?.load(styleResMap["top_pointer"], topPointerRes)
    }

    /**
     * 用Glide加载图片，所在页面已结束时不加载
     */
    private fun ImageView.load(data: Any?, errorRes: Int) {
        val viewContext = this.context ?: return
        // Glide rejects loads for a destroyed Activity, so the method returns early instead.
        if (viewContext is Activity && (viewContext.isFinishing || viewContext.isDestroyed)) {
            return
        }
        val requests = GlideApp.with(this)
        // Each branch smart-casts to the matching typed load overload; any other value, including
        // null, goes through the general overload.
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
        options.placeholder(0)
        // With no placeholder, errorRes is what shows when the model is null or fails to load, so
        // a key missing from styleResMap shows the local resource.
        options.error(errorRes)
        request.apply(options).into(this)
    }


    override fun stopSpin() {
    }

    override fun showLotteryResult(serverLoot: List<ServerLoot>?, targetIndex: List<Int>?) {
        targetIndexes = targetIndex
        this.targetIndex = targetIndex?.getOrNull(0) ?: 0
        this.serverLoots = serverLoot
        //计算出最终角度
        val targetAngle = this.targetIndex * (360f / 8)
        // With currentRotation at 0, targetRotation is 135 for index 3, so endRotation below is 0
        // + 1800 + 135 = 1935.
        val targetRotation = if (targetAngle < currentRotation) {
            targetAngle + 360f
        } else { //否则直接到对应奖项
            targetAngle
        }
        //还原为初始旋转角度
        currentRotation = 0f
        val rounds = 5 * 360f //至少5圈
        val endRotation = currentRotation + rounds + targetRotation
        LogUtils.debugMessage("LuckyTurntableView-开始真实抽奖动画--目标${this.targetIndex}--圈数5--起点角度${currentRotation}--终点角度${endRotation}")
        // The animator is built once and reused; later spins only update the values, interpolator
        // and duration, so its listeners are attached a single time.
        if (spinAnimator == null) {
            // The wheel group itself is rotated, which carries every sector child with it.
            spinAnimator = ObjectAnimator.ofFloat(turntableGroup, "rotation", currentRotation, endRotation)
            spinAnimator?.addUpdateListener(AnimatedValueUpdateListener(this,6))
            spinAnimator?.addListener(CircleTurntableAnimListener(this))
        }
        // Deceleration makes the wheel slow down as it reaches the target angle.
        spinAnimator?.interpolator = DecelerateInterpolator()
        spinAnimator?.setFloatValues(currentRotation, endRotation)
        spinAnimator?.duration = 4000L
        spinAnimator?.start()
    }

    /**
     * 通知抽奖开始
     */
    @SuppressLint("ObjectAnimatorBinding")
    override fun reset() {
        onLotteryStart?.invoke()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops a spin that is still running once the view leaves the window, and the
        // start callback is dropped with it.
        spinAnimator?.cancel()
        onLotteryStart = null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        sectorViews.forEach {
            //动态设置扇形宽高
            val params = it.layoutParams as LayoutParams
            // Both sizes come from the wheel width, or 389dp before it exists. Example: a 1000px
            // wheel gives width 1000/2*0.5 = 250, height 350 and circleRadius 175.
            params.width = ((turntableGroup?.measuredWidth ?: dpToPx(389))/2*0.5f).toInt()//设置为1/2半径的倍数
            params.height = ((turntableGroup?.measuredWidth ?: dpToPx(389))/2*0.7f).toInt()
            params.circleRadius = params.height/2
            it.layoutParams = params
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * 设置转盘的初始状态等(幸运值、转盘礼物数据等)
     */
    override fun setLuckyDrawConfig(bundle: LuckyDrawStatus?) {
        luckyDrawBundle = bundle
        // Without a config only the bundle is stored; prizes, luck value and images stay
        // unchanged.
        bundle?.config?. also {
            // A missing items list becomes empty, so every sector keeps its previous data.
            setPrizeData(it.items ?: arrayListOf())
            setLuckyValue(bundle.info?.luckyV ?: defaultValue)
            startSpin()
        }
    }

    /**
     * 设置幸运值
     */
    override fun setLuckyValue(value: Int) {
        // Progress is value divided by the upper limit, or by 100 without a config; for example,
        // 30 gives 0.3.
        val limit = luckyDrawBundle?.config?.luckyUpLimit ?: 100
        waveHeader?.setProgress(value.toFloat()/limit)
        luckyValueText?.text = value.toString()
    }

    override fun setLuckyValueCloseColor(color: Int) {
        waveHeader?.setCloseColor(color)
    }

    override fun setLuckyValueStartColor(color: Int) {
        waveHeader?.setStartColor(color)
    }

    override fun setOnLotteryEndListener(onEnd: (List<Int>, List<ServerLoot>, LuckyDrawItem?) -> Unit) {
        onLotteryEnd = onEnd
    }

    override fun setOnLotteryStartListener(onStart: () -> Unit) {
        onLotteryStart = onStart
    }

    /**
     * 设置转盘中心抽奖的箭头（样式）
     */
    override fun setPointerCenterDrawable(resId: Int) {
        // This only stores the id; it is shown at the next startSpin, triggered by setStyleResMap
        // or setLuckyDrawConfig.
        centerPointerRes = resId
    }

    /**
     * 设置转盘上方抽奖的箭头（样式）
     */
    override fun setPointerTopDrawable(resId: Int) {
        topPointerRes = resId
    }

    override fun setStyleResMap(map: Map<String, String>) {
        styleResMap = map
        //重新刷新一遍所有图片
        startSpin()
    }

    companion object {
        /**
         * Used when the bundle's info has no luckyV.
         */
        const val defaultValue = 0 //幸运值默认值
    }


    /**
     * Sectors without a matching item keep their previous data; items after the eighth are
     * ignored.
     */
    fun setPrizeData(items: ArrayList<LuckyDrawItem>) {
        prizeItems = items
        for (i in 0 until sectorViews.size) {
            val sectorView = sectorViews.getOrNull(i)
            if (sectorView != null) {
                val prizeItem = prizeItems?.getOrNull(i)
                if (prizeItem != null) {
                    sectorView.setData(luckyDrawItem = prizeItem)
                }
            }
        }
    }

}
