/*
 * Stores the grid item the user picked as the owning dialog's selectedProp, ignoring position and
 * view.
 */
package app.relationship2

import android.view.View
import com.zenmelin.oao.module.store.data.PropItemsSimple

/**
 * 选中了某个项目
 */
class ItemSelectAction(private val owner: PropSelectDialog) : Function3<Int, View?, PropItemsSimple?, Unit> {

    override fun invoke(pos: Int, v: View?, p: PropItemsSimple?) {
        owner.selectedProp = p
    }
}
