/*
 * Hands a paint and a string to a callback to replace text.
 */
package app.anim

import android.text.TextPaint

interface DynamicTextProvider : DynamicValueProvider {
	fun provideText(callback: (TextPaint, String) -> Unit)
}
