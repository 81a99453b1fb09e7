package com.zenmelin.oao.module.test

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import com.zenmelin.oao.AppController
import com.zenmelin.oao.R
import com.zenmelin.oao.base.TitleBarActivity
import com.zenmelin.oao.http.body.FollowInfoBody
import com.zenmelin.oao.http.body.IncognitoBody
import com.zenmelin.oao.manager.ProfileStorageUtil
import com.zenmelin.oao.module.acts.turtle.TurtleIslandsActivity
import com.zenmelin.oao.module.basic.SimpleWebActivity
import com.zenmelin.oao.module.game.story.FileExplorerTestActivity
import com.zenmelin.oao.util.SocketConnector
import com.zenmelin.wolf.common.protocol.Broadcast
import com.zenmelin.wolf.common.protocol.Broadcast.VipUpgrade
import com.zenmelin.wolf.common.protocol.Defined
import com.zenmelin.wolf.common.protocol.Defined.PlayerBrief
import com.torreria.uix.UISimpleItemLayout
import app.notice.BroadcastData
import app.notice.NotificationManager2
import app.server.ServerUrls
import io.reactivex.rxjava3.schedulers.Schedulers
import app.netlog.RequestLogger
import app.net.ApiClient
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.random.Random

class DemoActivity : TitleBarActivity() {

    companion object {
        const val KEY_DEBUG_REQUEST_LOG = "request_log_view"
        const val KEY_DEBUG_PRETTY_RESPONSE = "response_pretty_view"
        const val KEY_DEBUG_BALL = "debug_ball_view"
    }

    private var requestLogView: UISimpleItemLayout? = null
    private var responsePrettyView: UISimpleItemLayout? = null
    private var debugBallView: UISimpleItemLayout? = null
    val debugPrefs: SharedPreferences by lazy {
        getSharedPreferences("debug", Context.MODE_PRIVATE)
    }

    private var serverNoticeIndex = 0

    override fun initData() {
        requestLogView = this.findViewById(R.id.request_log_view)
        responsePrettyView = this.findViewById(R.id.response_pretty_view)
        debugBallView = this.findViewById(R.id.debug_ball_view)
    }

    override fun getLayoutId(): Int {
        return R.layout.actiivty_demo_main
    }

    override fun initView() {
        requestLogView?.checkedSilently = debugPrefs.getBoolean(KEY_DEBUG_REQUEST_LOG, true)
        responsePrettyView?.checkedSilently = debugPrefs.getBoolean(KEY_DEBUG_PRETTY_RESPONSE, false)
        debugBallView?.checkedSilently = debugPrefs.getBoolean(KEY_DEBUG_BALL, true)
        val configAddressView = this.findViewById<UISimpleItemLayout?>(R.id.config_address_view)
        configAddressView?.textarea = ""
        val httpAddressView = this.findViewById<UISimpleItemLayout?>(R.id.http_address_view)
        httpAddressView?.textarea = ServerUrls.loginUrl
        val payAddressView = this.findViewById<UISimpleItemLayout?>(R.id.pay_address_view)
        payAddressView?.textarea = ServerUrls.payUrl
        val webAddressView = this.findViewById<UISimpleItemLayout?>(R.id.web_address_view)
        webAddressView?.textarea = ServerUrls.buildAgentUrl("")
        val logicAddressView = this.findViewById<UISimpleItemLayout?>(R.id.logic_address_view)
        logicAddressView?.textarea =
            "${ProfileStorageUtil.getString("app_settings_logic_url", "") ?: ""}:${ProfileStorageUtil.getInt("app_settings_logic_port", 5090)}"
        val gameAddressView = this.findViewById<UISimpleItemLayout?>(R.id.game_address_view)
        if (gameAddressView != null) {
            val prefs = getSharedPreferences("socket_config", Context.MODE_PRIVATE)
            gameAddressView.textarea =
                "${prefs.getString("game_host", null)}:${prefs.getInt("game_port", 5090)}"
        }
        val serverInfoView = this.findViewById<UISimpleItemLayout?>(R.id.server_info_view)
        serverInfoView?.textarea = """
            env:prod
            timestamp:${AppController.get().getSystemCurrentTime()}
            date:${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(AppController.get().getSystemCurrentTime()))}
            socket:${if (SocketConnector.getHomeMode()) "gateway server" else "game server"}
        """.trimIndent()
    }

    override fun initListener() {
        requestLogView?.setOnCheckedChangeListener { _, isChecked ->
            RequestLogger.enabled = isChecked
            RequestLogger.requestLogsMap().clear()
            debugPrefs.edit().putBoolean(KEY_DEBUG_REQUEST_LOG, isChecked).apply()
        }
        responsePrettyView?.setOnCheckedChangeListener { _, isChecked ->
            RequestLogger.prettyPrintEnabled = isChecked
            debugPrefs.edit().putBoolean(KEY_DEBUG_PRETTY_RESPONSE, isChecked).apply()
        }
        debugBallView?.setOnCheckedChangeListener { _, isChecked ->
            debugPrefs.edit().putBoolean(KEY_DEBUG_BALL, isChecked).apply()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun fileExplorer(view: View) {
        val intent = Intent(this, FileExplorerTestActivity::class.java)
        startActivity(intent)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onEntryClick(view: View) {
        val intent = Intent(this, TurtleIslandsActivity::class.java)
        intent.putExtra("inviteId", 0)
        intent.putExtra("iUser", null as Parcelable?)
        startActivity(intent)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPostWithBody(view: View) {
        ApiClient.getRankApi().follow(
            FollowInfoBody(
                "1123",
                ""
            )
        ).subscribe()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPostWithEmpty(view: View) {
        ApiClient.getApiService()
            .uploadVer(
                "2002.0"
            ).subscribeOn(
                Schedulers.io()
            ).subscribe()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPostWithField(view: View) {
        ApiClient.getApiService()
            .freeGuardian(
                ""
            ).subscribeOn(
                Schedulers.io()
            ).subscribe()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPutWithBody(view: View) {
        ApiClient.getApiService()
            .setIncognito(
                IncognitoBody(
                    true,
                    ""
                )
            ).subscribeOn(
                Schedulers.io()
            ).subscribe()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPutWithEmpty(view: View) {
        ApiClient.getApiService()
            .buyFootprint(
                "112"
            ).subscribeOn(
                Schedulers.io()
            ).subscribe()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onPutWithField(view: View) {
        ApiClient.getApiService()
            .uploadGuideStep(
                "joinRoom",
                1
            ).subscribeOn(
                Schedulers.io()
            ).subscribe()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onWebDebugStart(view: View) {
        var url = findViewById<EditText>(R.id.demo_web_input)
            .text
            .toString()
            .trim()
            .toString()
        if (url.isEmpty()) {
            showToast("请填写网页地址")
            return
        }
        if (!url.startsWith("http")) {
            url = "http://".plus(url)
        }
        SimpleWebActivity.Launcher.start(view.context, "", url)
    }

    // Shows the next sample broadcast notice on each click, wrapping around after the last one
    @Suppress("UNUSED_PARAMETER")
    fun randomServerNotice(view: View) {
        when (serverNoticeIndex) {
            0 -> {
                val giveGiftNotice = Broadcast.GiveGift.newBuilder()
                    .setAmount(10).setGameType(Defined.GameType.OAO).setGiftId("11234").setRoomNo("10002")
                    .setRevRange(1)
                    .setGiver(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .setReceiver(
                        PlayerBrief.newBuilder()
                            .setAvatar("")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .build()
                NotificationManager2.showNotification(BroadcastData.GiveGiftData(giveGiftNotice, "这是我附带的一条赠言2223"))
            }
            1 -> {
                val giveGiftNotice = Broadcast.GiveGift.newBuilder()
                    .setAmount(10).setGameType(Defined.GameType.OAO).setGiftId("11234").setRevRange(1)
                    .setGiver(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .setReceiver(
                        PlayerBrief.newBuilder()
                            .setAvatar("")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .build()
                NotificationManager2.showNotification(BroadcastData.GiveGiftData(giveGiftNotice, "这是我附带的一条赠言"))
            }
            2 -> {
                val wedNotice = Broadcast.WedOverThreshold.newBuilder()
                    .setAmount(10000)
                    .setBestCp(true)
                    .setRedPocketAmount(1000)
                    .setRoomNo("12222")
                    .setGroom(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .setBride(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .build()
                NotificationManager2.showNotification(
                    BroadcastData.WedOverThresholdData(
                        wedNotice,
                        "{1}和{2}婚礼房<font color='#FE00FF'>起飞了</font>"
                    )
                )
            }
            3 -> {
                val rechargeNotice = Broadcast.Recharge.newBuilder()
                    .setAmount(10000)
                    .setPlayer(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .setTitle("")
                    .build()
                NotificationManager2.showNotification(BroadcastData.RechargeData(Defined.BroadcastType.BROADCAST_RECHARGE2, rechargeNotice))
            }
            4 -> {
                val gachaNotice = Broadcast.Gacha.newBuilder()
                    .setMetaId("")
                    .setPlayer(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .build()
                NotificationManager2.showNotification(BroadcastData.GachaData(gachaNotice))
            }
            5 -> {
                val pocketRainNotice = Broadcast.RedPocketRain.newBuilder()
                    .setGiver(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .setAmount(100000)
                    .setGameType(Defined.GameType.OAO)
                    .setRoomNo("")
                    .build()
                NotificationManager2.showNotification(BroadcastData.RedPocketRainData(pocketRainNotice))
            }
            6 -> {
                val vipUpgradeNotice = VipUpgrade.newBuilder()
                    .setPlayer(
                        PlayerBrief.newBuilder()
                            .setAvatar("xxxx")
                            .setNickName("")
                            .setUserId("")
                            .build()
                    )
                    .setLevel(
                        Random.nextInt(1, 12)
                    )
                    .build()
                NotificationManager2.showNotification(BroadcastData.VipUpgradeData(vipUpgradeNotice))
            }
            else -> {
                serverNoticeIndex = -1
            }
        }
        ++serverNoticeIndex
    }
}
