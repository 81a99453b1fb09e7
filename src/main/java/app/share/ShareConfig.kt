/*
 * Holds what `ShareBoardDialog` shares and how it looks, with a default style, the platform items
 * as the top menus and no bottom menus or click filter.
 */
package app.share

data class ShareConfig(
    val content: ShareContent,
    val style: ShareConfig2 = ShareConfig2(),
    val topDisplayMenus: List<MenuItem2> = ShareOptions.platformItems.value,
    val bottomDisplayMenus: List<MenuItem2> ?= null,
    val menuClickListener: ItemFilter ?= null,
) {
    override fun toString(): String {
        return "UMShareConfig(content=" + content + ", style=" + style + ", topDisplayMenus=" + topDisplayMenus +
                ", bottomDisplayMenus=" + bottomDisplayMenus + ", menuClickListener=" + menuClickListener + ")"
    }
}
