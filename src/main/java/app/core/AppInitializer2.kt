/*
 * Runs app start-up: push setup in every process that calls it, then, unless the caller's
 * main-process flag disagrees with ImManager, social share keys, the IM client and a device
 * identifier. Push setup stores the Umeng agent in PushManager. Vendor push channels are
 * registered only when the running process name equals the package name, and only for channels
 * whose metadata keys are present. Share setup reads app ids from manifest metadata into
 * PlatformConfig and hands the share API to ShareHelper. IM setup is guarded by a lock and an
 * initialized flag on the ImManager singleton, while the MessageHelper providers are attached on
 * every call.
 */
package app.core

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.bus.AppExecutors
import app.chat.im.ConnectionStatusReceiver
import app.chat.im.ImManager
import app.chat.im.MessageReceiveListener
import app.chat.im.MessageTypeRegistrar
import app.chat.message.MessageHelper
import app.chat2.NotificationHelper
import app.layer.ShareHelper
import app.util2.AppMetaData
import com.zenmelin.oao.BuildConfig
import com.zenmelin.wolf.common.communication.netty.DeviceIdentifier
import com.tencent.tauth.Tencent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.inapp.InAppMessageManager
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import huaweipush.HuaWeiPushRegistrar
import io.rong.imlib.RongCoreClient
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.InitOption
import io.rong.push.RongPushClient
import io.rong.push.pushconfig.PushConfig
import oppopush.OppoPushRegistrar
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import push.PushManager
import push.AppMetaUtil
import vivopush.VivoPushRegistrar
import xiaomipush.XiaomiPushRegistrar

class AppInitializer2 {

    companion object {

        fun init(context: Context, isMainProcess: Boolean) {
            val appContext = context.applicationContext

            // init push
            val initPush = {
                val loggable: Boolean = BuildConfig.Loggable
                val pushContext = appContext.applicationContext
                PushManager.logEnabled = loggable
                PushManager.log("push service init start")
                InAppMessageManager.getInstance(pushContext).setInAppMsgDebugMode(loggable)
                val agent = PushAgent.getInstance(pushContext)
                PushManager.pushAgent = agent
                agent?.setPushCheck(loggable)
                PushManager.pushAgent?.setDisplayNotificationNumber(0)
                PushManager.pushAgent?.setNotificationOnForeground(false)
                val registerAgent = PushManager.pushAgent
                if (registerAgent != null) {
                    // Registration with PushManager.callback happens only when
                    // PushAgent.getInstance returned non-null; a null agent skips it without
                    // error, and the vendor registration below still runs.
                    registerAgent.setDisplayNotificationNumber(1)
                    PushManager.log("push service register start")
                    registerAgent.register(PushManager.callback)
                }

                // vendor push channels are only registered in the main process
                val myPid = Process.myPid()
                val manager = appContext.getSystemService("activity") as ActivityManager
                val inMainProcess = try {
                    // The process counts as main only if the entry for this pid has a name equal
                    // to the package name, so a process named with a suffix such as pkg:push is
                    // not main. A null process list throws inside the try, and any exception
                    // yields false, which skips every vendor channel.
                    val info = manager.runningAppProcesses.firstOrNull { it.pid == myPid }
                    info != null && appContext.applicationInfo.packageName == info.processName
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
                if (inMainProcess) {
                    // debugEnabled is forced true just above the checks, so in practice each
                    // vendor branch below depends on its metadata key being present.
                    AppMetaUtil.debugEnabled = true
                    AppMetaUtil.logEnabled = loggable
                    AppMetaUtil.log("注册厂商推送开始")
                    if (AppMetaUtil.readMetaData(appContext, "com.xiaomi.push.app_id") != null && AppMetaUtil.debugEnabled) {
                        AppMetaUtil.log("注册小米推送")
                        XiaomiPushRegistrar()
                        val appId = AppMetaUtil.readMetaData(appContext, "com.xiaomi.push.app_id")
                        val appKey = AppMetaUtil.readMetaData(appContext, "com.xiaomi.push.api_key")
                        // Xiaomi needs both id and key; if either is missing, the branch is
                        // entered but nothing is registered.
                        if (appId != null && appKey != null) {
                            MiPushRegistar.register(appContext, appId, appKey, true)
                        }
                    }
                    if (AppMetaUtil.readMetaData(appContext, "com.vivo.push.app_id") != null && AppMetaUtil.debugEnabled) {
                        AppMetaUtil.log("注册Vivo推送")
                        VivoPushRegistrar()
                        VivoRegister.register(appContext)
                    }
                    if (AppMetaUtil.readMetaData(appContext, "com.oppo.push.api_key") != null && AppMetaUtil.debugEnabled) {
                        AppMetaUtil.log("注册Oppo推送")
                        OppoPushRegistrar()
                        val apiKey = AppMetaUtil.readMetaData(appContext, "com.oppo.push.api_key")
                        val apiSecret = AppMetaUtil.readMetaData(appContext, "com.oppo.push.api_secret")
                        // Oppo likewise needs both key and secret before it registers.
                        if (apiKey != null && apiSecret != null) {
                            OppoRegister.register(appContext, apiKey, apiSecret)
                        }
                    }
                    // the Huawei registrar is optional, so it is looked up by reflection
                    val huaweiAvailable =
                        if (AppMetaUtil.readMetaData(appContext, "com.huawei.hms.client.appid") != null && AppMetaUtil.debugEnabled) {
                            // The Huawei class is probed first, so a build without it skips
                            // registration instead of failing; any lookup error gives false.
                            try {
                                Class.forName("org.android.agoo.huawei.HuaWeiRegistar")
                                true
                            } catch (e: Exception) {
                                false
                            }
                        } else {
                            false
                        }
                    if (huaweiAvailable) {
                        AppMetaUtil.log("注册华为推送")
                        HuaWeiPushRegistrar()
                        try {
                            // register is static, so it is invoked with a null receiver and the
                            // application context; any reflection or registration error is printed
                            // and start-up continues.
                            val method = Class.forName("org.android.agoo.huawei.HuaWeiRegistar")
                                .getMethod("register", Context::class.java)
                            method.isAccessible = true
                            method.invoke(null, appContext)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    AppMetaUtil.log("厂商推送注册结束")
                }
                PushManager.log("push service init end")
            }
            // Push runs before the process check below, so even a process that returns early has
            // already set up its push agent.
            initPush()

            // Returns early only when the caller claims the main process but ImManager finds
            // otherwise. With isMainProcess false, the rest always runs: share, IM and device id
            // setup still execute.
            if (isMainProcess && !ImManager.isMainProcess(appContext)) {
                return
            }
            var packageName = appContext.packageName
            // The fallback keeps the FileProvider authority non-null; the authority is the package
            // name plus .fileprovider for both WeChat and QQ.
            if (packageName == null) {
                packageName = "com.example.app"
            }
            // init share
            val appCtx = appContext.applicationContext
            val wxAppId = AppMetaData.getMetaData(appCtx, "wx_app_id")
            val wxSecretKey = AppMetaData.getMetaData(appCtx, "wx_secret_key")
            // An empty app id is replaced by a fixed value, while the secret is passed through as
            // read, even when empty; QQ below follows the same rule.
            val weixin = Pair(if (wxAppId.isEmpty()) "YOUR_WECHAT_APP_ID" else wxAppId, wxSecretKey)
            PlatformConfig.setWeixin(weixin.first, weixin.second)
            PlatformConfig.setWXFileProvider(packageName + ".fileprovider")
            val qqAppId = AppMetaData.getMetaData(appCtx, "qq_app_id")
            val qqSecretKey = AppMetaData.getMetaData(appCtx, "qq_secret_key")
            val qq = Pair(if (qqAppId.isEmpty()) "YOUR_QQ_APP_ID" else qqAppId, qqSecretKey)
            PlatformConfig.setQQZone(qq.first, qq.second)
            PlatformConfig.setQQFileProvider(packageName + ".fileprovider")
            Tencent.setIsPermissionGranted(true)
            val shareConfig = UMShareConfig()
            shareConfig.isNeedAuthOnGetUserInfo = true
            val shareApi = UMShareAPI.get(appContext)
            // ShareHelper receives the instance even if it is null, but the config is applied only
            // to a non-null instance.
            ShareHelper.shareApi = shareApi
            shareApi?.setShareConfig(shareConfig)

            // init IM
            val messageHelper = MessageHelper()
            val imContext = appContext.applicationContext
            val manager = ImManager.InstanceHolder.instance
            // Locking on the singleton means concurrent init calls check and set initialized one
            // at a time, so Rong is initialised at most once per process.
            synchronized(manager) {
                if (manager.initialized) {
                    ImManager.log("融云已经初始化")
                } else {
                    // Preferences are assigned before the process check. A non-main process
                    // therefore gets prefs but leaves initialized false, so a later call enters
                    // this branch again.
                    manager.prefs = imContext.applicationContext.getSharedPreferences("rong_im", 0)
                    val imAppContext = imContext.applicationContext
                    if (ImManager.isMainProcess(imAppContext)) {
                        ImManager.log("融云初始化开始")
                        // Rong's own push channels are all switched off here and in InitOption;
                        // the push registration this method performs is the Umeng and vendor path
                        // above.
                        RongPushClient.setPushConfig(
                            PushConfig.Builder().enableRongPush(false).enableFCM(false)
                                .enableGCM(false).enableHWPush(false).enableVivoPush(false).build()
                        )
                        RongCoreClient.init(
                            imContext, "YOUR_RONG_APP_KEY",
                            InitOption.Builder().setMainProcess(true).enablePush(false).build()
                        )
                        NotificationHelper(imAppContext)
                        RongIMClient.setOnReceiveMessageListener(MessageReceiveListener(manager))
                        RongIMClient.setConnectionStatusListener(ConnectionStatusReceiver(manager))
                        val registrar = MessageTypeRegistrar(manager)
                        val executors = AppExecutors.getInstance()
                        // Message type registration runs asynchronously on the shared scheduler.
                        // Its future is stored under the collection size before insertion, so two
                        // existing entries give key 2. A failing put is only printed.
                        val future = executors.scheduler.submit(registrar)
                        val futures = executors.futures
                        val key = futures.size().toLong()
                        try {
                            futures.put(key, future)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // The flag is set only on the main-process path and only after every setup
                        // call above returns; an exception earlier in this block leaves it false.
                        manager.initialized = true
                        ImManager.log("融云初始化完成")
                    } else {
                        ImManager.log("融云初始化不在主线程，已忽略")
                    }
                }
            }
            // The providers are attached outside the lock on every call, even when Rong was
            // already initialised or skipped. One MessageHelper serves all six roles, and each
            // later call replaces them with a fresh instance.
            manager.avatarProvider = messageHelper
            manager.userInfoProvider = messageHelper
            manager.messageIconProvider = messageHelper
            manager.tokenService = messageHelper
            manager.conversationBinder = messageHelper
            manager.conversationItemProvider = messageHelper

            // The identifier is initialised before uuid is read; a null uuid only skips the log
            // line.
            DeviceIdentifier.initialize(appContext)
            val uuid = DeviceIdentifier.uuid
            if (uuid != null) {
                println(String.format("UNIQUE->device identification id is <%s> use for mttq", uuid.toString()))
            }
            // Called with the original context and an empty callback, so the returned OAID is not
            // used here.
            UMConfigure.getOaid(context) { }
        }
    }
}
