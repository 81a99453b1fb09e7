// Backend stand-in (not the real server): the upload token, a qiniu-style form upload that keeps
// the file in memory, the identity check, and reading an uploaded file back.
package standin;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

/**
 * Upload flow as QiniuUploader runs it: POST v1/qiniu {bucket,key} -> token; POST /qiniu/upload
 * (multipart form: token, key, file; or a raw body with ?key=&token=) -> {"key","hash"};
 * POST v1/qiniu/identify {key,strictMode} -> img, the URL GET /qiniu/file/KEY serves.
 */
final class UploadRoutes {
    private static final int BLOCK = 4 * 1024 * 1024;

    private UploadRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/qiniu", c -> {
            String token = "standin-upload-token-" + c.server.nextId("uploadToken");
            JsonObject issued = new JsonObject();
            issued.addProperty("bucket", c.jsonString("bucket"));
            issued.addProperty("key", c.jsonString("key"));
            c.server.store().put("uploadTokens", token, issued);
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.add("img", JsonNull.INSTANCE);
            return Reply.ok(data);
        });

        s.route("POST", "/qiniu/upload", c -> {
            Map<String, Call.Part> parts = c.multipart();
            byte[] bytes;
            String key;
            String token;
            String mimeType;
            if (!parts.isEmpty()) {
                Call.Part file = parts.get("file");
                bytes = file == null ? new byte[0] : file.bytes;
                mimeType = file == null ? null : file.contentType;
                key = parts.containsKey("key") ? parts.get("key").text() : null;
                token = parts.containsKey("token") ? parts.get("token").text() : null;
            } else {
                bytes = c.bodyBytes;
                mimeType = c.header("content-type");
                key = c.query.get("key");
                token = c.query.get("token");
            }
            String hash = etag(bytes);
            if (key == null || key.isEmpty()) key = hash;
            c.server.putFile(key, bytes);
            JsonObject meta = new JsonObject();
            meta.addProperty("key", key);
            meta.addProperty("hash", hash);
            meta.addProperty("size", bytes.length);
            meta.addProperty("token", token);
            meta.addProperty("mimeType", mimeType);
            c.server.store().put("uploads", key, meta);
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            answer.addProperty("hash", hash);
            return Reply.json(answer);
        });

        s.route("POST", "/v1/qiniu/identify", c -> {
            JsonObject data = new JsonObject();
            data.add("token", JsonNull.INSTANCE);
            data.addProperty("img", c.server.baseUrl() + "/qiniu/file/" + c.jsonString("key"));
            return Reply.ok(data);
        });

        s.route("GET", "/qiniu/file/**", c -> {
            String key = c.param("**");
            byte[] bytes = c.server.uploadedFile(key);
            if (bytes == null) return Reply.json(404, Reply.envelope(404, "no uploaded file " + key, null));
            String type = URLConnection.guessContentTypeFromName(key);
            return new Reply(200, type == null ? "application/octet-stream" : type, bytes);
        });
    }

    /**
     * What the server answers for a file the app names by its bare upload key (as QiniuUploader
     * gives it back without the identity check): the URL GET /qiniu/file/KEY serves. A full URL,
     * or a key of no uploaded file, is kept as it is.
     */
    static String fileUrl(StandInServer server, String key) {
        if (key == null || server.uploadedFile(key) == null) return key;
        return server.baseUrl() + "/qiniu/file/" + key;
    }

    /** Qiniu-style etag: url-safe base64 of 0x16 + sha1 (one 4 MB block) or 0x96 + sha1 of block sha1s. */
    static String etag(byte[] data) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] out;
        if (data.length <= BLOCK) {
            byte[] d = sha1.digest(data);
            out = new byte[21];
            out[0] = 0x16;
            System.arraycopy(d, 0, out, 1, 20);
        } else {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int i = 0; i < data.length; i += BLOCK) {
                all.update(sha1.digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + BLOCK))));
            }
            byte[] d = all.digest();
            out = new byte[21];
            out[0] = (byte) 0x96;
            System.arraycopy(d, 0, out, 1, 20);
        }
        return Base64.getUrlEncoder().encodeToString(out);
    }
}
