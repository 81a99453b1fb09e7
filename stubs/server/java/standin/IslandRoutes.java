// Backend stand-in (not the real server): one island question by id (GET v1/hgdScript/{id}), from
// the island questions' data, with its role cards.
package standin;

import com.google.gson.JsonObject;

/**
 * Installed before the route tables, so their literal v1/hgdScript paths (search, public,
 * allOfUser) still win over the {id} pattern.
 */
final class IslandRoutes {
    private IslandRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/v1/hgdScript/{id}", c -> {
            JsonObject q = s.find("island_questions.json", c.param("id"));
            return q == null ? Reply.fail(404, "题目不存在") : Reply.ok(q);
        });
        // Island mail, sent an hour apart up to now (the app lists the last 30 days only).
        s.route("GET", "/v1/hgdMail/pull", c -> {
            com.google.gson.JsonArray mails = s.loadJson("games_island_mails.json").getAsJsonArray();
            for (int i = 0; i < mails.size(); i++) {
                mails.get(i).getAsJsonObject().addProperty("sendTime", System.currentTimeMillis() - 3600000L * (i + 1));
            }
            return Reply.ok(mails);
        });
    }
}
