// Backend stand-in (not the real server): an HTTP answer (status, content type, bytes).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What a route answers. The app's common result envelope is {"code":0,"msg":...,"data":...};
 * code 0 is success (the app's Result.isSuccess), any other code a failure carrying msg.
 */
public final class Reply {
    public static final String JSON = "application/json; charset=utf-8";

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** HTTP 200 with this JSON as the whole body (no envelope). */
    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, JSON, StandInServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Success envelope: {"code":0,"msg":"success","data":data}. */
    public static Reply ok(JsonElement data) {
        return json(envelope(0, "success", data));
    }

    /** Success envelope with "data": null (for Result<Object> calls). */
    public static Reply ok() {
        return ok(JsonNull.INSTANCE);
    }

    /** Failure envelope over HTTP 200: {"code":code,"msg":msg,"data":null}. */
    public static Reply fail(int code, String msg) {
        return json(envelope(code, msg, JsonNull.INSTANCE));
    }

    public static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }
}
