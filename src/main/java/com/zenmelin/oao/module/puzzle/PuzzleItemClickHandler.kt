/*
 * Handles taps in a PuzzleExchangeLayout's count list. The tapped PuzzleFragmentData id is looked
 * up in MetaDataManager, and a PuzzleItemAction is posted to the top activity's UI thread. A
 * missing item, missing metadata or a dead activity ends the click with no effect.
 */
package com.zenmelin.oao.module.puzzle

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenmelin.oao.manager.ActivityStack
import app.avatar.MetaDataManager
import puzzlekit.PuzzleItemAction

class PuzzleItemClickHandler(val layout: PuzzleExchangeLayout) :
    Function3<BaseQuickAdapter<*, *>, View, Int, Unit> {

    /**
     * 拼图奖励选项点击处理
     */
    override fun invoke(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item comes from layout.countAdapter, not from the adapter argument.
        val data = layout.countAdapter.getItem(position) as PuzzleFragmentData? ?: return
        toggleAtts(_id = data.id, _type = 1)
    }

    private fun toggleAtts(_id: String, _type: Int) {
        val meta = MetaDataManager.getMetaById(_id) ?: return
        val activity = ActivityStack.getInstance().getTopBaseActivity() ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        activity.runOnUiThread(PuzzleItemAction(activity, _id, meta, _type))
    }

}
