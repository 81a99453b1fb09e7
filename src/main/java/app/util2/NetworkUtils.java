/*
 * Inspects the active connection through ConnectivityManager. getNetworkType maps it to a
 * NetworkDetail bucket (Wi-Fi, a mobile generation, or unknown), and isNetworkAvailable reports
 * whether an active network is available. Both read NetworkInfo from getActiveNetworkInfo, which
 * needs the network-state permission; the class-level annotation suppresses that lint warning.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import app.common.res.ResourceHelper;
import network.NetworkDetail;

@SuppressLint("MissingPermission")
public final class NetworkUtils {

    public static NetworkDetail getNetworkType(Context context) {
        // A failed lookup or a null manager leaves info null, so the method falls through to
        // UNKNOWN instead of throwing.
        NetworkDetail netType = NetworkDetail.UNKNOWN;
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                info = cm.getActiveNetworkInfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = info.getSubtype();
            // Mobile subtypes map by generation: GPRS, EDGE and CDMA count as 2G; UMTS, EVDO 0/A/B
            // and HSDPA count as 3G; LTE counts as 4G. Any subtype not listed, such as HSPA, falls
            // back to plain MOBILE.
            switch (nSubType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = NetworkDetail.MOBILE2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    netType = NetworkDetail.MOBILE3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = NetworkDetail.MOBILE4G;
                    break;
                default:
                    netType = NetworkDetail.MOBILE;
                    break;
            }
        } else if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            // Any connection that is neither mobile nor Wi-Fi, such as Ethernet, is reported as
            // UNKNOWN, the same as having no network.
            netType = NetworkDetail.WIFI;
        } else {
            netType = NetworkDetail.UNKNOWN;
        }
        return netType;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context falls back to the app-wide ResourceHelper.context, and the method returns
        // false if that is also null.
        if (context == null) context = ResourceHelper.context;
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // isAvailable() reports that connectivity is possible, which is a weaker condition than
        // isConnected().
        return (networkInfo != null && networkInfo.isAvailable());
    }
}
