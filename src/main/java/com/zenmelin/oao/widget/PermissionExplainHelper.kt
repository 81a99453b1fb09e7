/*
 * Shows a title-and-description panel over an activity's window and removes it again. The panel is
 * added directly to the decor view with a tag, and removal finds it by that tag. Because showing
 * first removes any earlier panel, repeated calls replace the panel instead of stacking it. A null
 * activity, or a decor view that isn't a ViewGroup, makes both calls return without doing
 * anything.
 */
package com.zenmelin.oao.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.zenmelin.oao.R

object PermissionExplainHelper {

    fun removePermissionExplainView(activity: FragmentActivity?) {
        val decorView = activity?.window?.decorView as? ViewGroup ?: return

        // Only direct children of the decor view are checked, and only the first tagged one is
        // removed.
        val itor = decorView.children.iterator()
        var explainView: View? = null
        while (itor.hasNext()) {
            val child = itor.next()
            val tag = child.getTag(R.id.permission_explain_tag)
            if (tag == "PERMISSION_EXPLAIN_VIEW") {
                explainView = child
                break
            }
        }
        val parent = explainView?.parent as? ViewGroup
        if (explainView != null && parent != null) {
            parent.removeView(explainView)
        }
    }

    fun showPermissionExplain(activity: FragmentActivity?, title: CharSequence, desc: CharSequence) {
        val decorView = activity?.window?.decorView as? ViewGroup ?: return
        removePermissionExplainView(activity)

        val view = LayoutInflater.from(decorView.context)
            .inflate(R.layout.layout_request_permission_description, decorView, false)
        val titleView = view.findViewById<TextView>(R.id.permission_desc_title_view)
        val descView = view.findViewById<TextView>(R.id.permission_desc_content_view)

        // Setting the tag before addView is what lets removePermissionExplainView find this panel
        // later.
        view.setTag(R.id.permission_explain_tag, "PERMISSION_EXPLAIN_VIEW")
        decorView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleView.text = title
        descView.text = desc
    }
}
