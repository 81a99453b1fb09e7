/*
 * Holds an optional cache of voice-room creation info. saveInfo writes the info's name, tagId and
 * push values to a private SharedPreferences file for each user, and does nothing when info is
 * null.
 */
package app.lantaren.create

import android.content.Context
import app.util2.LogUtils
import com.zenmelin.oao.manager.UserSession

object LantaRenStore {

  internal var cache: LantaRenCache? = null

  // 语音房创建信息的本地存储
  class LantaRenCache {

    // 按用户ID区分存储文件
    val prefsName = "voice_room_" + UserSession.getInstance().userId

    var info: LantaRenInfo? = null

    fun saveInfo(context: Context) {
      info?.let {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs.edit().apply {
          putString("name", it.name)
          putString("tagId", it.tagId)
          putBoolean("push", it.push)
        }.apply()
        try {
          LogUtils.debugFormat("VoiceStore", "保存语音房创建信息成功[$it]", arrayOf<Any>())
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
    }
  }

  // 语音房创建信息
  class LantaRenInfo {
    var name: String? = null
    var tagId: String? = null
    var push: Boolean = false
  }
}
