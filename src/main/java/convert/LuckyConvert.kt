package convert

import com.zenmelin.oao.http.result.ServerLoot
import com.zenmelin.oao.module.lucky.data.LuckyDrawItem

/**
 * The won loot as a draw item for the reward dialogs: its id, name, type and amount carry over.
 */
fun ServerLoot.toLuckyDrawItem(): LuckyDrawItem =
    LuckyDrawItem(name = name, itemId = id, num = amount, type = type)
