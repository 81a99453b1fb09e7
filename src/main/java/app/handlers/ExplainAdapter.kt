/*
 * Binds each ExplainItem to a row whose layout and view ids are looked up by name through
 * ResourceHelper, with the title in text1 and the content in text2.
 */
package app.handlers

import androidx.core.text.HtmlCompat
import app.common.res.ResourceHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ExplainAdapter : BaseQuickAdapter<ExplainItem, BaseViewHolder>(
    ResourceHelper.getLayoutId("item_explain_view")
) {

    override fun convert(helper: BaseViewHolder, item: ExplainItem) {
        helper.apply {
            setText(ResourceHelper.getViewId("text1"), item.title)
            setText(
                ResourceHelper.getViewId("text2"),
                if (item.html) {
                    HtmlCompat.fromHtml(item.content, HtmlCompat.FROM_HTML_MODE_LEGACY)
                } else {
                    item.content
                }
            )
        }
    }
}
