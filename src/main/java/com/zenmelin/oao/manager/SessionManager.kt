package com.zenmelin.oao.manager

import app.chat.mapper.SimpleRoom
import io.reactivex.rxjava3.schedulers.Schedulers

object SessionManager {

    var initialized: Boolean = false
    var activeCount: Int = 0
    /**
     * Stays true while increments of activeCount outnumber decrements.
     */
    fun isActive() = activeCount > 0
    var latestGame: SimpleRoom? = null


    /**
     * 保存用户开始的游戏类型
     */
    fun saveLatestGame(room: SimpleRoom) {
        ProfileStorageUtil.prefs.putInt(room.gameType, "user_latest_simple_game_type")
        ProfileStorageUtil.prefs.putString("user_latest_simple_room_no", room.roomNo)
    }

    /** Forgets the room saveLatestGame stored, so a room left on purpose is not joined again after an error. */
    fun clearLatestGame() {
        ProfileStorageUtil.prefs.prefs.edit().remove("user_latest_simple_game_type").remove("user_latest_simple_room_no").apply()
    }

    /**
     * Both condition fetches are forced and run independently. One failing does not stop the
     * other.
     */
    fun refreshData() {
        StartGameManager2.fetchGuideConditions(true)
            .subscribeOn(Schedulers.io())
            .subscribe(OpenRoomSuccessConsumer, OpenRoomFailureConsumer)

        StartGameManager.fetchConditions(true)
            .subscribeOn(Schedulers.io())
            .subscribe(SuccessLogger, RetryLogger)
    }

    /** Game type of the room screen in use; the room screens reset it to 0 when they leave. */
    var currentGameType: Int = 0
}
