/*
 * View contract for showing avatar messages and for receiving a loaded animation, its bitmap, or
 * the error from loading.
 */
package app.config

import android.graphics.Bitmap
import app.base2.BaseView
import com.opensource.svgaplayer.SVGAVideoEntity

interface SpyAvatarView : BaseView {
    fun showAvatarMessage(content: String?, title: String?, hasButton: Boolean)
    fun onAnimationLoaded(bitmap: Bitmap?, videoEntity: SVGAVideoEntity?, error: Throwable?)
}
