/*
 * Plays one tutorial video, either streamed from an http(s) URL or copied from the app assets into
 * files/video and played from there. Playback starts without a tap. The result reports "videoId"
 * and whether the video ended on its own ("autoCompleted" true) or was closed from the title bar
 * (false). Lifecycle callbacks forward to Jzvd's static pause, resume and release calls.
 */
package com.zenmelin.oao.module.basic

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.image.transform.GlideApp
import app.util2.TextUtil
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.module.index.HomeActivity
import okio.buffer
import okio.sink
import okio.source
import java.io.File
import kotlin.random.Random

class VideoActivity : TitleBarActivity() {

    companion object Launcher {
        fun start(activity: HomeActivity, path: String) {
            // The id is a random number from 100 to 999, since the upper bound is exclusive. It
            // comes back as "videoId" in the result.
            val id = Random.nextInt(100, 1000).toString()
            val options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle()
            val intent = Intent(activity, VideoActivity::class.java)
                .putExtra("id", id)
                .putExtra("path", path)
                .putExtra("thumb", null as String?)
            // The result arrives under request code 1991. The thumb extra is null here, so the
            // poster load shows only the transparent placeholder or error drawable.
            activity.startActivityForResult(intent, 1991, options)
        }
    }

    private var videoView: CompletableJzvdStd? = null
    private var videoId: String? = null
    private var videoPath: String? = null
    private var thumbPath: String? = null
    private var localPath: String? = null

    override fun initData() {
        videoView = findViewById(R.id.videoView)
        // Natural completion returns RESULT_OK with autoCompleted true and closes the screen.
        videoView?.onCompleteDispatch = {
            setResult(Activity.RESULT_OK, Intent().putExtra("autoCompleted", true).putExtra("videoId", videoId))
            finish()
        }
    }

    override fun onIntentReceived(intent: Intent?, saveInstantState: Bundle?) {
        // "1223" is used when no id extra was passed.
        videoId = intent?.getStringExtra("id") ?: "1223"
        videoPath = intent?.getStringExtra("path")
        thumbPath = intent?.getStringExtra("thumb")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video
    }

    /**
     * Back does nothing, because super is not called. The title-bar button or the completion
     * callback closes the screen.
     */
    override fun onBackPressed() {
    }

    override fun onPause() {
        try {
            // States 7, 0 and 8 release all videos. State 1 re-registers the current player. Any
            // other state is stored in Jzvd.ON_PLAY_PAUSE_TMP_STATE before the player pauses.
            Jzvd.goOnPlayOnPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        try {
            Jzvd.goOnPlayOnResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        try {
            // Stopping releases every player, so returning from stop depends on a fresh setup.
            Jzvd.releaseAllVideos()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    override fun initView() {
        videoView?.batteryLevel?.visibility = View.GONE
        videoView?.videoCurrentTime?.visibility = View.GONE
        videoView?.fullscreenButton?.visibility = View.GONE
        videoView?.bottomProgressBar?.visibility = View.GONE
        val vp = videoPath
        // The case-sensitive "http" prefix covers https too. Any other non-null path is treated as
        // an asset name.
        if (vp != null && vp.startsWith("http", ignoreCase = false)) {
            videoView?.setUp(
                JZDataSource(vp, "教程"), Jzvd.SCREEN_NORMAL
            )
        } else {
            if (vp != null) {
                // Copy the bundled asset to files/video unless it is already there
                try {
                    val rootDir = File(filesDir, "/video")
                    // The asset name is resolved under files/video, for example "intro.mp4"
                    // becomes <filesDir>/video/intro.mp4. The path is recorded before copying so a
                    // failed copy can delete it.
                    val absolutePath = File(rootDir, vp).absolutePath
                    localPath = absolutePath
                    val video = if (TextUtil.isBlank(absolutePath)) null else File(absolutePath)
                    if (video == null || !video.exists()) {
                        if (!rootDir.exists() || !rootDir.isDirectory) {
                            rootDir.mkdirs()
                        }
                        val outIs = assets.open(vp)
                        val inS = outIs.source()
                        val localFile = File(absolutePath)
                        // Closing the okio source also closes the asset stream, and the inner use
                        // closes the file sink after the flush.
                        inS.use {
                            localFile.sink().buffer().use { os ->
                                os.writeAll(inS)
                                os.flush()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes a partly written file so a later launch copies again instead of
                    // reusing a truncated video.
                    localPath?.let { File(it).delete() }
                    localPath = null
                }
            }
            // localPath is cleared and any partial file removed if copying threw, so playback
            // is attempted only from a completed copy.
            localPath?.also {
                videoView?.setUp(
                    JZDataSource(it, "教程"), Jzvd.SCREEN_NORMAL
                )
            }
        }
        videoView?.posterImageView?.also {
            // Transparent placeholder and error drawables keep the poster blank when thumbPath is
            // null or fails to load.
            GlideApp.withActivity(this@VideoActivity)
                .load(thumbPath)
                .placeholder(ColorDrawable(Color.TRANSPARENT))
                .error(ColorDrawable(Color.TRANSPARENT))
                .into(it)
        }
        // Simulates a start-button tap so playback begins as soon as the view is set up.
        videoView?.startButton?.performClick()
    }

    override fun initListener() {
        getTitleBar()?.setEndPrimaryViewClickListener {
            // Closing from the title bar returns autoCompleted false along with the same videoId.
            setResult(Activity.RESULT_OK, Intent().putExtra("autoCompleted", false).putExtra("videoId", videoId))
            finish()
        }
    }
}
