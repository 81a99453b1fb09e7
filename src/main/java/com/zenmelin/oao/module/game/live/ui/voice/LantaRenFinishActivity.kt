/*
 * Shows the summary screen after a live session ends. initData binds the text and background
 * views, and initView fills them from the launching intent: a "duration" extra in milliseconds and
 * a "data" extra holding LiveFinishStats. initView splits the duration into hours, minutes and
 * seconds, writes three stats values into the count views and picks a background by the stats' sub
 * type. The background is decoded through loadBackground. initView relies on the views that
 * initData has already bound.
 */
package com.zenmelin.oao.module.game.live.ui.voice

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ImageUtils
import com.zenmelin.oao.ktx.setClickDebouncedDelay
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.util.SdkInitializer
import com.zenmelin.wolf.common.protocol.Defined
import java.util.Locale
import app.live.room.GameActivity
import app.model.LiveFinishStats
import app.util2.DisplayUtil
import app.util2.LogUtils

class LantaRenFinishActivity : TitleBarActivity(), GameActivity {

    companion object {

    }

    private var timeView: TextView? = null
    private var winCountView: TextView? = null
    private var loseCountView: TextView? = null
    private var drawCountView: TextView? = null
    private var backgroundView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_voice_room_finish
    }

    override fun initData() {
        timeView = findViewById(R.id.timeView)
        winCountView = findViewById(R.id.text1)
        loseCountView = findViewById(R.id.text2)
        drawCountView = findViewById(R.id.text4)
        backgroundView = findViewById(R.id.bgView)
    }

    /**
     * Decodes the drawable at the current screen width and height through ImageUtils.getBitmap and
     * sets it on the view. Any exception is printed and reported through SdkInitializer, so the
     * screen stays open without a background.
     */
    fun loadBackground(resId: Int, view: ImageView) {
        try {
            // The screen size is refreshed before each dimension is read, so the request uses the
            // values DisplayUtil holds at that moment.
            DisplayUtil.updateScreenSize()
            val requestWidth = DisplayUtil.screenWidth
            DisplayUtil.updateScreenSize()
            val requestHeight = DisplayUtil.screenHeight
            LogUtils.debugFormat("BackgroundSize", "req width:$requestWidth,height:$requestHeight")
            val bitmap = ImageUtils.getBitmap(resId, requestWidth, requestHeight)
            LogUtils.debugFormat("BackgroundSize", "dst width:${bitmap.width},height:${bitmap.height}")
            view.setImageBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            SdkInitializer.reportException(this, e)
        }
    }

    override fun initView() {
        // A missing intent or extra gives 0, which formats as 0 hours, 0 minutes and 0 seconds.
        val duration = intent?.getLongExtra("duration", 0L)?:0L
        val stats = intent?.getSerializableExtra("data") as? LiveFinishStats
        // Worked example: 3 725 000 ms gives hour 1. The remainder of 125 000 gives minute 2, and
        // what is left of that, 5 000, gives second 5.
        val hour = (duration / (60 * 60 * 1000)).toInt()
        var minute: Int
        var second: Int

        if (hour > 0) {
            val exludeHour = duration % (60 * 60 * 1000)
            minute = (exludeHour / (60 * 1000)).toInt()
            // When less than a minute remains, the seconds come straight from the remainder. Both
            // branches give the remainder modulo 60 000, divided by 1000.
            if (minute <= 0) {
                second = (exludeHour / 1000).toInt()
            } else {
                val exludeMinute = exludeHour % (60 * 1000)
                second = (exludeMinute / 1000).toInt()
            }

        } else {
            // Under an hour, 125 000 ms gives minute 2 and second 5, while 45 000 ms gives minute
            // 0 and second 45.
            minute = (duration / (60 * 1000)).toInt()
            if (minute > 0) {
                second = ((duration % (60 * 1000)) / 1000).toInt()
            } else {
                second = (duration / 1000).toInt()
            }
        }
        timeView?.text = String.format(Locale.getDefault(), "直播时长 %d小时%d分钟%d秒", hour, minute, second)
        // The views named for win, lose and draw show the entry user count, the gift user count
        // and the diamonds.
        winCountView?.text = stats?.entryUserCount.toString()
        loseCountView?.text = stats?.giftUserCount.toString()
        drawCountView?.text = stats?.diamond.toString()


        // Only the blind-date sub type gets bg_xiangqinfang. Every other sub type, and null stats,
        // gets bg_yuliaofang.
        if (stats?.subType == Defined.LiveSubType.LIVE_BLIND_DATE) {
            backgroundView?.let {
                loadBackground(R.drawable.bg_xiangqinfang, it)
            }
        } else {
            backgroundView?.let {
                loadBackground(R.drawable.bg_yuliaofang, it)
            }
        }
    }

    override fun initListener() {
        // The click goes through setClickDebouncedDelay with 100 before LiveDataActivity is
        // opened.
        findViewById<View>(R.id.btnMore)?.setClickDebouncedDelay(100) {
            startActivity(Intent(this, LiveDataActivity::class.java))
        }
    }

}
