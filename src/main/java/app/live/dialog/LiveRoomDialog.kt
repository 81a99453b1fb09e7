/*
 * Empty subclass of InputDialogFragment that adds no behaviour of its own.
 */
package app.live.dialog

import app.handlers.InputDialogFragment

class LiveRoomDialog: InputDialogFragment() {

    companion object {
    }

}
