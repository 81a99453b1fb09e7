package u6

import com.luck.picture.lib.entity.LocalMedia
import of.o_2

/**
 * Forwards the album selection unchanged to callback; cancel does nothing.
 */
class AlbumResultForwarder(
    val callback: (selected: ArrayList<LocalMedia>) -> Unit
) : o_2<LocalMedia> {
    override fun a(result: ArrayList<LocalMedia>) {
        callback(result)
    }

    override fun onCancel() {
    }
}
