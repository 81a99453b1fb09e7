// Stand-in for the Qiniu Android SDK (not the real library): uploads a file by multipart HTTP POST (fields token, key, file)
// to the URL in System property "oao.upload.url" and answers the server's JSON (e.g. {"key": ..., "hash": ...}).
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UploadManager {
    /** System property naming the upload endpoint. */
    private static final String UPLOAD_URL_PROPERTY = "oao.upload.url";

    private final OkHttpClient client;

    public UploadManager(Configuration config) {
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.responseTimeout, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Uploads file under key with token and blocks until the server answers.
     */
    public ResponseInfo syncPut(File file, String key, String token, UploadOptions options) {
        String url = System.getProperty(UPLOAD_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return new ResponseInfo(-1, "no upload url: system property " + UPLOAD_URL_PROPERTY + " is not set", null);
        }
        if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            return new ResponseInfo(-2, "cancelled by user", null);
        }
        String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("token", token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse(mimeType)));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            JSONObject json = null;
            try {
                json = new JSONObject(text);
            } catch (JSONException ignored) {
                // A body that is not JSON leaves response null.
            }
            String error = null;
            if (response.code() != 200) {
                error = json != null && json.has("error") ? json.optString("error") : text;
            }
            return new ResponseInfo(response.code(), error, json);
        } catch (IOException e) {
            return new ResponseInfo(-1, e.toString(), null);
        }
    }
}
