/*
 * Plays queued full-screen gift effects one at a time over an anchor view group. enqueue adds an
 * effect and starts playback when nothing is showing. playNext polls the queue, replaces the
 * animation view with a new one, loads the effect's tagged resource and plays it. The AnimListener
 * callbacks stop the sound and then either play the next effect or release the view when the queue
 * is empty. isShowing, isReleased and isPaused gate each step, and a delayed main-thread task is
 * posted 14 seconds after each play starts.
 */
package app.gift

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.anim.AnimListener
import app.avatar.loadTagged
import app.handlers.ViewActionClickListener
import app.live.auction.ViewActionTask
import app.util2.LogUtils
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.module.gifts.data.GiftEffect
import com.plugin.anim.render.UIAnimatableView
import java.io.File
import java.util.ArrayDeque

// 全屏礼物特效的排队播放
class FullEffectHelper(private val anchorView: ViewGroup) : AnimListener {

  companion object {
    const val TAG = "FullEffectHelper"
    const val DEFAULT_INDEX = 0
  }

  /**
   * The setter gets its own JVM name so it does not clash with the private setShowing(Boolean)
   * method, which has the same JVM signature.
   */
  @set:JvmName("setShowingFlag")
  var isShowing = false
  var isReleased = false
  /**
   * While paused, enqueue drops new effects and playNext returns at once.
   */
  var isPaused = false

  /**
   * Effect being loaded or played; onStart uses its gift id to find the matching sound. playNext
   * sets it to null when the queue is empty.
   */
  private var currentEffect: GiftEffect? = null

  var animView: UIAnimatableView? = null

  // 以下是可选项
  internal var clickable: Boolean = false
  /**
   * When set, this color is applied as the view background only while an effect is showing.
   */
  internal var backgroundColor: Int? = null
  /**
   * Passed to setAnimLoop on each new view that playNext creates.
   */
  internal var isRepeat = false

  val effectQueue: ArrayDeque<GiftEffect> by lazy {
    ArrayDeque<GiftEffect>()
  }

  internal var callback: AnimationEndCallback? = null

  /**
   * Bound to the main looper, so hiddenTask runs on the UI thread.
   */
  private val handler = Handler(Looper.getMainLooper())

  // 特效开始播放14秒后执行
  private val hiddenTask: Runnable = ViewActionTask(this, 16)

  // 特效音效的播放ID
  private var soundId: Int? = null

  /**=============================================使用接口=============================================*/

  fun enqueue(item: GiftEffect) {
    // Effects that arrive while paused or released are discarded, not kept for later.
    if (false == isPaused && false == isReleased) {
      effectQueue.add(item)
    }
    // Playback starts only when nothing is showing and the helper is neither released nor paused.
    // Otherwise the finish or failure callback picks up the queue.
    when (isShowing or isReleased or isPaused) {
      false -> playNext()
      else -> Unit
    }
  }

  /**=========================================UIAnimatableView回调=========================================*/

  override fun onStart() {
    LogUtils.debugWithTag("full effect is parser complete", TAG)
    if (isReleased) return
    val effect = currentEffect ?: return
    animView?.let { v ->
      v.loadTagged(effect.giftInfo.id, "sound") { _, result ->
        if (result != null) {
          val fileName = result.path
          if (fileName.isNotEmpty()) {
            releaseSound() // 停止之前的音效
            try {
              if (fileName.isNotEmpty()) {
                val f = File(fileName)
                if (f.exists()) {
                  // The returned id is kept so releaseSound can stop this sound later.
                  soundId = AgoraLiveManager.getInstance().gameController
                      ?.playEffect(f, false, false, 0.5f, false)
                }
              }
            } catch (e: Exception) {
              e.printStackTrace()
            }
          }
        }
      }
    }
    LogUtils.debugWithTag("full effect is start running", TAG)
  }

  override fun onRepeat() {
  }

  override fun onFailure(err: Throwable) {
    // The pending timer is cancelled first so it cannot fire for an effect that failed.
    handler.removeCallbacks(hiddenTask)
    LogUtils.debugWithTag("full effect is start error", TAG)
    if (isReleased) return
    setShowing(false)
    releaseSound()
    when {
      effectQueue.isEmpty() -> releaseView()
      else -> playNext()
    }
  }

  override fun onFinish() {
    handler.removeCallbacks(hiddenTask)
    LogUtils.debugWithTag("full effect is start end", TAG)
    // The callback runs before the released check, so it is still told of the finish after a
    // release.
    callback?.let {
      it.onDone()
    }
    if (isReleased) return
    setShowing(false)
    releaseSound()
    when {
      effectQueue.isEmpty() -> releaseView()
      else -> playNext()
    }
  }

  /**===========================================内部方法==========================================*/

  fun playNext() {
    if (isReleased || isPaused) return
    // poll returns null on an empty queue; currentEffect is still overwritten, so it becomes null
    // and playback stops.
    effectQueue.poll().let { effect ->
      currentEffect = effect
      if (effect == null) return
      if (!isReleased && !isPaused) {
        val context = anchorView.context
        // Every effect gets a fresh view; the old one is released and detached first.
        animView?.let {
          it.release()
          it.stop()
          val p = it.parent as? ViewGroup
          p?.removeView(it)
        }
        animView = null
        UIAnimatableView(context).apply {
          setAnimLoop(isRepeat)
          useInList = true
          addListener(this@FullEffectHelper)
          animView = this
        }
        // The view is added to fill the anchor and brought to the front, so it draws above the
        // anchor's other children.
        if (animView?.parent == null) {
          anchorView.addView(
              animView,
              ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
          )
          animView?.apply {
            bringToFront()
            LogUtils.debugWithTag("full effect view add to anchorView", TAG)
          }
        }
        animView?.loadTagged(effect.giftInfo.id) { view, result ->
          if (result != null) {
            val fileName = when {
              // 惊喜礼物按数量选用对应的资源
              effect.hasSurprise -> {
                // Example: count 100 picks "_66" and 1313 picks "_520"; counts below 10, and
                // Int.MAX_VALUE itself because until excludes it, fall back to "yulan".
                when (effect.count) {
                  in 10 until 66 -> "_10"
                  in 66 until 188 -> "_66"
                  in 188 until 520 -> "_188"
                  in 520 until 1314 -> "_520"
                  in 1314 until Int.MAX_VALUE -> "_1314"
                  else -> "yulan"
                }
              }
              else -> "yulan"
            }
            (view as UIAnimatableView).setSource(result.files[fileName]?.absolutePath)
            animView?.play2()
            // Any earlier hide task is removed before the new one is posted, so only one timer
            // runs for each play.
            handler.removeCallbacks(hiddenTask)
            handler.postDelayed(hiddenTask, 14 * 1000L)
            setShowing(true)
          } else if (false == isShowing && false == isReleased && false == isPaused) {
            playNext() // 资源缺失播下一个
          }
        }
      }
    }
  }

  /**
   * Releases, stops and detaches the current animation view, then drops the reference; it does
   * nothing when there is no view.
   */
  fun releaseView() {
    animView?.apply {
      release()
      stop()
      when (val p = parent as ViewGroup?) {
        null -> Unit
        else -> p.removeView(this)
      }
    }
    animView = null
  }

  private fun setShowing(showing: Boolean) {
    this.isShowing = showing
    when {
      // Click handling changes only when clickable is set. On hide, the listener is removed and
      // the view is made non-clickable.
      clickable -> when (isShowing) {
        true -> animView?.setOnClickListener(ViewActionClickListener(8))
        else -> animView?.run {
          setOnClickListener(null)
          isClickable = false
        }
      }
    }
    val color = backgroundColor
    // The background is cleared when no color is set or nothing is showing.
    when {
      color != null && isShowing -> animView?.setBackgroundColor(color)
      else -> animView?.background = null
    }
  }

  /**
   * Stops the recorded sound and clears the id, so a second call does nothing. If stopEffect
   * throws, the id is kept and the error is only printed.
   */
  fun releaseSound() {
    try {
      soundId?.let {
        AgoraLiveManager.getInstance().gameController?.stopEffect(it)
        soundId = null
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
