/*
 * Function that takes a pair of source path and URL and copies the image into the manager's
 * emojiDir. It then writes a 200 by 200 JPEG thumbnail with the same file name into thumbnailDir
 * and inserts one CustomEmoji row. It repeats the storage steps of addEmojiFromRemote2 and returns
 * true once they finish; a failing step throws instead.
 */
package com.zenmelin.oao.manager.db.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import io.reactivex.rxjava3.functions.Function
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File

class EmojiPersister(private val manager: CustomEmojiManager): Function<Pair<String, String>, Boolean> {

    override fun apply(t: Pair<String, String>): Boolean {
        val srcPath = t.first
        val url = t.second
        val emojis = mutableListOf<CustomEmoji>()
        // Only the file name is kept, so two sources with the same name overwrite each other's
        // copy and thumbnail.
        val localEmoji = File(manager.emojiDir,  FileUtils.getFileName(srcPath))
        FileUtils.copy(srcPath, localEmoji.path)

        val thumbnail = File(manager.thumbnailDir, FileUtils.getFileName(srcPath))
        val thumb = BitmapFactory.decodeFile(localEmoji.absolutePath)
        val thumbScaled = ImageUtils.scale(thumb, 200, 200, false)
        ImageUtils.save(thumbScaled, thumbnail, Bitmap.CompressFormat.JPEG, false)
        emojis.add(CustomEmoji(localEmoji.path, url, thumbnail.path, System.currentTimeMillis(), 1))

        DBCenter.getInstance().getCustomEmojiDao().insertEmojis(emojis)
        return true
    }
}
