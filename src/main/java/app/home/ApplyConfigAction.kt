/*
 * Lazily built two-argument callback that passes the link to RichTextLinks.handleLink and ignores
 * the first argument.
 */
package app.home

import com.zenmelin.oao.util.RichTextLinks

val ApplyConfigAction: Function2<RichTextLinks, RichTextLinks.Link, Unit> by lazy { { _: RichTextLinks, link: RichTextLinks.Link ->
    RichTextLinks.handleLink(link)
} }
