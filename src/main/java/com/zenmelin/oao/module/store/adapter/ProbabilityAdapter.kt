/*
 * Binds one lucky-draw prize row. The name comes from MetaDataManager metadata, followed by a day
 * or count text from PropUtils, an optional type note in brackets, and the draw rate as a
 * percentage.
 */
package com.zenmelin.oao.module.store.adapter

import android.widget.TextView
import app.avatar.MetaDataManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem
import com.blankj.utilcode.util.SpanUtils
import app.store.PropUtils

class ProbabilityAdapter : BaseQuickAdapter<LuckyDrawItem, BaseViewHolder>(
        R.layout.item_luckey_probability) {

    override fun convert(helper: BaseViewHolder, item: LuckyDrawItem?) {
        val meta = MetaDataManager.getMetaById(item?.itemId)
        val tday = PropUtils.buildDayText(meta?.type, "${item?.num}")
        SpanUtils.with(helper.getView<TextView>(R.id.nameView)).apply {
            append("${meta?.name}")
            append(" ")
            append(tday)
            // SpanUtils applies setBold to the segment appended last, so only the day text is
            // bold.
            setBold()
            append(if (!item?.typeDesc.isNullOrEmpty()) " (${item?.typeDesc})" else "")
            create()
        }
        // The rate is a fraction, so 0.25 shows as "25.0%". A missing rate shows "0.0%".
        helper.setText(R.id.probabilityView, "${(item?.rate ?: 0f) * 100}%")
    }
}
