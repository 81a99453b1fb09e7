/*
 * A Glide target that delivers a prop load result to a callback only if the view's resource tag
 * still equals the tag this target was built with. ViewLoadAction sets that tag just before
 * starting the request. A later load on the same view therefore makes earlier targets drop their
 * results.
 */
package app.avatar

import android.graphics.drawable.Drawable
import android.view.View
import app.prop2.PropDataModel
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Executors
import com.zenmelin.oao.R

/** 带标签检查的 ViewTarget：view 的 tag 仍与 tag 一致时，在主线程回调加载结果 */
class TagCheckedViewTarget(
    view: View,
    private val tag: String,
    private val block: (view: Any, prop: PropDataModel?) -> Unit
) : ViewTarget<View, PropDataModel>(view) {
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The tag is compared through toString, so a null tag on the view compares as "null".
        if (view.getTag(R.id.resource_tag).toString() == tag) {
            // The callback is always posted, even when already on the main thread, so block runs
            // after this method returns.
            Executors.mainThreadExecutor().execute {
                block(view, null)
            }
        }
    }
    
    override fun onResourceReady(resource: PropDataModel, transition: Transition<in PropDataModel>?) {
        if (view.getTag(R.id.resource_tag).toString() == tag) {
            Executors.mainThreadExecutor().execute {
                block(view, resource)
            }
        }
    }
}
