package com.zenmelin.oao.module.chat

import android.content.Intent
import com.luck.picture.lib.entity.LocalMedia

class MediaPickCallback(private val fragment: CustomEmojiFragment) :
    Function1<ArrayList<LocalMedia>, Unit> {

    /**
     * Nothing starts unless firstOrNull yields media whose availablePath is non-null. The result for request 101
     * goes to the activity, not this fragment.
     */
    override fun invoke(mediaList: ArrayList<LocalMedia>) {
        val localMedia = mediaList.firstOrNull()
        localMedia?.availablePath?.let {
            val activity = fragment.requireActivity()
            val size = fragment.adapter?.data?.size ?: 0
            val intent = Intent(activity, CustomEmojiAddActivity::class.java).apply {
                putExtra("extra_path", it)
                putExtra("emojiNum", size)
            }
            activity.startActivityForResult(intent, 101)
        }
    }
}
