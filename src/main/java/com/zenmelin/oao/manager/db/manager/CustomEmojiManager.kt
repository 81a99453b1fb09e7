/*
 * Singleton that saves user-added custom emojis to disk and records them in the database.
 * addEmojiFromRemote2 reads a Boolean from a CallbackRouter and stops with a false result when it
 * is true. Otherwise it downloads the image with Glide, writes a 1920 by 1920 copy into cacheDir,
 * copies that into emojiDir, writes a 200 by 200 thumbnail into thumbnailDir and inserts one
 * CustomEmoji row. The chain subscribes on the IO scheduler and delivers a success flag with a
 * message on the main thread.
 */
package com.zenmelin.oao.manager.db.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zenmelin.oao.manager.db.DBCenter
import com.zenmelin.oao.manager.db.pojo.CustomEmoji
import app.listener.CallbackRouter
import com.blankj.utilcode.util.EncryptUtils
import app.image.transform.GlideApp
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.common.res.ResourceHelper
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.FileUtils
import util.StorageDirs
import java.io.File
import java.util.concurrent.TimeUnit

class CustomEmojiManager private constructor(): BaseManager() {

    companion object {
        val instance: CustomEmojiManager = SingletonHolder.instance
    }

    /**
     * The JVM initializes the holder object once, on first access to instance, so construction is
     * lazy and happens a single time.
     */
    private object SingletonHolder {
        val instance = CustomEmojiManager()
    }

    /**
     * JSON array of five default entries, each with imageUrl, an index from 0 to 4 and name.
     */
    val defaultEmojisJson: String = """[{"imageUrl":"http://cdn.example/officialMeme1.png","index":0,"name":"officialMeme1.png"},{"imageUrl":"http://cdn.example/officialMeme2.png","index":1,"name":"officialMeme2.png"},{"imageUrl":"http://cdn.example/officialMeme3.png","index":2,"name":"officialMeme3.png"},{"imageUrl":"http://cdn.example/officialMeme4.png","index":3,"name":"officialMeme4.png"},{"imageUrl":"http://cdn.example/officialMeme5.png","index":4,"name":"officialMeme5.png"}]"""

    val emojiDir: File = File(StorageDirs.getRoot(), "oaoCustomEmoji")
    val thumbnailDir: File = File(emojiDir, "oaoCustomEmojiThumbnail")
    /**
     * Holds scaled intermediate files before they are copied into emojiDir.
     */
    val cacheDir: File = File(StorageDirs.getRoot(), "oaoCustomEmojiCache")

    fun addEmojiFromRemote2(url: String): Observable<Pair<Boolean, String>> {
        return Observable.create(CallbackRouter<Boolean>(url, 1))
            .flatMap { exists ->
                if (exists) {
                    // A true value from the router ends the chain with a false flag and a fixed
                    // message, with no download.
                    Observable.just(Pair(false, "该表情已存在"))
                } else {
                    // get blocks for up to 5 seconds. A timeout or load failure throws, and
                    // flatMap turns that into onError for the subscriber.
                    val source = GlideApp.with(ResourceHelper.context).asBitmap().load(url).submit().get(5L, TimeUnit.SECONDS)

                    // The name is the MD5 of the URL, so adding the same URL again overwrites the
                    // earlier cache file.
                    val cachePath = File(cacheDir, EncryptUtils.encryptMD5ToString(url) + ".png").absolutePath

                    val scaled = ImageUtils.scale(source, 1920, 1920, false)

                    ImageUtils.save(scaled, FileUtils.getFileByPath(cachePath), Bitmap.CompressFormat.JPEG, false)

                    Observable.just(cachePath)
                        .map { path ->
                            val emojis = mutableListOf<CustomEmoji>()
                            // The file name comes from the cache path, so the stored emoji is also
                            // named by the URL's MD5.
                            val localEmoji = File(emojiDir,  FileUtils.getFileName(path))
                            FileUtils.copy(path, localEmoji.path)

                            val thumbnail = File(thumbnailDir, FileUtils.getFileName(path))
                            // The thumbnail is decoded from the copied file, not from the
                            // downloaded bitmap.
                            val thumb = BitmapFactory.decodeFile(localEmoji.absolutePath)
                            val thumbScaled = ImageUtils.scale(thumb, 200, 200, false)
                            ImageUtils.save(thumbScaled, thumbnail, Bitmap.CompressFormat.JPEG, false)
                            emojis.add(CustomEmoji(localEmoji.path, url, thumbnail.path, System.currentTimeMillis(), 1))

                            // The insert runs on the IO thread chosen by subscribeOn. The pair
                            // then reaches the main thread.
                            DBCenter.getInstance().getCustomEmojiDao().insertEmojis(emojis)
                            Pair(true, "添加成功")
                        }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
