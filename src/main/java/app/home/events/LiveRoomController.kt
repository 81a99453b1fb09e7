package app.home.events

import io.reactivex.rxjava3.disposables.Disposable

/**
 * Holds the one room-list request made after a live room ends; a new request disposes the old one.
 */
class LiveRoomController {

    var disposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }
}
