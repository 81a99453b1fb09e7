package com.zenmelin.oao.module.game.story.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.common.res.ResourceHelper

/**
 * Layout and view ids are looked up by name at runtime through ResourceHelper rather than through
 * generated R fields.
 */
class QuickAnswerListAdapter : BaseQuickAdapter<String, BaseViewHolder>(
    ResourceHelper.getLayoutId("layout_story_quick_answer")
) {

    override fun convert(helper: BaseViewHolder, text: String) {
        helper.getView<TextView>(ResourceHelper.getViewId("text")).text = text
    }
}
