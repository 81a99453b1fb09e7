package app.live.room

import app.avatar.MetaDataManager
import io.reactivex.rxjava3.core.Completable

/**
 * Run when a room screen attaches: makes sure the prop and gift metadata the room shows
 * (backgrounds, gifts, seat effects) is loaded; a fetch already running is not started twice.
 */
object RoomResourcePreloader {

    fun preload(): Completable = Completable.fromAction { MetaDataManager.startFetch() }
}
