/*
 * On a playback error, prints the stack trace, shows a failure toast, then calls
 * SongManager.playFirst().
 */
package app.live.room

import app.util2.ToastUtil
import io.reactivex.rxjava3.functions.Consumer

object PlaybackErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        error.printStackTrace()
        ToastUtil.showBottomToast("播放失败")
        SongManager.playFirst()
    }

}
