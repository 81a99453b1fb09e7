// Backend stand-in (not the real server): the settings switches, the script comment setting and
// the block list of the signed-in user, kept in the in-memory store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * SettingSwitchRepo: GET/POST v1/setting/push (form open, type) per user and type; switches never
 * set answer on, but for 5 (no discover) and 7 (close recommend) off. ScriptManagerActivity:
 * GET/POST v1/oaoScript/setting (form openComment), on by default. BlackListFragment: GET
 * v1/friendship/blacks (a CursorResult of the user's list, settings_blacks.json at first), DELETE
 * v1/friendship/unBlack/{uid} and POST v1/friendship/black/{uid}.
 */
final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/v1/setting/push", c -> {
            String type = c.query.get("type");
            JsonObject stored = c.server.store().get("switches", AccountRoutes.owner(c) + ":" + type);
            boolean open = stored != null ? stored.get("open").getAsBoolean() : !"5".equals(type) && !"7".equals(type);
            return Reply.ok(new JsonPrimitive(open));
        });
        s.route("POST", "/v1/setting/push", c -> {
            Map<String, String> form = Call.parseQuery(c.body);
            JsonObject value = new JsonObject();
            value.addProperty("open", Boolean.parseBoolean(form.get("open")));
            c.server.store().put("switches", AccountRoutes.owner(c) + ":" + form.get("type"), value);
            return Reply.ok();
        });

        s.route("GET", "/v1/oaoScript/setting", c -> {
            JsonObject stored = c.server.store().get("scriptSettings", AccountRoutes.owner(c));
            return Reply.ok(stored != null ? stored : scriptSetting(true));
        });
        s.route("POST", "/v1/oaoScript/setting", c -> {
            JsonObject value = scriptSetting(Boolean.parseBoolean(Call.parseQuery(c.body).get("openComment")));
            c.server.store().put("scriptSettings", AccountRoutes.owner(c), value);
            return Reply.ok(value);
        });

        s.route("GET", "/v1/friendship/blacks", c -> {
            JsonObject page = new JsonObject();
            JsonArray items = blacks(c);
            page.addProperty("count", items.size());
            page.addProperty("next", "0");
            page.addProperty("hasNext", false);
            page.add("items", items);
            return Reply.ok(page);
        });
        s.route("DELETE", "/v1/friendship/unBlack/{uid}", c -> {
            JsonArray kept = new JsonArray();
            for (JsonElement e : blacks(c)) {
                if (!e.getAsJsonObject().get("id").getAsString().equals(c.param("uid"))) kept.add(e);
            }
            saveBlacks(c, kept);
            return Reply.ok();
        });
        s.route("POST", "/v1/friendship/black/{uid}", c -> {
            JsonArray items = blacks(c);
            JsonObject user = c.server.store().get("users", c.param("uid"));
            JsonObject item = new JsonObject();
            item.addProperty("id", c.param("uid"));
            item.add("nickname", user == null ? null : user.get("nickname"));
            item.add("avatar", user == null ? null : user.get("avatar"));
            item.add("sex", user == null ? null : user.get("sex"));
            items.add(item);
            saveBlacks(c, items);
            return Reply.ok();
        });
    }

    private static JsonObject scriptSetting(boolean openComment) {
        JsonObject o = new JsonObject();
        o.addProperty("openComment", openComment);
        return o;
    }

    private static JsonArray blacks(Call c) {
        JsonObject stored = c.server.store().get("blacks", AccountRoutes.owner(c));
        return stored != null ? stored.getAsJsonArray("items") : c.server.loadJson("settings_blacks.json").getAsJsonArray();
    }

    private static void saveBlacks(Call c, JsonArray items) {
        JsonObject value = new JsonObject();
        value.add("items", items);
        c.server.store().put("blacks", AccountRoutes.owner(c), value);
    }
}
