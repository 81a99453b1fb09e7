package com.zenmelin.oao.widget.banner

/**
 * One page of AppNoticeLayout, built from a NoticeResponse.Banner. type 1 marks a banner without an
 * image; color is the placeholder shown while the image loads.
 */
class FullscreenBanner {
    var id: String? = null
    var redirect: String? = null
    var imageUrl: String? = null
    var type: Int = 0
    var enabled: Boolean = false
    var color: Int = 0
    var linkUrl: String? = null
    var title: String? = null
    var desc: String? = null
    var roomNo: String? = null
}
