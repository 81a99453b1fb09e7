/*
 * Final step before playback: it resets the view's offset, installs the replace map and the host
 * as listener, then sets the source.
 */
package app.gift

import com.plugin.anim.render.UIAnimatableView

class EffectViewSetup(
    private val host: SaluteAnimationController,
    private val filePath: String?,
) : (UIAnimatableView, Map<String, Any>) -> Unit {
    override fun invoke(view: UIAnimatableView, rep: Map<String, Any>) {
        view.translationX = 0f
        view.setReplaceMap(rep as Map<String, app.anim.DynamicValueProvider>)

        view.switchToImageRender()
        view.addListener(host)

        // filePath may be null when the resource has no "yulan" file.
        view.setSource(filePath)
    }
}
