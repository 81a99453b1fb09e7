/*
 * Shows room tags as a single-choice list: the row whose tag id equals selectedKey gets a colored
 * 1 dp stroke, and tapping another row moves the selection and redraws the list.
 */
package app.voice

import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.ktx.dpToPx
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import app.lantaren.create.RoomTag
import com.zenmelin.oao.R
import com.torreria.uix.UIRoundTextView

class VoiceThemeAdapter(context: Context) :
    ArrayAdapter<RoomTag>(context, R.layout.layout_voice_theme_item, R.id.text) {

    var selectedKey: String? = null

    /**
     * Clearing the items also drops the selection.
     */
    override fun clear() {
        selectedKey = null
        super.clear()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)

        val label = view.findViewById<UIRoundTextView>(R.id.text)

        // A missing item leaves the row as ArrayAdapter built it.
        val item = getItem(position)
            ?: return view

        label.text = item.name
        if (item.id == selectedKey) {
            label.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(-0xbf2d93))
        } else {
            // Unselected rows keep a 1 dp stroke in color 0, which is fully transparent.
            label.setRoundButtonStroke(dpToPx(1), ColorStateList.valueOf(0))
        }
        label.setClickDebouncedDelay(100L) {
            if (item.id != selectedKey) {
                selectedKey = item.id
                notifyDataSetChanged()
            }
        }

        return view
    }
}
