/*
 * Loads a Lottie animation into a view, choosing by prefix between bundled assets, a remote URL
 * and a local file path.
 */
package app.anim

import com.airbnb.lottie.LottieAnimationView
import java.io.FileInputStream

object LottieLoader {
	@JvmStatic
	fun LottieAnimationView.loadAnimation(text: String) {
		if (text.startsWith("assets://")) {
			val fileName = text.substringAfterLast("/")
			val dir = text.substring("assets://".length, text.length - fileName.length)
			setImageAssetsFolder("${dir}images/")
			setAnimation("$dir$fileName")
		} else if (text.startsWith("http://") || text.startsWith("https://")) {
			setAnimationFromUrl(text)
		} else {
			// Anything else is treated as a local file path
			try {
				FileInputStream(text).let {
					setAnimation(it, text.hashCode().toString())
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
	}
}
