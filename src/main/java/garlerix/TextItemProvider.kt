/*
 * Plain text posts need nothing beyond what PostItemProvider.convert binds, so bindContent is left
 * empty.
 */
package garlerix

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse

class TextItemProvider : PostItemProvider() {

    override fun viewType(): Int {
        return 10
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_text
    }

    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {

    }

}
