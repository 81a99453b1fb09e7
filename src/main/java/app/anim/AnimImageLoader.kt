package app.anim

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * 用于图片拉伸逻辑
 * 图片加载器接口
 */
interface AnimImageLoader : DynamicValueProvider {
    /**
     * 设置图片加载完成监听回调
     * @param listener - 加载完成回调
     */
    fun setTransformListener(listener: (Function2<ImageView.ScaleType, Bitmap, Unit>))
}
