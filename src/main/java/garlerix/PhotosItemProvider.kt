/*
 * Fills a nine-grid photo layout with the post's media URLs after the shared header and text are
 * bound. The show-all flag is set to false on every bind, before the URLs are set, so a recycled
 * grid starts from the same flag.
 */
package garlerix

import com.chad.library.adapter.base.BaseViewHolder
import com.zenmelin.oao.R
import com.zenmelin.oao.http.result.PersonalDynamicResponse
import com.zenmelin.oao.widget.ninelayout.NineGridDynamicPhotoLayout

class PhotosItemProvider : PostItemProvider() {

    override fun viewType(): Int {
        return 11
    }

    override fun layout(): Int {
        return R.layout.item_dynamic_with_photos
    }

    override fun bindContent(helper: BaseViewHolder, data: PersonalDynamicResponse) {
        val photosLayout = helper.getView<NineGridDynamicPhotoLayout>(R.id.photos_grid_view)

        photosLayout.setIsShowAll(false)
        photosLayout.setUrlList(data.mediaUrls)
    }

}
