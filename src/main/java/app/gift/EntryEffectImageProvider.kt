/*
 * Chooses an entry-effect background bitmap from the entering user's VIP level and hands it to the
 * loader callback, scaled with FIT_CENTER.
 */
package app.gift

import android.graphics.Bitmap
import android.widget.ImageView
import app.anim.AnimImageLoader
import com.blankj.utilcode.util.ImageUtils
import com.zenmelin.oao.R
import com.zenmelin.oao.module.gifts.data.EntryEffect

/**
 * 进场特效背景图，按用户等级选择
 */
class EntryEffectImageProvider(
	private val effect: EntryEffect
) : AnimImageLoader {
	override fun setTransformListener(loadingListener: (ImageView.ScaleType, Bitmap) -> Unit) {
		val level = effect.user.vipLevel
		(if (level <= 0) null else when (level) {
			1 -> ImageUtils.getBitmap(R.drawable.ent_effect_v1)
			2 -> ImageUtils.getBitmap(R.drawable.ent_effect_v2)
			3 -> ImageUtils.getBitmap(R.drawable.ent_effect_v3)
			4 -> ImageUtils.getBitmap(R.drawable.ent_effect_v4)
			5 -> ImageUtils.getBitmap(R.drawable.ent_effect_v5)
			6 -> ImageUtils.getBitmap(R.drawable.ent_effect_v6)
			7 -> ImageUtils.getBitmap(R.drawable.ent_effect_v7)
			8 -> ImageUtils.getBitmap(R.drawable.ent_effect_v8)
			9 -> ImageUtils.getBitmap(R.drawable.ent_effect_v9)
			10 -> ImageUtils.getBitmap(R.drawable.ent_effect_v10)
			else -> ImageUtils.getBitmap(R.drawable.ent_effect_v11)
		})?.apply {
			loadingListener(ImageView.ScaleType.FIT_CENTER, this)
		}
	}
}
