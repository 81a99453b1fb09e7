package app.share

import android.view.Gravity
import androidx.annotation.ColorInt

/**
 * 分享配置
 *
 * [selectedColor] 分享时有具体的图标被按住
 *
 * */
class ShareConfig2 {

    /**
     * Only backgroundColor is annotated; null leaves a color unchosen.
     */
    @ColorInt
    var backgroundColor: Int? = null
    var iconColor: Int? = null
    var textColor: Int? = null

    /**
     * The color of the selected item of the share board
     * */
    var selectedColor: Int? = null

    /**
     * 是否显示[titleText]
     * */
    var showTitle: Boolean = true

    /**
     * 分享面板的标题文字
     * */
    val titleText: String = "分享到"

    /**
     * 分享列表的列数
     * */
    var spanCount: Int = 1

    /**
     * 是否可以通过点击分享面板外关闭分享面板
     * */
    var cancelable: Boolean = true

    /**
     * 取消按钮显示的文本
     * */
    val cancelText = "取消"

    /**
     * The layout type of the share board. For example, [LayoutType.Linear] would make [RecyclerView] to
     * be [LinearLayoutManager], while [LayoutType.Grid] would turn the [RecyclerView] to be [GridLayoutManager]
     * */
    var layoutType: LayoutType = LayoutType.Linear

    /**
     * The gravity of the share board
     * */
    var gravity: Int = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    /**
     * panelGravity default is [Gravity.START]
     * */
    var panelGravity: Int = Gravity.START

    /** The board's background drawable id; ShareBoardDialog reads it as iconColor. */
    var bgId: Int?
        get() = iconColor
        set(value) { iconColor = value }

    /** The title's layout gravity; ShareBoardDialog reads it as spanCount. */
    var titleGravity: Int
        get() = spanCount
        set(value) { spanCount = value }
}
