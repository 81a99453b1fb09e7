// Stand-in for WeChat OpenSDK WXAPIFactory (not the real library): no WeChat app is reached; a pay request comes back as cancelled through the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";
    private static final String EXTRA_ERR_CODE = "wx_stand_in.errCode";
    private static final String EXTRA_TRANSACTION = "wx_stand_in.transaction";

    /**
     * Test hook only; nothing in the app sets it. errCode of the next pay answer. It is used by one
     * sendReq and then goes back to ERR_USER_CANCEL, so a test sets ERR_OK right before the pay it
     * wants paid.
     */
    public static volatile int nextPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            Log.d(TAG, "registerApp " + appId);
            return true;
        }

        /** Answers true so that a pay request is sent and answered (cancelled). */
        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        /**
         * A pay request starts the app's own <package>.wxapi.WXPayEntryActivity, as WeChat would,
         * with the answer in the intent; handleIntent there gives it to the handler.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                Log.d(TAG, "sendReq " + req + " not sent");
                return false;
            }
            int errCode = nextPayErrCode;
            nextPayErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            String packageName = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            Log.d(TAG, "sendReq pay -> errCode " + errCode);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "sendReq: no WXPayEntryActivity", e);
                return false;
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
