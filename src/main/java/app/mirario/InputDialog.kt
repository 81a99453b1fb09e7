/*
 * Wraps a cancelable bottom-sheet dialog holding a text field and a send button, all inflated once
 * at construction; callers wire the send button themselves and may cap the input length.
 */
package app.mirario

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenmelin.oao.R
import com.zenmelin.oao.util.BottomSheetUtil

class InputDialog(context: Context) {
    val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogWithEdit)
    val contentView: View
    val inputView: EditText
    val sendButton: View


    init {
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent; setContentView then places it inside the sheet.
        contentView =
            inflater.inflate(
                R.layout.layer_input_truth_or_dare,
                null
            )
        dialog.setContentView(contentView)
        BottomSheetUtil.setupBottomSheet(dialog, ViewGroup.LayoutParams.MATCH_PARENT)
        inputView = contentView.findViewById(R.id.inputView)
        sendButton = contentView.findViewById(R.id.btn_send)
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    /**
     * Replaces any existing length filters with a single one of maxLength and keeps every other
     * filter. For example, limitLength(150) followed by limitLength(50) leaves one 50-character
     * cap, not two stacked caps.
     */
    fun limitLength(maxLength: Int) {
        val oldFilters = inputView.filters
        val newFilters = InputFilter.LengthFilter(maxLength)

        // 过滤掉原有LengthFilter
        val resultFilters = mutableListOf<InputFilter>()
        for (f in oldFilters) {
            if (f !is InputFilter.LengthFilter) resultFilters.add(f)
        }
        resultFilters.add(newFilters) // 添加自己的LengthFilter
        inputView.filters = resultFilters.toTypedArray()
    }
}
