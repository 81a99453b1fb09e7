// Backend stand-in (not the real server): the default route table (data-file routes from
// routes.json plus the routes that need code).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Installs the default routes. To add an endpoint whose answer is fixed data, add a line to
 * resources/standin/routes.json ("METHOD /path/pattern": {"dataFile": "x.json"} for the success
 * envelope around the file, {"rawFile": "x.json"} for the file as the whole body, or inline
 * {"data": ...} / {"raw": ...}). Endpoints that read or write state get a handler here or in
 * {@link AccountRoutes} / {@link UploadRoutes}.
 */
final class DefaultRoutes {
    private DefaultRoutes() {
    }

    static void install(StandInServer s) {
        IslandRoutes.install(s);
        // Before the tables, so that the tables' literal v1/oaoScript/... paths take precedence over its {id}.
        ScriptRoutes.install(s);
        // UserSelfStoryUploadActivity: POST v1/oaoPrivateScript (StoryInfoBody) keeps the story and answers its
        // new id; GET v1/oaoPrivateScript/{id} reads it back (added before the tables: v1/oaoPrivateScript/ban stays).
        s.route("POST", "/v1/oaoPrivateScript", c -> {
            String id = String.valueOf(7700 + c.server.nextId("privateScript"));
            JsonObject story = c.json().deepCopy();
            story.addProperty("id", id);
            story.addProperty("uid", AccountRoutes.owner(c));
            c.server.store().put("privateScripts", id, story);
            return Reply.ok(new com.google.gson.JsonPrimitive(id));
        });
        s.route("GET", "/v1/oaoPrivateScript/{id}", c -> {
            JsonObject story = c.server.store().get("privateScripts", c.param("id"));
            return story == null ? Reply.fail(404, "故事不存在") : Reply.ok(story);
        });
        // StoryListPresenter (历史): GET v1/oaoPrivateScript/user?lastId=&pageSize= lists the user's kept stories, newest
        // (highest id) first, those after lastId. UserPrivateStoryEditActivity: PUT v1/oaoPrivateScript (StoryInfoBody with
        // the id) writes the edit into the user's kept story and answers it.
        s.route("GET", "/v1/oaoPrivateScript/user", c -> {
            String lastId = c.query.get("lastId");
            int pageSize = c.query.containsKey("pageSize") ? Integer.parseInt(c.query.get("pageSize")) : 10;
            com.google.gson.JsonArray page = new com.google.gson.JsonArray();
            c.server.store().all("privateScripts").values().stream()
                    .filter(story -> AccountRoutes.owner(c).equals(story.get("uid").getAsString()))
                    .filter(story -> lastId == null || lastId.isEmpty() || Long.parseLong(story.get("id").getAsString()) < Long.parseLong(lastId))
                    .sorted((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()))
                    .limit(pageSize).forEach(page::add);
            return Reply.ok(page);
        });
        s.route("PUT", "/v1/oaoPrivateScript", c -> {
            JsonObject edit = c.json();
            String id = edit.has("id") && !edit.get("id").isJsonNull() ? edit.get("id").getAsString() : "";
            JsonObject story = c.server.store().get("privateScripts", id);
            if (story == null || !AccountRoutes.owner(c).equals(story.get("uid").getAsString())) return Reply.fail(404, "故事不存在");
            edit.remove("uid");
            return Reply.ok(c.server.store().merge("privateScripts", id, edit));
        });
        // UserSoupListFragment: DELETE v1/oaoPrivateScript/{id} drops the kept story; POST v1/oaoScript/move (form
        // scriptId) keeps a played story of the user's (games_played.json) as a private one under its id.
        s.route("DELETE", "/v1/oaoPrivateScript/{id}", c -> {
            c.server.store().remove("privateScripts", c.param("id"));
            return Reply.ok();
        });
        s.route("POST", "/v1/oaoScript/move", c -> {
            String id = Call.parseQuery(c.body).get("scriptId");
            JsonObject story = c.server.find("games_played.json", id);
            if (story == null) return Reply.fail(404, "题目不存在");
            story.addProperty("uid", AccountRoutes.owner(c));
            c.server.store().put("privateScripts", id, story);
            return Reply.ok();
        });
        StoreRoutes.installGoodsById(s);
        PostsRoutes.installDetail(s);
        installTable(s, "routes.json");
        for (String part : new String[] {"home", "settings", "account", "media", "mail", "rooms", "chatx", "posts", "store", "voice", "profile", "pay2", "pass", "island", "groups", "ranks", "music", "social", "roomfx", "roomtypes", "games", "wedding", "lucky", "events", "lovers2", "roommenu", "gifts3", "gifts4", "help", "rest"}) {
            installTable(s, "routes_" + part + ".json");
        }

        // Server config, fetched by ServerConfigManager.fetchServerConfig() on "/app//android/server.json";
        // answered as is (no envelope). Tests change it with setServerConfig / useServerConfig.
        s.useServerConfig("normal");
        s.route("GET", "/app/android/server.json", c -> Reply.json(c.server.serverConfig()));

        // ConfigRepository.configByKey2: Result<String>; keys missing from config_keys.json answer "".
        s.route("GET", "/config/{key}", c -> {
            JsonElement value = c.server.loadJson("config_keys.json").getAsJsonObject().get(c.param("key"));
            return Reply.ok(value == null ? new com.google.gson.JsonPrimitive("") : value);
        });

        // ServerUrls.buildAgentUrl: the web pages under /files/ (policies, rules, shares), answered as
        // a plain HTML page that names the page asked for.
        s.route("GET", "/files/**", c -> {
            String page = (c.param("**") + (c.query.isEmpty() ? "" : " " + c.query)).replace("&", "&amp;").replace("<", "&lt;");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page + "</title></head><body><h3>" + page + "</h3></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // The images the data files point at (${BASE}/static/...): plain placeholder PNGs under standin/static.
        s.route("GET", "/static/**", c -> {
            try (java.io.InputStream in = StandInServer.class.getResourceAsStream("/standin/static/" + c.param("**"))) {
                return in == null ? Reply.json(404, Reply.envelope(404, "no stand-in file " + c.path, null)) : new Reply(200, "image/png", in.readAllBytes());
            }
        });

        AccountRoutes.install(s);
        UploadRoutes.install(s);
        RoomRoutes.install(s);
        SettingsRoutes.install(s);
        SafetyRoutes.install(s);
        PostsRoutes.install(s);
        StoreRoutes.install(s);
        VoiceRoutes.install(s);
        WeddingRoutes.install(s);
        PropRoutes.install(s);
        PeopleRoutes.install(s);
        RewardRoutes.install(s);

        // InvitePresenter.fetchFriendSearchPage: FriendResponse.InviteUsers, the ids of the user's
        // friends (PeopleRoutes.mutual, of the kept follows) and the first count of them.
        s.route("GET", "/v1/find/friend", c -> {
            com.google.gson.JsonArray friends = PeopleRoutes.mutual(c);
            com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            int count = c.query.containsKey("count") ? Integer.parseInt(c.query.get("count")) : friends.size();
            for (JsonElement friend : friends) {
                ids.add(friend.getAsJsonObject().get("id"));
                if (items.size() < count) items.add(friend);
            }
            JsonObject page = new JsonObject();
            page.add("ids", ids);
            page.add("items", items);
            return Reply.ok(page);
        });

        // GET v1/item?type=: the items of that type (room backgrounds, letter papers, invite cards).
        s.route("GET", "/v1/item", c -> {
            com.google.gson.JsonArray items = new com.google.gson.JsonArray();
            for (String file : new String[] {"games_room_bg.json", "wedding_papers.json", "wedding_cards.json"}) {
                for (JsonElement item : s.loadJson(file).getAsJsonArray()) {
                    if (item.getAsJsonObject().get("type").getAsString().equals(c.query.get("type"))) items.add(item);
                }
            }
            return Reply.ok(items);
        });
    }

    /** Adds one route per entry of a table file: "METHOD /pattern" -> answer. */
    static void installTable(StandInServer s, String tableFile) {
        JsonObject table = s.loadJson(tableFile).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : table.entrySet()) {
            String[] key = e.getKey().trim().split("\\s+", 2);
            JsonObject spec = e.getValue().getAsJsonObject();
            s.route(key[0], key[1], answerFor(spec));
        }
    }

    private static Handler answerFor(JsonObject spec) {
        if (spec.has("dataFile")) {
            String file = spec.get("dataFile").getAsString();
            return c -> Reply.ok(c.server.loadJson(file));
        }
        if (spec.has("rawFile")) {
            String file = spec.get("rawFile").getAsString();
            return c -> Reply.json(c.server.loadJson(file));
        }
        if (spec.has("data")) {
            JsonElement data = spec.get("data");
            return c -> Reply.ok(data.deepCopy());
        }
        if (spec.has("raw")) {
            JsonElement raw = spec.get("raw");
            return c -> Reply.json(raw.deepCopy());
        }
        throw new IllegalArgumentException("route table entry needs dataFile, rawFile, data or raw: " + spec);
    }
}
