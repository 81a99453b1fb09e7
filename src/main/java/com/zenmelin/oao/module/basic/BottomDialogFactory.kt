/*
 * Builds bottom-sheet menus from ListItem entries, each an integer id, a label and an optional
 * icon. The id is what a click handler tells entries apart by. Each builder collects its items in
 * a fixed order from its flags or mode. The three icon menus pass the list to
 * ScriptBottomCommonIconItemDialog.newInstance with empty params and call setEventBus(false). The
 * gender menu puts the list and an "eventBus" false flag into a SelectedBottomCommonDialog's
 * arguments.
 */
package com.zenmelin.oao.module.basic

import android.os.Bundle
import com.zenmelin.oao.R
import com.zenmelin.oao.module.game.live.dialog.SelectedBottomCommonDialog
import com.zenmelin.oao.module.game.story.dialog.ListItem
import com.zenmelin.oao.module.game.story.dialog.ScriptBottomCommonIconItemDialog

object BottomDialogFactory {

    @JvmStatic
    fun createIconDialog(isOwner: Boolean, canDelete: Boolean, hideComment: Boolean, mode: Int): ScriptBottomCommonIconItemDialog {
        val items = ArrayList<ListItem>()
        when (mode) {
            1 -> {
                // An owner gets delete alone. Anyone else gets report first, then delete only when
                // canDelete is set.
                if (isOwner) {
                    items.add(deleteItem())
                } else {
                    items.add(reportItem())
                    if (canDelete) {
                        items.add(deleteItem())
                    }
                }
                items.add(ListItem(108, "复制", R.drawable.btn_fuzhi))
                if (!hideComment) {
                    items.add(ListItem(109, "评论", R.drawable.btn_pinglun))
                }
            }
            2 -> {
                if (isOwner) {
                    items.add(deleteItem())
                } else {
                    items.add(reportItem())
                    if (canDelete) {
                        items.add(deleteItem())
                    }
                }
                items.add(ListItem(108, "复制", R.drawable.btn_fuzhi))
                items.add(ListItem(109, "评论", R.drawable.btn_pinglun))
            }
            3 -> {
                if (isOwner) {
                    items.add(deleteItem())
                } else {
                    items.add(reportItem())
                    if (canDelete) {
                        items.add(deleteItem())
                    }
                }
            }
        }
        return ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap()).apply {
            setEventBus(false)
        }
    }

    /**
     * Items keep the order delete, edit, start, move, share, and all-false flags give an empty
     * menu. Share reuses id 108, the id createIconDialog gives to copy.
     */
    fun createFullDialog(isOwner: Boolean = false, canEdit: Boolean = false, canStart: Boolean = false, canMove: Boolean = false, canShare: Boolean = false): ScriptBottomCommonIconItemDialog {
        val items = ArrayList<ListItem>()
        if (isOwner) {
            items.add(deleteItem())
        }
        if (canEdit) {
            items.add(ListItem(102, "编辑", R.drawable.ui_icon_bianji03))
        }
        if (canStart) {
            items.add(ListItem(103, "开局", R.drawable.ui_icon_kaiju03))
        }
        if (canMove) {
            items.add(ListItem(104, "移至自用汤", R.drawable.ui_icon_jiaruziyong))
        }
        if (canShare) {
            items.add(ListItem(108, "分享", R.drawable.btn_fx))
        }
        return ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap()).apply {
            setEventBus(false)
        }
    }

    /**
     * Offers three fixed choices with ids 105 to 107 and no icons.
     */
    fun createGenderDialog(): SelectedBottomCommonDialog {
        val items = ArrayList<ListItem>()
        items.add(ListItem(105, "只看男"))
        items.add(ListItem(106, "只看女"))
        items.add(ListItem(107, "看全部"))
        val dialog = SelectedBottomCommonDialog()
        dialog.params = emptyMap()
        val bundle = Bundle()
        bundle.putParcelableArrayList("items", items)
        dialog.arguments = bundle
        var args = dialog.arguments
        if (args == null) args = Bundle()
        // The flag goes into the same arguments bundle that already holds "items", so both keys
        // reach the dialog together.
        args.putBoolean("eventBus", false)
        dialog.arguments = args
        return dialog
    }

    fun deleteItem(): ListItem = ListItem(101, "删除", R.drawable.btn_shanchu_icon)
    fun reportItem(): ListItem = ListItem(110, "举报", R.drawable.btn_jubao)

    /**
     * Both states share id 124, so only the label and icon show whether isTop was set; true gives
     * the cancel entry.
     */
    fun pinToTopItem(isTop: Boolean): ListItem {
        val cancelTopItem = ListItem(124, "取消置顶", R.drawable.icon_qxzhiding)
        val topItem = ListItem(124, "置顶", R.drawable.icon_zhiding)
        return if (!isTop) topItem else cancelTopItem
    }

    /**
     * The story detail's menu: delete (101), then edit (102) and start (103), which its handler
     * (ScriptDetailMenuHandler) takes in every case, the move off the public list to self-use
     * (104) for remove and private, and report (110) for a complaint; items in that order.
     */
    fun createOperateDialog(hasDelete: Boolean = false, hasRemove: Boolean = false, hasPrivate: Boolean = false, hasComplaint: Boolean = false): ScriptBottomCommonIconItemDialog {
        val items = ArrayList<ListItem>()
        if (hasDelete) {
            items.add(deleteItem())
        }
        items.add(ListItem(102, "编辑", R.drawable.ui_icon_bianji03))
        items.add(ListItem(103, "开局", R.drawable.ui_icon_kaiju03))
        // Either flag, or both, adds a single 104 entry.
        if (hasRemove || hasPrivate) {
            items.add(ListItem(104, "移至自用汤", R.drawable.ui_icon_jiaruziyong))
        }
        if (hasComplaint) {
            items.add(reportItem())
        }
        return ScriptBottomCommonIconItemDialog.newInstance(items, emptyMap()).apply {
            setEventBus(false)
        }
    }
}
