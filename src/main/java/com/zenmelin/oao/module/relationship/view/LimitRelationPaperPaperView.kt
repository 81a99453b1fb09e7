/*
 * Proposal card for a limited relation. setData decides which of the proposal's two users sent it
 * and which receives it by matching their ids against fromUid and toUid. It fills the sender and
 * recipient avatars and display names, shows user1 and user2 with their call names in the left and
 * right slots, and builds a sentence from the item's name and the recipient's call name.
 */
package com.zenmelin.oao.module.relationship.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.avatar.MetaDataManager
import app.avatar.applyAvatarFrame
import app.format.getLimitRelationDisplayName
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.LimitRelationPropose
import com.zenmelin.oao.ktx.loadImageRes
import com.zenmelin.oao.widget.UICircleAvatarView

class LimitRelationPaperPaperView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Each reference is nullable and used only through safe calls, so an id missing from the
     * layout just leaves that part empty.
     */
    private val paperView: ImageView?
    private val toAvatarView: UICircleAvatarView?
    private val toNameView: TextView?
    private val contentTextView: TextView?
    private val leftAvatarView: UICircleAvatarView?
    private val rightAvatarView: UICircleAvatarView?
    private val leftCallNameView: TextView?
    private val rightCallNameView: TextView?
    private val fromAvatarView: UICircleAvatarView?
    private val fromNameView: TextView?

    init {
        inflate(context, R.layout.layout_limit_relation_paper_content, this)

        paperView = findViewById(R.id.paperView)
        toAvatarView = findViewById(R.id.toAvatarView)
        toNameView = findViewById(R.id.toNameView)
        contentTextView = findViewById(R.id.contentTextView)
        leftAvatarView = findViewById(R.id.leftAvatarView)
        rightAvatarView = findViewById(R.id.rightAvatarView)
        leftCallNameView = findViewById(R.id.leftCallNameView)
        rightCallNameView = findViewById(R.id.rightCallNameView)
        fromAvatarView = findViewById(R.id.fromAvatarView)
        fromNameView = findViewById(R.id.fromNameView)
    }

    @SuppressLint("SetTextI18n")
    fun setData(propose: LimitRelationPropose?) {
        paperView?.let { it.loadImageRes(R.drawable.ic_limit_relation_paper) }

        // The sender is user1 when its id equals fromUid; otherwise it is user2, whose id is not
        // checked. With user1.id 5, user2.id 9 and fromUid 9, the result is user2.
        val userA = if (propose?.user1?.id == propose?.fromUid) {
            propose?.user1
        } else propose?.user2

        // The recipient is matched against toUid in the same way; when neither id matches, both
        // roles fall back to user2.
        val userB = if (propose?.user1?.id == propose?.toUid) {
            propose?.user1
        } else propose?.user2

        toAvatarView?.applyAvatarFrame(userB?.avatar, userB?.headWear)
        toNameView?.text = userB?.getLimitRelationDisplayName()

        fromAvatarView?.applyAvatarFrame(userA?.avatar, userA?.headWear)
        fromNameView?.text = userA?.getLimitRelationDisplayName()

        toAvatarView?.applyAvatarFrame(userB?.avatar, userB?.headWear)
        toNameView?.text = userB?.getLimitRelationDisplayName()

        // The left and right slots follow the proposal's user1 and user2 order, whoever sent the
        // proposal.
        leftAvatarView?.applyAvatarFrame(propose?.user1?.avatar, propose?.user1?.headWear)
        leftCallNameView?.text = propose?.user1?.callName
        rightAvatarView?.applyAvatarFrame(propose?.user2?.avatar, propose?.user2?.headWear)
        rightCallNameView?.text = propose?.user2?.callName

        // The item name is looked up by itemId and goes into the sentence together with the
        // recipient's call name.
        val name = MetaDataManager.getNameById(propose?.itemId)
        contentTextView?.text = "请问你是否愿意与我绑定${name}限定关系，成为我的${userB?.callName}"
    }

}
