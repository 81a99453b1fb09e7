/*
 * Loads the entering user's avatar with Glide for the "tx_key1" slot and hands over a round bitmap
 * with FIT_CENTER.
 */
package app.gift

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.anim.AnimImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.EntryEffect
import com.blankj.utilcode.util.ImageUtils

class EntryAvatarLoader(
    private val host: SaluteAnimationController,
    private val entryEffect: EntryEffect,
) : AnimImageLoader {
    override fun setTransformListener(transform: (ImageView.ScaleType, Bitmap) -> Unit) {
        Glide.with(host.anchorView.context)
            .asBitmap()
            .load(entryEffect.user.avatar)
            .into(
                object :
                    CustomTarget<Bitmap>() {
                    // Can follow a delivered avatar once Glide clears the request. The listener
                    // then switches to the rounded default drawable.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        val bm = ImageUtils.getBitmap(R.drawable.ui_touxiang_zhushou)
                        transform(ImageView.ScaleType.FIT_CENTER, ImageUtils.toRound(bm))
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?,
                    ) {
                        transform(ImageView.ScaleType.FIT_CENTER, ImageUtils.toRound(resource))
                    }
                },
            )
    }
}
