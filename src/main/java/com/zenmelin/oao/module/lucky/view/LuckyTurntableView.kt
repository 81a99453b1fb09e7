package com.zenmelin.oao.module.lucky.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.ktx.findViewByName
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.zenmelin.oao.module.store.view.PrizeView
import app.listeners2.ClickDispatcher
import app.lucky2.LuckyTurntable
import app.lucky2.LuckyTurntableUpdateListener
import lucky.draw.LuckyDrawStatus

/**
 * 幸运大转盘视图
 */
class LuckyTurntableView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LuckyTurntable {

  // 数据相关
  var prizeItems: ArrayList<LuckyDrawItem>? = null
  private var startListener: (() -> Unit)? = null

  var endListener: ((List<Int>, List<ServerLoot>, LuckyDrawItem?) -> Unit)? = null
  private val prizeViews = arrayListOf<View>()

  var selectedPrizeIndex = 0

  init {
    View.inflate(context, R.layout.layout_lucky_turntable, this)

    // 初始化各个奖品项
    for (i in 1..8) {
      val prizeView = findViewByName<PrizeView>("prize_${i}")
      // The tag holds the zero-based slot 0..7. It matches the order of prizeViews and the index
      // into prizeItems.
      prizeView.tag = i - 1
      prizeView.setOnClickListener(ClickDispatcher(this, 20))
      prizeViews.add(prizeView)
    }
  }

  /**
   * 调整索引到 0-7 范围
   */
  private fun wrapIndex(index: Int): Int {
    // Negative values clamp to 0 and values of 8 or more wrap. For example, -3 becomes 0 and 11
    // becomes 3.
    var result = index
    if (result < 0) result = 0
    if (result >= 8) result %= 8
    return result
  }

  private var idleAnimator: ValueAnimator? = null

  private var spinAnimator: ValueAnimator? = null

  var lootList: List<ServerLoot>? = null
  var resultPositions: List<Int>? = null
  private var targetIndex = 0
  private var spinSteps = 0
  private var resultReady = false


  override fun setLuckyDrawConfig(status: LuckyDrawStatus?) {
    if (status == null) return
    val config = status.config ?: return
    setPrizeData(config.items ?: ArrayList())
  }

  override fun setLuckyValue(value: Int) {
  }

  override fun setLuckyValueCloseColor(color: Int) {
  }

  override fun setLuckyValueStartColor(color: Int) {
  }

  override fun setOnLotteryEndListener(onEnd: (List<Int>, List<ServerLoot>, LuckyDrawItem?) -> Unit) {
    this.endListener = onEnd
  }

  override fun setOnLotteryStartListener(onStart: () -> Unit) {
    this.startListener = onStart
  }

  override fun setPointerCenterDrawable(resId: Int) {
  }

  override fun setPointerTopDrawable(resId: Int) {
  }

  override fun setStyleResMap(map: Map<String, String>) {
  }

  fun setPrizeData(items: ArrayList<LuckyDrawItem>) {
    this.prizeItems = items
    (prizeViews.getOrNull(selectedPrizeIndex) as PrizeView?)?.isSelected = true
    for (i in 0 until prizeViews.size) {
      val view = prizeViews.getOrNull(i) as PrizeView?
      view?.let { prizeView ->
        prizeItems?.getOrNull(i)?.let {
          prizeView.setPrizeText(it.num, it.itemId)
        }
      }
    }
  }


  /**
   * 记录抽奖结果
   * @param loots 奖励列表
   * @param position 要选中的奖品位置
   */
  override fun showLotteryResult(loots: List<ServerLoot>?, position: List<Int>?) {
    resultPositions = position
    // Only the first position sets targetIndex. A null or empty list falls back to slot 0.
    targetIndex = position?.getOrNull(0) ?: 0

    spinSteps = 5

    this.lootList = loots
    this.resultReady = true
  }

  override fun startSpin() {
  }

  override fun stopSpin() {
    spinAnimator?.cancel()
    updateSelection()
  }

  override fun reset() {
    // Selection returns to slot 0 before the spin starts.
    updateSelection()
    if (spinAnimator == null) {
      // The animator is created once and reused on later resets.
      spinAnimator = ValueAnimator().apply {
        addUpdateListener(LuckyTurntableUpdateListener(this@LuckyTurntableView, 0))
      }
    }
    spinAnimator?.apply {
      interpolator = LinearInterpolator()
      // The animator counts up one value per 200 ms until it is cancelled. The duration is
      // computed in Long, 200 × 2147483647 = 429496729400 ms, so it never overflows Int.
      setIntValues(INITIAL_INDEX, Integer.MAX_VALUE)
      duration = 200 * Integer.MAX_VALUE.toLong()
      start()
    }
    startListener?.invoke()
  }

  private fun updateSelection() {
    // Clear the old slot first so that only slot 0 ends up selected.
    if (selectedPrizeIndex != 0) {
      val lastSelView = prizeViews.getOrNull(selectedPrizeIndex) as PrizeView?
      lastSelView?.isSelected = false
      selectedPrizeIndex = 0
    }
    val newSelView = prizeViews.getOrNull(selectedPrizeIndex) as PrizeView?
    newSelView?.isSelected = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // 取消动画
    idleAnimator?.cancel()
    spinAnimator?.cancel()
    this.startListener = null
  }

  companion object {
    const val INITIAL_INDEX = 0

  }

}
