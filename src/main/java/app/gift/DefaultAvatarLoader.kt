/*
 * Supplies the default avatar drawable, rounded and using FIT_CENTER, synchronously and without a
 * network load.
 */
package app.gift

import android.graphics.Bitmap
import android.widget.ImageView
import app.anim.AnimImageLoader
import com.zenmelin.oao.R
import com.blankj.utilcode.util.ImageUtils

class DefaultAvatarLoader : AnimImageLoader {
    override fun setTransformListener(transform: (ImageView.ScaleType, Bitmap) -> Unit) {
        val bitmap = ImageUtils.getBitmap(R.drawable.ui_touxiang_zhushou)
        transform(ImageView.ScaleType.FIT_CENTER, ImageUtils.toRound(bitmap))
    }
}
