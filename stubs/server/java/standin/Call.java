// Backend stand-in (not the real server): the request a route handler answers.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** A matched request: normalized path, path parameters of the route pattern, query, body. */
public final class Call {
    public final StandInServer server;
    public final String method;
    /** Path with repeated slashes collapsed and no trailing slash, e.g. "/app/android/server.json". */
    public final String path;
    /** Values of the pattern's {name} segments; "**" holds the rest matched by a trailing "**". */
    public final Map<String, String> params;
    public final Map<String, String> query;
    public final Map<String, String> headers;
    public final String body;
    public final byte[] bodyBytes;

    Call(StandInServer server, Recorded rec, String path, Map<String, String> params) {
        this.server = server;
        this.method = rec.method;
        this.path = path;
        this.params = params;
        this.query = parseQuery(rec.query);
        this.headers = rec.headers;
        this.body = rec.body;
        this.bodyBytes = rec.bodyBytes;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** The body as a JSON object; empty when the body is empty or not an object. */
    public JsonObject json() {
        if (body == null || body.trim().isEmpty()) return new JsonObject();
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A string member of the JSON body, or null. */
    public String jsonString(String name) {
        JsonElement e = json().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The parts of a multipart/form-data body by field name; empty for other bodies. */
    public Map<String, Part> multipart() {
        Map<String, Part> parts = new LinkedHashMap<>();
        String ct = header("content-type");
        if (ct == null || !ct.toLowerCase().startsWith("multipart/")) return parts;
        String boundary = null;
        for (String p : ct.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) boundary = unquote(p.substring(9));
        }
        if (boundary == null) return parts;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(bodyBytes, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < bodyBytes.length && bodyBytes[start] == '-' && bodyBytes[start + 1] == '-') break;
            start = skipCrlf(start);
            int next = indexOf(bodyBytes, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && bodyBytes[end - 2] == '\r' && bodyBytes[end - 1] == '\n') end -= 2;
            int headerEnd = indexOf(bodyBytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd >= 0 && headerEnd < end) {
                String head = new String(bodyBytes, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(bodyBytes, headerEnd + 4, end);
                Part part = new Part(head, content);
                if (part.name != null) parts.put(part.name, part);
            }
            pos = next;
        }
        return parts;
    }

    /** One multipart part: field name, file name (or null), content type (or null), bytes. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String head, byte[] bytes) {
            String n = null, f = null, t = null;
            for (String line : head.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    for (String item : value.split(";")) {
                        item = item.trim();
                        if (item.startsWith("name=")) n = unquote(item.substring(5));
                        else if (item.startsWith("filename=")) f = unquote(item.substring(9));
                    }
                } else if (key.equals("content-type")) {
                    t = value;
                }
            }
            this.name = n;
            this.filename = f;
            this.contentType = t;
            this.bytes = bytes;
        }

        public String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    private int skipCrlf(int i) {
        if (i + 1 < bodyBytes.length && bodyBytes[i] == '\r' && bodyBytes[i + 1] == '\n') return i + 2;
        return i;
    }

    private static String unquote(String s) {
        s = s.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) return s.substring(1, s.length() - 1);
        return s;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
