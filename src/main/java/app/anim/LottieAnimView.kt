package app.anim

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.anim.api.ScaleMode
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.airbnb.lottie.TextDelegate

/**
 * Lottie 动画播放器实现
 */
class LottieAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LottieAnimationView(context, attrs), AnimPlayer {
    /**
     * 添加事件
     * @param listener - 播放回调事件
     */
    fun addAnimListener(listener: AnimListener) {
        // Animator listeners accumulate across calls, while setFailureListener keeps only one, so
        // after several calls only the last listener hears failures.
        super.addAnimatorListener(LottieListenerBridge(listener))
        super.setFailureListener(LottieFailureBridge(listener))
    }

    private class LottieFailureBridge(private val listener: AnimListener): com.airbnb.lottie.LottieListener<Throwable> {
        override fun onResult(result: Throwable) = listener.onFailure(result)
    }

    /**
     * 用户监听回调桥接器
     */
    private class LottieListenerBridge(private val listener: AnimListener): Animator.AnimatorListener {
        /**
         * 动画取消时回调
         */
        override fun onAnimationCancel(animation: Animator) {
            // Cancel and a normal end both report onFinish, so the listener cannot tell them
            // apart.
            listener.onFinish()
        }

        /**
         * 动画完成时回调
         */
        override fun onAnimationEnd(animation: Animator) {
            listener.onFinish()
        }

        /**
         * 动画重复时回调
         */
        override fun onAnimationRepeat(animation: Animator) {
            listener.onRepeat()
        }

        /**
         * 动画开始时回调
         */
        override fun onAnimationStart(animation: Animator) {
            listener.onStart()
        }
    }

    /**
     * 加载网络动画
     * @param url - 网络地址
     */
    fun loadUrl(url: String?) { setAnimationFromUrl(url) }

    /**
     * 加载本地资源
     * @param source - 资源名称或文件路径
     */
    fun loadSource(source: String?): Boolean {
        // Null becomes an empty string, and the method reports true whatever loading does.
        val sourceName = source.orEmpty()
        with(LottieLoader) { loadAnimation(sourceName) }
        return true
    }

    override fun setAnimLoop(loop: Boolean) {
        // LottieAnimationView使用setRepeatCount
        setRepeatCount(if (loop) LottieDrawable.INFINITE else 0)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        // 通过反射修改私有字段autoPlay
        try {
            // The field is looked up by name on LottieAnimationView. If it is absent or
            // inaccessible, the exception is printed and autoPlay stays as it was.
            val field = LottieAnimationView::class.java.getDeclaredField("autoPlay")
            field.isAccessible = true
            field.set(this, autoPlay)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setCurrentFrame(string: Int) {
        // Lottie使用setFrame设置帧
        setFrame(string)
    }

    override fun setReplaceMap(replaces: Map<String, DynamicValueProvider>) {
        // Lottie的文本替换可以使用TextDelegate
        if (replaces.isEmpty()) return
        // An empty map leaves any existing delegate untouched. Otherwise a new TextDelegate bound
        // to this view replaces the previous one.
        val textDelegate = TextDelegate(this)
        setTextDelegate(textDelegate)
        addLottieOnCompositionLoadedListener(object : LottieOnCompositionLoadedListener {
            override fun onCompositionLoaded(composition: LottieComposition?) {
            }
        })
    }

    override fun setScaleMode(mode: ScaleMode) {
        val scaleType = when (mode) {
            // None scales to fit aligned top-left, LetterBox fits centred, Stretch ignores the
            // aspect ratio, and Zoom fills the view and crops.
            ScaleMode.None       -> ImageView.ScaleType.FIT_START
            ScaleMode.LetterBox  -> ImageView.ScaleType.FIT_CENTER
            ScaleMode.Stretch    -> ImageView.ScaleType.FIT_XY
            ScaleMode.Zoom       -> ImageView.ScaleType.CENTER_CROP
        }
        setScaleType(scaleType)
    }

    override fun isPlaying2(): Boolean {
        return isAnimating
    }

    override fun stop() {
        cancelAnimation()
    }

    override fun release() {
        removeAllAnimatorListeners()
        setFailureListener(null)
    }

    override fun play2() {
        playAnimation()
    }

    override fun setSource(source: Any?): Boolean {
        val sourcePath = source?.toString()
        if (sourcePath == null || sourcePath.isEmpty()) {
            loadSource(sourcePath)
        } else if (sourcePath.startsWith("http://") || sourcePath.startsWith("https://")) {
            loadUrl(sourcePath)
        } else {
            loadSource(sourcePath)
        }
        return true
    }
}
