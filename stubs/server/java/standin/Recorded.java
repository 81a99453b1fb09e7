// Backend stand-in (not the real server): one request the app sent, kept for tests to read.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.Map;

/** A request as received: method, path (as sent, decoded), raw query (or null), body text, headers. */
public final class Recorded {
    public final String method;
    public final String path;
    public final String query;
    public final String body;
    /** Header names in lower case; the first value of each. */
    public final Map<String, String> headers;
    public final byte[] bodyBytes;

    Recorded(String method, String path, String query, String body, Map<String, String> headers, byte[] bodyBytes) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.body = body;
        this.headers = Collections.unmodifiableMap(headers);
        this.bodyBytes = bodyBytes;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Query parameter value (decoded), or null. */
    public String queryParam(String name) {
        return Call.parseQuery(query).get(name);
    }

    /** The body parsed as JSON, or null when it is empty or not JSON. */
    public JsonElement json() {
        if (body == null || body.isEmpty()) return null;
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
    }
}
