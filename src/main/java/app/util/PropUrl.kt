package app.util

import app.avatar.MetaInfo

/**
 * The url the prop loader downloads for this meta: its file url.
 */
fun MetaInfo.toPropUrl(): String? = fileUrl
