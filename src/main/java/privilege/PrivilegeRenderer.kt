/*
 * Contract for privilege views: addContent builds into the anchor, and bindTip applies the benefit
 * data and the tip text.
 */
package privilege

import android.widget.FrameLayout
import android.widget.TextView
import com.zenmelin.oao.module.member.MemberBenefit

interface PrivilegeRenderer {
    fun addContent(anchor: FrameLayout)
    fun bindTip(benefit: MemberBenefit?, tipView: TextView)
}
