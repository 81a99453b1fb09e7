// Stand-in for AMap AMapLocationClient (not the real library): answers once per startLocation, on the main thread, with the position in System properties "oao.lat"/"oao.lng" (and the city in "oao.city"), or error 13 (no fix) when they are not set.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AMapLocationClient {
    private static final String TAG = "AMapLocationClient";
    /** AMap's code for a failed fix with no positioning source. */
    private static final int ERROR_CODE_NO_FIX = 13;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    /**
     * Never throws here and needs no earlier privacy calls. The real AMap client throws on
     * creation until updatePrivacyShow and updatePrivacyAgree have recorded the user's consent.
     */
    public AMapLocationClient(Context context) throws Exception {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        Log.d(TAG, "updatePrivacyShow " + isContains + " " + isShow);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        Log.d(TAG, "updatePrivacyAgree " + isAgree);
    }

    /**
     * The option is ignored, so each startLocation gives exactly one answer whatever
     * setOnceLocation holds. The real client keeps reporting positions when once-location is off.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        final AMapLocation location = readLocation();
        Log.d(TAG, "startLocation -> errorCode " + location.getErrorCode());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static AMapLocation readLocation() {
        AMapLocation location = new AMapLocation("lbs");
        String lat = System.getProperty("oao.lat");
        String lng = System.getProperty("oao.lng");
        try {
            if (lat == null || lng == null) {
                throw new NumberFormatException("oao.lat/oao.lng not set");
            }
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
            location.setCity(System.getProperty("oao.city", ""));
            location.setErrorCode(0);
        } catch (NumberFormatException e) {
            location.setErrorCode(ERROR_CODE_NO_FIX);
            location.setErrorInfo("定位失败，没有可用的位置 (" + e.getMessage() + ")");
        }
        return location;
    }
}
