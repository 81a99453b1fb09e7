/*
 * Keeps a table from integer sound ids to bundled audio paths and plays those sounds through the
 * game controller held by AgoraLiveManager. The table is filled once in init, and the playing
 * methods look paths up by id. playBgm, playBgmSoft and playBgmOnce play a short effect.
 * playGameBgm starts id 14 as looping music. pauseBgm and stopBgm stop playback in two different
 * ways. Every call reads the controller fresh from the holder, so when no controller exists the
 * call does nothing. The stored "user_game_bgm_enable" preference, which defaults to true, only
 * ever silences id 14.
 */
package app.model3

import app.util2.LogUtils
import com.zenmelin.oao.manager.AgoraLiveManager
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.manager.RtcEngineManager

object GameBgmManager {

    // Sound id to asset path; id 14 is the game background music.
    private val soundEffects: MutableMap<Int, String> = mutableMapOf()

    /**
     * Paths are built from fixed roots. For example, buildMp3Path("good_win") gives
     * "/game_music/good_win.mp3", and buildEffectPath("sound_qianshoushibai", "mp3") gives
     * "/game_music/live/effects/sound_qianshoushibai.mp3". The ids are not contiguous: 11, 15 to
     * 18 and 20 have no entry.
     */
    init {
        soundEffects[12] = buildMp3Path("god_good_win")
        soundEffects[13] = buildMp3Path("god_wolf_win")
        soundEffects[0] = buildMp3Path("good_win")
        soundEffects[1] = buildMp3Path("wolf_win")
        soundEffects[2] = buildMusicPath("god_begin_vote", "m4a")
        soundEffects[3] = buildMusicPath("god_wolf_action", "m4a")
        soundEffects[4] = buildMusicPath("god_witch_action", "m4a")
        soundEffects[5] = buildMusicPath("god_seer_action", "m4a")
        soundEffects[19] = buildMp3Path("defend_action")
        soundEffects[21] = buildMp3Path("campaign_sheriff_action")
        soundEffects[7] = buildMusicPath("god_day_coming", "m4a")
        soundEffects[6] = buildMusicPath("god_night_coming", "m4a")
        soundEffects[8] = buildMusicPath("button", "m4a")
        soundEffects[9] = buildMusicPath("over_wheat", "m4a")
        soundEffects[10] = buildMusicPath("death", "m4a")
        soundEffects[22] = buildMp3Path("id_card_out_effect")
        soundEffects[14] = buildMp3Path("bgm_night")
        soundEffects[23] = buildMp3Path("box_pluzz")
        soundEffects[35] = buildMp3Path("new_message_sound")
        soundEffects[45] = buildMp3Path("message_sound")
        soundEffects[37] = buildMp3Path("lucky_wheel_runing")
        soundEffects[36] = buildMp3Path("reward_sure")
        soundEffects[38] = buildMp3Path("luck_start")
        soundEffects[39] = buildMusicPath("get_reward", "m4a")
        soundEffects[46] = buildMusicPath("lucky_success", "wav")
        soundEffects[47] = buildMusicPath("lucky_turntable", "wav")
        soundEffects[40] = buildWeddingPath("pastor_01")
        soundEffects[41] = buildWeddingPath("pastor_02")
        soundEffects[42] = buildWeddingPath("pastor_03")
        soundEffects[43] = buildWeddingPath("pastor_04")
        soundEffects[44] = buildWeddingPath("pastor_05")
        soundEffects[48] = buildEffectPath("sound_dao_ji_shi_5_s", "mp3")
        soundEffects[49] = buildEffectPath("sound_qianshouchengong", "mp3")
        soundEffects[50] = buildEffectPath("sound_qianshoushibai", "mp3")
        soundEffects[51] = buildEffectPath("sound_qing_mi_du_100", "mp3")
        soundEffects[24] = buildMp3Path("first_one_speak_16")
        soundEffects[25] = buildMp3Path("first_two_speak_7")
        soundEffects[26] = buildMp3Path("first_three_speak_8")
        soundEffects[27] = buildMp3Path("first_four_speak_5")
        soundEffects[28] = buildMp3Path("first_five_speak_6")
        soundEffects[29] = buildMp3Path("first_six_speak_8")
        soundEffects[30] = buildMp3Path("second_six_speak_8")
        soundEffects[31] = buildMp3Path("third_two_speak_22")
        soundEffects[32] = buildMp3Path("third_three_speak_15")
        soundEffects[33] = buildMp3Path("third_four_speak_31")
        soundEffects[34] = buildMp3Path("third_five_speak_18")
    }

    /**
     * Stops playback by resetting the whole controller, unlike pauseBgm, which calls stopMusic.
     */
    fun stopBgm() {
        val controller = AgoraLiveManager.holder.get().gameController
        controller?.reset()
    }

    /**
     * The preference is re-read on every call and only gates id 14, so any other id plays even
     * when background music is turned off.
     */
    fun playBgm(soundId: Int, repeat: Boolean) {
        val gameBgmEnabled = ProfileStorageUtil.getBoolean("user_game_bgm_enable", true)
        // With the preference off, playBgm(14, true) returns here, while playBgm(8, false) still
        // plays the button sound.
        if (!gameBgmEnabled && soundId == 14) {
            LogUtils.debug("BGM is Disable and skipped!!")
            return
        }
        val controller = AgoraLiveManager.holder.get().gameController
        controller?.playEffectByName(getSoundPath(soundId), repeat, false, 1.0f)
    }

    /**
     * Same gate as playBgm, but the effect plays at volume 0.5f instead of 1.0f.
     */
    fun playBgmSoft(soundId: Int, repeat: Boolean) {
        val gameBgmEnabled = ProfileStorageUtil.getBoolean("user_game_bgm_enable", true)
        if (!gameBgmEnabled && soundId == 14) {
            LogUtils.debug("BGM is Disable and skipped!!")
            return
        }
        val controller = AgoraLiveManager.holder.get().gameController
        controller?.playEffectByName(getSoundPath(soundId), repeat, false, 0.5f)
    }

    /**
     * Skips the preference check entirely, so id 14 still plays once here even when background
     * music is disabled.
     */
    fun playBgmOnce(soundId: Int) {
        val controller = AgoraLiveManager.holder.get().gameController
        controller?.playEffectByName(getSoundPath(soundId), false, false, 1.0f)
    }

    /**
     * An id with no entry, such as 11, yields an empty string, and that empty path is what gets
     * passed on to the controller.
     */
    private fun getSoundPath(soundId: Int): String {
        return soundEffects[soundId].orEmpty()
    }

    fun buildEffectPath(name: String, ext: String): String {
        return "/game_music/live/effects/$name.$ext"
    }

    private fun buildMusicPath(name: String, ext: String): String {
        return "/game_music/$name.$ext"
    }

    private fun buildMp3Path(name: String): String {
        return buildMusicPath(name, "mp3")
    }

    fun buildWeddingPath(name: String): String {
        return "/game_music/live/wedding/$name.mp3"
    }

    /**
     * Unlike the effect methods, the preference gates this whole call, and the sound is always id
     * 14. It goes through playMusic rather than playEffectByName.
     */
    fun playGameBgm() {
        val gameBgmEnabled = ProfileStorageUtil.getBoolean("user_game_bgm_enable", true)
        if (!gameBgmEnabled) {
            LogUtils.debug("BGM is Disable and skipped!!")
            return
        }
        val controller = AgoraLiveManager.holder.get().gameController
        // The asset path is resolved to a file path only while a controller exists. A null
        // controller, or a null result from resolveFilePath, leaves filePath null and nothing is
        // played.
        val filePath = if (controller != null) {
            RtcEngineManager.resolveFilePath(getSoundPath(14))
        } else null
        if (filePath != null) {
            // The holder is read a second time here, so this call also tolerates the controller
            // being gone by then.
            AgoraLiveManager.holder.get().gameController?.playMusic(
                filePath,
                true,
                false,
                true
            )
        }
    }

    fun pauseBgm() {
        val controller = AgoraLiveManager.holder.get().gameController
        controller?.stopMusic()
    }
}
