package app.anim

import android.content.Context
import android.util.AttributeSet
import app.anim.api.ScaleMode
import com.yy.yyeva.inter.IEvaAnimListener
import com.yy.yyeva.inter.IEvaFetchResource
import com.yy.yyeva.util.ScaleType
import com.yy.yyeva.view.EvaAnimViewV3
import java.io.File

/**
 * YY Eva 动画播放器实现
 */
class YyEvaAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : EvaAnimViewV3(context, attrs), AnimPlayer {
    // 存储路径
    private var sourcePath: String = ""

    /**
     * 添加事件
     * @param listener - 播放回调事件
     */
    fun addAnimListener(listener: AnimListener) {
        val adapter = AnimListenerAdapter(listener)
        super.setAnimListener(adapter)
    }

    private class AnimListenerAdapter(private val listener: AnimListener): IEvaAnimListener {}

    override fun setAnimLoop(loop: Boolean) {
        // Looping uses Int.MAX_VALUE repetitions; false plays once.
        if (loop) setLoop(Int.MAX_VALUE) else setLoop(1)
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        // 这里不处理autoPlay
    }

    override fun setCurrentFrame(frame: Int) {
        // 这里不处理跳转帧
    }

    override fun setReplaceMap(replaces: Map<String, DynamicValueProvider>) {
        // An empty map installs nothing, leaving any earlier fetcher in place.
        if (replaces.isNotEmpty()) {
            val fetcher = ResourceFetcher(replaces, this)
            setFetchResource(fetcher)
        }
    }

    private class ResourceFetcher(private val replaces: Map<String, DynamicValueProvider>, view: YyEvaAnimView): IEvaFetchResource

    override fun setScaleMode(mode: ScaleMode) {
        val scaleType = when (mode) {
            // None and LetterBox both map to FIT_CENTER.
            ScaleMode.None       -> ScaleType.FIT_CENTER
            ScaleMode.LetterBox  -> ScaleType.FIT_CENTER
            ScaleMode.Stretch    -> ScaleType.FIT_XY
            ScaleMode.Zoom       -> ScaleType.CENTER_CROP
        }
        setScaleType(scaleType)
    }

    override fun isPlaying2(): Boolean {
        return isRunning()
    }

    override fun stop() {
        stopPlay()
    }

    override fun release() {
        // 移除播放监听
        super.setAnimListener(null)
    }

    override fun play2() {
        // Nothing plays until setSource has supplied a non-empty value.
        if (sourcePath.isEmpty()) return
        
        if (sourcePath.startsWith("assets://")) {
            // Asset资源
            val assetPath = sourcePath.substring("assets://".length)
            startPlay(context.assets, assetPath)
        } else {
            // 文件路径
            val file = File(sourcePath)
            // A missing file is skipped silently and startPlay is never called.
            if (file.exists()) {
                startPlay(file)
            }
        }
    }

    override fun setSource(source: Any?): Boolean {
        // Null is stored as empty, which makes play2 do nothing.
        sourcePath = source?.toString() ?: ""
        return true
    }
}
