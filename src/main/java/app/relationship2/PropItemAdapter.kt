/*
 * Builds one cell per prop for a paged selectable grid: each cell shows the prop's icon and meta
 * name, plus a remaining-count text from PropUtils.
 */
package app.relationship2

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.avatar.loadImage
import app.pager.SelectableAdapter
import app.store.PropUtils
import app.store.model.toPropInfo
import com.zenmelin.oao.R
import com.zenmelin.oao.module.store.data.PropItemsSimple

/**
 * 道具Item
 */
class PropItemAdapter(list: List<PropItemsSimple>) : SelectableAdapter<PropItemsSimple>(list) {

    override fun createItemView(parentView: LinearLayout, p: PropItemsSimple): View {
        // Inflating with a null parent means the layout params on the item layout's root are not
        // applied at this point.
        val view = LayoutInflater.from(parentView.context).inflate(R.layout.item_select_prop_board, null, false)
        val iconView = view.findViewById<ImageView>(R.id.icon)
        val nameView = view.findViewById<TextView>(R.id.nameView)
        val countView = view.findViewById<TextView>(R.id.countView)
        // loadImage returns the meta info, which may be null; setting a null text leaves the name
        // view empty.
        val metaInfo = iconView.loadImage(p.metaId)
        nameView.text = metaInfo?.name
        countView.text = PropUtils.getRemainText(p.toPropInfo())
        return view
    }

    override fun isPaged(): Boolean {
        return true
    }
}
