/*
 * Uses only the first selected media. If there is one, it shows a sending toast and reports its
 * available path to the room callback; an empty selection does nothing.
 */
package app.live.room

import com.luck.picture.lib.entity.LocalMedia

internal class MediaSendCallback(
    private val owner: BaseLiveRoomPresenter
): (ArrayList<LocalMedia>) -> Unit {

    override fun invoke(selected: ArrayList<LocalMedia>) {
        val preview = selected.firstOrNull() as LocalMedia?
        if (preview != null) {
            owner.activity.showToast("发送中...")
            owner.roomCallback?.onNotice(preview.availablePath) // 回调当前正在发送哪张照片
        }
    }
}
