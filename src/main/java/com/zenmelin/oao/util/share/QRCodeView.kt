/*
 * A FrameLayout that inflates layout_qrcode_snapshot into itself and keeps two of its views, the
 * invite text view and the room info container. Views are found by resource name through
 * ResourceHelper and findViewByName. setInviteDesc hides the room info block and shows the given
 * invite text in its place.
 */
package com.zenmelin.oao.util.share

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenmelin.oao.ktx.findViewByName
import app.common.res.ResourceHelper

class QRCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val inviteContentView: TextView
    val inviteRoomInfoView: FrameLayout

    init {
        val root = View.inflate(context, ResourceHelper.getLayoutId("layout_qrcode_snapshot"), this)
        // These lookups throw away their results; only the two views assigned below are kept as
        // properties.
        root.findViewByName<TextView>("room_no_label_view")
        root.findViewByName<TextView>("room_no_content_view")
        root.findViewByName<TextView>("room_pwd_label_view")
        root.findViewByName<TextView>("room_pwd_content_view")
        root.findViewByName<ImageView>("qrcode_view")
        root.findViewByName<FrameLayout>("snapshot_bg_view")

        // 邀请文案容器view
        inviteContentView = root.findViewByName("invite_content_view")

        // 房间信息容器
        inviteRoomInfoView = root.findViewByName("invite_room_info_view")
    }

    fun setInviteDesc(content: String){
        // An empty string leaves the visibility and text of both views unchanged.
        if(content.isNotEmpty()){
            inviteRoomInfoView.visibility = View.GONE
            inviteContentView.visibility = View.VISIBLE
            inviteContentView.text = content
        }
    }

}
