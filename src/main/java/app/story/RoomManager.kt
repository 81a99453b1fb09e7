/*
 * Process-wide singleton that holds the current room's state: the room info message, the active
 * script with its upload config, and values derived from them. updateRoomInfo stores the room,
 * derives game type, id and status, then passes the embedded script to applyScript. applyScript
 * needs roomInfo already set to parse the config and write the script back, so updateRoomInfo sets
 * it first. Getters such as scriptId, mediaType and matchMode read the stored fields on each
 * access.
 */
package app.story

import app.game.story3.toSimpleScript
import app.ui3.GameMessagePresenter
import app.util.AppUtils
import com.zenmelin.oao.data.SimpleScript
import com.zenmelin.oao.module.game.basic.GlobalGameMessageParserHandler
import com.zenmelin.oao.module.game.story.island.data.UploadConfig
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Oao
import com.zenmelin.wolf.common.util.HSON

object RoomManager : GameMessagePresenter<RoomEventListener, GameMessageRouter>() {
    
    var roomInfo: Oao.SRoomInfo? = null
    
    fun isSelfOwner(): Boolean {
        return AppUtils.isCurrentUser(roomInfo?.owner?.uid)
    }
    
    /**
     * With no script or owner, toString on the null id yields the text "null".
     */
    @JvmStatic val ownerName: String
        get() { return script?.owner?.id.toString() }
    
    val roomNo: String
        get() { return roomInfo?.roomNo ?: "" }
    
    var script: SimpleScript? = null
    @JvmField var uploadConfig: UploadConfig = UploadConfig()
    
    var gaming = false
    
    var hasOwnerFlag: Boolean = false
    var customScript: Boolean = false
    
    var loadedFlag = false

    /**
     * The room's deny-comment flag; rating and commenting are blocked while it is true.
     */
    var ready = false
    
    @JvmStatic val scriptId: Long
        get() {
            val s = script?.scriptId
            // A missing script gives 0, non-numeric text such as "abc" also gives 0 through
            // toLongOrNull, and "42" gives 42.
            val num = if (s != null) {
                s.toLongOrNull()
            } else {
                0L
            }
            return num ?: 0L
        }
    
    var scriptText = ""
    
    val mediaType: Defined.MediaType
        get() {
            // Any media type other than text, including no room at all, is reported as audio.
            return if (roomInfo?.mediaType == Defined.MediaType.MEDIA_TXT) Defined.MediaType.MEDIA_TXT else Defined.MediaType.MEDIA_AUDIO
        }
    
    
    var autoStart = false
    var pendingTag: String? = null
    
    @JvmField var gameId: Long = 0
    @JvmField var gameType: Defined.GameType = Defined.GameType.OAO
    
    var status: Oao.OaoStatus = Oao.OaoStatus.OAO_STATUS_UNKNOWN
    
    val isGaming: Boolean
        get() { return status == Oao.OaoStatus.OAO_STATUS_GAMING }
    
    @JvmStatic @get:JvmName("isMatchMode") val matchMode: Boolean
        get() { return roomInfo?.oaoSubType == Oao.OaoSubType.OAO_SUB_TYPE_MATCH }
    
    fun isRoomOwner(uid: String): Boolean {
        // False when no room is set, because uid is non-null.
        return roomInfo?.owner?.uid == uid
    }
    
    /**
     * status, pendingTag and the flags other than customScript are not touched here.
     */
    @JvmStatic fun reset() {
        gameType = Defined.GameType.UNKNOWN_GAME_TYPE
        gameId = 0
        script = null
        uploadConfig = UploadConfig()
        roomInfo = null
        scriptText = ""
        customScript = false
    }
    
    fun updateRoomInfo(room: Oao.SRoomInfo?) {
        pendingTag = null
        roomInfo = room
        // With no room the type falls back to OAO, while reset sets UNKNOWN_GAME_TYPE.
        gameType = roomInfo?.gameType ?: Defined.GameType.OAO
        gameId = roomInfo?.statusInfo?.gameId ?: 0L
        status = roomInfo?.statusInfo?.statusType ?: Oao.OaoStatus.OAO_STATUS_UNKNOWN
        room?.owner?.masterLevel
        val roomInfoScript = roomInfo?.statusInfo?.script
        if (room != null && roomInfoScript != null) {
            applyScript(roomInfoScript)
        }
    }
    
    
    fun applyScript(script: Oao.OaoScript?) {
        if (script == null) {
            return
        }
        // script and customScript are set even when no room is stored; the config and roomInfo
        // updates below need a room.
        customScript = script.custom
        this.script = script.toSimpleScript()
    
        val currentInfo = roomInfo
        if (currentInfo == null) {
            return
        }
    
        if (script.hasConfig()) {
            try {
                // A null or empty config string, or a parse failure, falls back to story defaults.
                uploadConfig = if (script.config != null && script.config.isNotEmpty()) {
                    HSON.parse(script.config, UploadConfig::class.java)
                } else {
                    UploadConfig().apply { setStoryDefaults() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                uploadConfig = UploadConfig().apply { setStoryDefaults() }
            }
        } else {
            uploadConfig = UploadConfig().apply { setStoryDefaults() }
        }
    
        // Rebuilds status info and room info through their builders so that roomInfo carries this
        // script.
        val newStatusInfo = currentInfo.statusInfo.toBuilder().setScript(script).build()
        roomInfo = currentInfo.toBuilder().setStatusInfo(newStatusInfo).build()
    }
    
    override fun createHandler(): GameMessageRouter {
        return GameMessageRouter()
    }
}
