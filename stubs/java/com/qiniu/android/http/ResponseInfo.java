// Stand-in for the Qiniu Android SDK (not the real library): the outcome of one upload request.
package com.qiniu.android.http;

import org.json.JSONObject;

public final class ResponseInfo {
    /** HTTP status, or a negative code when no HTTP answer was had. */
    public final int statusCode;
    /** Null on success, otherwise what went wrong. */
    public final String error;
    /** The JSON body the server answered, or null. */
    public final JSONObject response;

    public ResponseInfo(int statusCode, String error, JSONObject response) {
        this.statusCode = statusCode;
        this.error = error;
        this.response = response;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", error:" + error + ", response:" + response + "}";
    }
}
