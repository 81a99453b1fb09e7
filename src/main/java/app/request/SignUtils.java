/*
 * Produces a request signature as the lowercase hex MD5 of a string built from an app key, the
 * parameters sorted by key, an optional timestamp and a fixed suffix.
 */
package app.request;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 签名
 */

public final class SignUtils {
    public static String signParams(String appKey, LinkedHashMap<String, ?> prames, String ts) {
        StringBuilder builder = new StringBuilder(appKey);
        if (prames != null && !prames.isEmpty()) {
            ArrayList<String> keys = new ArrayList<>(prames.keySet());
            // Keys are sorted in natural String order, so the map's insertion order has no effect.
            // For example, key k, params {b=2, a=1} and ts t give k&a=1&b=2&t&oao.
            Collections.sort(keys);
            for (String key : keys) {
                Object value = prames.get(key);
                builder.append("&").append(key).append("=").append(value);
            }
        }
        if (!TextUtils.isEmpty(ts)) builder.append("&").append(ts);
        builder.append("&oao");
        String md5 = null;
        try {
            MessageDigest md5Instance = MessageDigest.getInstance("MD5");
            md5Instance.update(builder.toString().getBytes());
            byte[] digest = md5Instance.digest();
            StringBuilder res = new StringBuilder();
            for (byte b : digest) {
                // 获取低八位有效值
                int temp = (int) b & 0xff;
                String hexeTemp = Integer.toHexString(temp);
                if (hexeTemp.length() < 2) {
                    res.append(0);
                }
                res.append(hexeTemp);
            }
            md5 = res.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5 == null ? "" : md5;
    }
}
