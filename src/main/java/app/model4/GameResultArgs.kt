/*
 * Reads the arguments of a game result from an Intent's extras, parsing the result from bytes;
 * isCompleted tells whether that result finished with the complete type.
 */
package app.model4

import android.content.Intent
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.data.SimpleUser
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao

class GameResultArgs {
    var result: Oao.SGameResult? = null
    var script: SimpleScript? = null
    var owner: SimpleUser? = null
    var mediaType: Defined.MediaType? = null
    var gameId: Long? = null
    var roomNo: String? = null
    var requestResult: Boolean = false // 是否请求游戏结果
    var customize: Boolean = false // 是否为自定义游戏房

    /**
     * False when result is null, since null never equals the complete finish type.
     */
    val isCompleted: Boolean
        get() = result?.finishType == Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE

    companion object {
        fun fromIntent(intent: Intent?) = GameResultArgs().apply {
            val bytes = intent?.getByteArrayExtra("EXTRA_RESULT")
            // A missing byte extra or a null intent leaves result null instead of parsing.
            result = if (bytes != null) Oao.SGameResult.parseFrom(bytes) else null
            script =  intent?.getParcelableExtra("EXTRA_SCRIPT")
            owner = intent?.getParcelableExtra("EXTRA_OWNER")
            // A missing extra or a null intent is looked up as number 0.
            mediaType = Defined.MediaType.forNumber(intent?.getIntExtra("EXTRA_GAME_TYPE", 0) ?: 0)
            // A missing extra gives 0, while a null intent gives null.
            gameId = intent?.getLongExtra("EXTRA_GAME_ID", 0)
            roomNo = intent?.getStringExtra("EXTRA_ROOM_NO")
            requestResult = intent?.getBooleanExtra("EXTRA_REQUEST_GAME_RST", false) ?: false
            customize = intent?.getBooleanExtra("EXTRA_CUSTOMIZE", false) ?: false
        }
    }
}
