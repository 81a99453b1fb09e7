/*
 * Converts one page of raw rooms from the room-list request into a Result of CursorResult of
 * RoomItem for the list UI. apply copies code and message from the server result and builds the
 * cursor, and the stored type decides which converter builds the items. Both converters turn each
 * room into a SimpleUser for its owner and a SimpleScript, then into a list row, keeping the
 * server's order and presizing the list to the input size.
 */
package app.game.story

import android.text.TextUtils
import app.ui.banner.RoomItem
import app.ui.banner.ScriptListItem
import app.ui.banner.ScriptListItemWithTags
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.oao.http.CursorResult
import com.zenmelin.oao.http.Result
import com.zenmelin.oao.http.result.NextPageResult
import com.zenmelin.oao.http.result.RoomListResponse
import io.reactivex.rxjava3.functions.Function

class RoomListMapper(private val pageSize: Int, private val page: Int, private val type: Int):Function<Result<NextPageResult<MutableList<RoomListResponse.Room>>>, Result<CursorResult<RoomItem>>>{
    override fun apply(result: Result<NextPageResult<MutableList<RoomListResponse.Room>>>): Result<CursorResult<RoomItem>> {
        // When the server reports more pages, count is the page size, otherwise the number of
        // items actually returned: pageSize 20 with hasNext true gives 20, hasNext false with 7
        // items gives 7, and null data gives 0.
        val count = if(result.data?.hasNext == true) pageSize else result.data?.items?.size ?: 0
        val cursorResult = CursorResult<RoomItem>().apply {
            this.count = count
            // The next cursor is always the following page number as text, e.g. page 3 gives "4",
            // whatever hasNext says.
            this.next = (page + 1).toString()
            this.items = when(type){
                // Type 1 builds ScriptListItem rows; every other type builds
                // ScriptListItemWithTags rows. Null data or a null item list leaves items null
                // instead of empty.
                1-> {
                    result.data?.items?.run {
                        convertTo(this)
                    }
                }
                else-> {
                    result.data?.items?.run {
                        convertTag(this)
                    }
                }
            }
        }
        return Result<CursorResult<RoomItem>>().also {
            it.code = result.code
            it.msg = result.msg
            it.data = cursorResult
        }
    }

    private fun convertTo(list: MutableList<RoomListResponse.Room>): ArrayList<RoomItem> {
        return ArrayList<RoomItem>(list.size).apply {
            list.forEach { item->
                val user = SimpleUser(item.userBrief.id, item.userBrief.nickname,  item.userBrief.avatar, item.userBrief.sex)
                // A null or empty difficulty becomes -1; any other text is parsed as an integer.
                val difficulty = if(TextUtils.isEmpty(item.oaoScript.difficulty)) -1 else item.oaoScript.difficulty.toInt()
                val script = SimpleScript(item.oaoScript.id, item.oaoScript.title, item.oaoScript.question, null, tags =  item.oaoScript.tags, difficulty = difficulty, owner = user, avatar = item.oaoScript.avatar)
                // The plain row keeps the score count and master level, which the tagged row does
                // not carry.
                val room = ScriptListItem(user,
                    item.roomNo,
                    item.roomType,
                    item.state,
                    script,
                    item.startTime,
                    item.scoreTimes,
                    item.masterLevel,
                    item.onlineNum,
                    item.maxUserCount,
                    item.useCountOnSeat,
                    item.bgId,
                    item.oaoScript.scType,
                    item.oaoScript.payed,
                    item.oaoScript.shared
                )
                add(room)
            }
        }
    }

    private fun convertTag(list: MutableList<RoomListResponse.Room>): ArrayList<RoomItem> {
        return ArrayList<RoomItem>(list.size).apply {
            list.forEach { item->
                val user = SimpleUser(item.userBrief.id, item.userBrief.nickname,  item.userBrief.avatar, item.userBrief.sex)
                // Same difficulty rule as convertTo: null or empty gives -1, otherwise the text is
                // parsed as an integer.
                val difficulty = if(TextUtils.isEmpty(item.oaoScript.difficulty)) -1 else item.oaoScript.difficulty.toInt()
                val script = SimpleScript(item.oaoScript.id, item.oaoScript.title, item.oaoScript.question, null, tags =  item.oaoScript.tags, difficulty = difficulty, owner = user, avatar = item.oaoScript.avatar)
                // Collects player avatars in player order; a null player list stays null rather
                // than becoming empty.
                val list =  item.players?.run { ArrayList<String>(this.size).apply {
                        this@run.forEach { user->
                                add(user.avatar)
                            }
                        }
                    }
                // The tagged row adds the avatar list and a locked flag that is true only for a
                // non-null, non-empty password.
                val room = ScriptListItemWithTags(user,
                    item.roomNo,
                    item.roomType,
                    item.state,
                    script,
                    item.startTime,
                    item.onlineNum,
                    item.maxUserCount,
                    list,
                    item.password?.isNotEmpty() ?: false,
                    item.useCountOnSeat,
                    item.bgId,
                    item.oaoScript.scType,
                    item.oaoScript.payed,
                    item.oaoScript.shared
                )
                add(room)
            }
        }
    }
}
