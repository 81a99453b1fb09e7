// Backend stand-in (not the real server): in-memory key/value store per resource, so what the
// app writes is what a later read returns within the same run.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * resource -> key -> JSON object. Values go in and come out as copies. Resources used by the
 * default routes: "users" (uid -> user JSON as the app's User model reads it), "accounts"
 * (uid -> {phone, guestId, needComplete}), "phones" and "guests" (-> {uid}), "tokens"
 * (access token -> {uid}), "smsCodes" (phone -> {code}), "uploadTokens", "uploads" (key -> {key,
 * hash, size, token, mimeType}).
 */
public final class Store {
    private final Map<String, Map<String, JsonObject>> data = new ConcurrentHashMap<>();

    public JsonObject get(String resource, String key) {
        JsonObject o = table(resource).get(key);
        return o == null ? null : o.deepCopy();
    }

    public void put(String resource, String key, JsonObject value) {
        table(resource).put(key, value.deepCopy());
    }

    /** Copies every non-null member of fields into the stored object (created when absent). */
    public JsonObject merge(String resource, String key, JsonObject fields) {
        synchronized (this) {
            JsonObject current = table(resource).get(key);
            JsonObject next = current == null ? new JsonObject() : current.deepCopy();
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                if (!e.getValue().isJsonNull()) next.add(e.getKey(), e.getValue().deepCopy());
            }
            table(resource).put(key, next);
            return next.deepCopy();
        }
    }

    public void remove(String resource, String key) {
        table(resource).remove(key);
    }

    /** A copy of every entry of the resource. */
    public Map<String, JsonObject> all(String resource) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        table(resource).forEach((k, v) -> out.put(k, v.deepCopy()));
        return out;
    }

    private Map<String, JsonObject> table(String resource) {
        return data.computeIfAbsent(resource, r -> new ConcurrentHashMap<>());
    }
}
