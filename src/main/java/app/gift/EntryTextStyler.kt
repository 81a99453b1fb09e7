/*
 * Builds the entry banner text as the user's display name followed by a fixed suffix, drawn with a
 * bold, centered, anti-aliased paint in the given colour and the controller's text size.
 */
package app.gift

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import app.anim.DynamicTextProvider
import app.format.getDisplayName
import com.zenmelin.oao.module.gifts.data.EntryEffect

class EntryTextStyler(
	private val effect: EntryEffect,
	private val color: Int,
	private val presenter: SaluteAnimationController
) : DynamicTextProvider {
	override fun provideText(listener: (TextPaint, String) -> Unit) {
		val name = effect.user.getDisplayName() ?: ""
		// Names longer than five characters keep their first five and end in "...", so "abcdefg"
		// becomes "abcde..."; a null name becomes empty.
		val ellipsis = if (name.length > 5) name.replaceRange(5, name.length, "...").toString() else name
		listener(
			TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
				color = this@EntryTextStyler.color
				textSize = presenter.textSize
				textAlign = Paint.Align.CENTER
				typeface = Typeface.DEFAULT_BOLD
			},
			"$ellipsis 进来了"
		)
	}
}
