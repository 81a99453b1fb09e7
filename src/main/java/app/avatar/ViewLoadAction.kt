/*
 * Starts a tagged prop load on a view for loadTagged. It first records the tag on the view, then
 * loads the prop file by key into a TagCheckedViewTarget that invokes block with the result.
 */
package app.avatar

import android.view.View
import app.image.transform.GlideApp
import app.prop2.PropDataModel
import app.util.toPropUrl
import com.zenmelin.oao.R

/** view 加载动作的执行器类 */
class ViewLoadAction(
    private val view: View,
    private val tag: String,
    private val info: MetaInfo,
    private val key: String,
    private val block: (view: Any, prop: PropDataModel?) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The tag must be set before the request starts so the target's check can match it. A
        // newer action on the same view overwrites it.
        view.setTag(R.id.resource_tag, tag)
        GlideApp.withView(view)
            .asProp()
            .load(info.toPropUrl())
            .detectKey(key)
            .into(TagCheckedViewTarget(view, tag, block))
    }
}
