/*
 * Shows a relation-bound notice with an icon chosen from relationType; it has no buttons of its
 * own.
 */
package app.lovers

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.prop.RelationType
import app.ui2.BaseDialog
import com.zenmelin.oao.R

class RelationBindSuccessDialog(
    context: Context,
    private val relationType: Int
) : BaseDialog(context) {

    private lateinit var iconView: ImageView

    override fun getLayoutId(): Int =
        R.layout.dialog_relation_bind_success

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Only the Girl code gets the first icon; every other value, including an unknown one,
        // gets the second.
        val icon = if (relationType == RelationType.Girl.code) {
            R.drawable.ic_relation_gm
        } else {
            R.drawable.ic_relation_jy
        }
        iconView.setImageResource(icon)
    }

    override fun isCancelOnTouchOutside(): Boolean = true

    override fun onViewCreated(rootView: View) {
        iconView = rootView.findViewById(R.id.iconView)
    }

    /**
     * Nothing is bound here, so closing relies on the outside touch enabled by
     * isCancelOnTouchOutside.
     */
    override fun bindListeners() {
    }
}
