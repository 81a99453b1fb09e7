/*
 * Adapts a picker result listener to a Kotlin function. The picked list reaches the callback
 * unchanged, and cancelling calls nothing.
 */
package u6

import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class PreviewResultForwarder(
    val callback: (selected: ArrayList<LocalMedia>) -> Unit
) :
    OnResultCallbackListener<LocalMedia> {
    override fun onResult(result: ArrayList<LocalMedia>) {
        callback(result)
    }

    override fun onCancel() {
    }
}
