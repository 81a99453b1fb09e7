/*
 * Section entry for a sectioned list: either a booking item or a header row carrying a title
 * string.
 */
package app.wedding

import com.chad.library.adapter.base.entity.SectionEntity
import com.zenmelin.oao.module.wedding.data.WeddingBookingItemInfo

class WeddingBookingSection : SectionEntity<WeddingBookingItemInfo> {

    constructor(info: WeddingBookingItemInfo) : super(info)
    constructor(isHeader: Boolean, header: String?) : super(isHeader, header)

}
