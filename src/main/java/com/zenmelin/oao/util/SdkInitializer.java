/*
 * Sets up third-party SDKs around the user's privacy-policy consent and forwards caught exceptions
 * to the crash reporter. initSdks keeps its progress in the static initState: on every call it
 * reports the consent flag to Umeng and Tencent, it pre-initializes Umeng once, and it does the
 * full Umeng and Bugly setup once after consent. reportException wraps a throwable with the user
 * id and phone information before posting it to Bugly.
 */
package com.zenmelin.oao.util;

import android.content.Context;

import app.util2.LogUtils;
import app.chat.im.ImManager;
import sdk.SdkInitState;
import com.zenmelin.oao.manager.UserSession;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;

import io.rong.imlib.common.DeviceUtils;

public final class SdkInitializer {
    /**
     * Shared flags that hold pre-init and full init to one run each per process; developmentDevice
     * is also read from here for Bugly.
     */
    public static final SdkInitState initState = new SdkInitState();

    /**
     * policyGranted is the policy consent. Pre-init runs once regardless of it. Full init runs
     * once, only after consent, and true is returned only by the call that performs it.
     */
    public static boolean initSdks(Context context, boolean policyGranted) {
        boolean fullTraces = false;
        // Identifier collection is switched off and the consent value is submitted on every call,
        // before the one-time steps, so each call reports the current consent.
        UMConfigure.enableImeiCollection(false);
        UMConfigure.enableIccidCollection(false);
        UMConfigure.enableImsiCollection(false);
        UMConfigure.submitPolicyGrantResult(context, policyGranted);
        Tencent.setIsPermissionGranted(policyGranted);
        if (!initState.preInitialized) {
            UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel());
            initState.preInitialized = true;
        }
        // When consent is false, or full init has already run, the method returns false without
        // initializing anything further.
        if (policyGranted && !initState.initialized) {
            String channel = ChannelUtil.getChannel();
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, 1, "YOUR_UMENG_PUSH_SECRET");
            // Bugly is set up only in the main process; other processes still get Umeng init and
            // mark initialized.
            if (ImManager.isMainProcess(context)) {
                LogUtils.debugWithTag("bugly init start", "Buggly");
                CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
                userStrategy.setAppChannel(channel);
                // Full thread stacks and ANR traces are only collected on about 5% of launches.
                if (Math.random() > 0.95d) {
                    fullTraces = true;
                }
                if (fullTraces) {
                    userStrategy.setEnableCatchAnrTrace(true);
                }
                // The same developmentDevice flag is passed here and to setIsDevelopmentDevice on
                // the next line.
                CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", initState.developmentDevice, userStrategy);
                CrashReport.setIsDevelopmentDevice(context, initState.developmentDevice);
                if (fullTraces) {
                    CrashReport.setAllThreadStackEnable(context, true, true);
                } else {
                    // Outside the sampled launches, all-thread stack collection is switched off
                    // explicitly.
                    CrashReport.setAllThreadStackEnable(context, false, false);
                }
                LogUtils.debugWithTag("bugly init finished", "Buggly");
            }
            initState.initialized = true;
            return true;
        }
        return false;
    }

    /**
     * Posts th to Bugly as the cause of a new Throwable whose message carries the user id and
     * phone information, so the original stack trace stays attached.
     */
    public static void reportException(Context context, Throwable th) {
        try {
            String userId = UserSession.getInstance().getUserId();
            if (userId == null) {
                // A null user id is replaced by fixed placeholder text, so reports from sessions
                // without a login are still sent.
                userId = "the user is not login before!!!";
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("report user id = ");
            stringBuilder.append(userId);
            stringBuilder.append(" phone information = ");
            stringBuilder.append(DeviceUtils.getPhoneInformation(context));
            CrashReport.postCatchedException(new Throwable(stringBuilder.toString(), th));
        } catch (Exception e) {
            // Any Exception while building or posting the report is printed here and does not
            // reach the caller.
            e.printStackTrace();
        }
    }
}
