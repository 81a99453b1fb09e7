/*
 * Opens the role card editor from the room's activity, passing every listed card's name, the
 * chosen card and its position.
 */
package app.game.story3

import com.zenmelin.oao.module.game.story.island.data.CardInfo
import com.zenmelin.oao.module.game.story.upload.RoleCardEditActivity

/**
 * 打开角色卡编辑页面
 */
class CardSelectionAction(private val room: IslandGameRoom) : (
    List<CardInfo>, CardInfo, Int
) -> Unit {

    override fun invoke(
        list: List<CardInfo>,
        info: CardInfo,
        position: Int
    ) {
        // 启动角色卡编辑页面，传入卡牌名称列表、当前卡牌和位置
        val names = ArrayList<String>(list.size)
        // Names keep list order; an empty list still opens the editor with no names.
        for (cardInfo in list) {
            names.add(cardInfo.name)
        }
        RoleCardEditActivity.start(room.activity, names, info, position)
    }
}
