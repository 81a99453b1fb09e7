/*
 * Reads the device's MAC address and a one-line hardware summary. getMacAddress looks the address
 * up once, keeps it in the static cache and reads it back on later calls, returning lowercase hex
 * without colons. getDeviceInfo reads Build constants and the default display's pixel size through
 * AppController's context. The two methods share no state.
 */
package com.zenmelin.oao.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenmelin.oao.AppController;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 设备信息
 */

public final class DeviceInfoUtils {

    /**
     * Holds the MAC in its colon-separated, uppercase form; while it is empty, getMacAddress
     * queries again.
     */
    public static String cache = "";

    public static String getMacAddress(Context context) {
        String mac = "";
        // A lookup that yields an empty string leaves the cache empty, so the next call tries
        // again.
        if (TextUtils.isEmpty(cache)) {
            // Below API 23 the address comes from WifiManager; from 23 on it is read from the
            // network interfaces.
            if (Build.VERSION.SDK_INT < 23) {
                try {
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
                    if (info != null) {
                        mac = info.getMacAddress();
                        // A null or empty address becomes the literal text "null", which the
                        // lowercase step leaves unchanged.
                        if (mac == null || mac.equals("")) {
                            mac = "null";
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();
                    // Every interface with a hardware address overwrites mac, so the last one in
                    // enumeration order wins.
                    while (nis.hasMoreElements()) {
                        NetworkInterface ni = nis.nextElement();
                        byte[] macBytes = ni.getHardwareAddress();
                        if (macBytes != null && macBytes.length != 0) {
                            StringBuilder res1 = new StringBuilder();
                            for (byte b : macBytes) {
                                // %02X on a byte prints its unsigned value as two hex digits, e.g.
                                // byte -1 gives "FF:".
                                res1.append(String.format("%02X:", b));
                            }

                            if (res1.length() > 0) {
                                res1.deleteCharAt(res1.length() - 1);
                            }
                            mac = res1.toString();
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                // When no interface had an address, a fixed error text is cached and returned in
                // place of a MAC.
                if (mac.equals("")) {
                    mac = "mac地址获取异常";
                }
            }
        } else {
            mac = cache;
        }
        // The cache keeps the colon form and only the returned copy is normalised, e.g.
        // "AA:BB:CC:DD:EE:FF" returns as "aabbccddeeff".
        cache = mac;
        if (mac != null && !"".equals(mac)) {
            mac = mac.toLowerCase().replaceAll(":", "");
        }
        return mac;
    }

    public static String getDeviceInfo() {
        // Each value is wrapped as {label：value} with a full-width colon; MANUFACTURER and
        // VERSION.RELEASE each appear twice under different labels.
        StringBuilder sb = new StringBuilder("{br：");
        sb.append(android.os.Build.BRAND).append("}, {asdk：");
        sb.append(android.os.Build.VERSION.SDK_INT).append("}, {aos：");
        sb.append(android.os.Build.VERSION.RELEASE).append("}, {del：");
        sb.append(android.os.Build.FINGERPRINT).append("}, {mft：");
        sb.append(android.os.Build.MANUFACTURER).append("}, {sjxh：");
        sb.append(android.os.Build.MODEL).append("}, {rom：");
        sb.append(Build.MANUFACTURER).append("}, {sysv：");
        sb.append(android.os.Build.VERSION.RELEASE).append("},");
        sb.append("{cpu：").append(android.os.Build.CPU_ABI).append("},");
        sb.append("{bbxs：").append(android.os.Build.DISPLAY).append("},");
        // If the window service is null, the string ends after the display group with a trailing
        // comma and no screen size.
        WindowManager windowManager = (WindowManager) AppController.getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            sb.append("{ss：").append(dm.widthPixels).append("*").append(dm.heightPixels).append("}");
        }
        return sb.toString();
    }
}
