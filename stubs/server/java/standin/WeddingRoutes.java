// Backend stand-in (not the real server): the nest check-in calendar of the asked month and the nest
// message board, kept per nest in the in-memory store.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * LoversCheckActivity: GET v1/loveNestCheck/calendar/{id} (query month "yyyyMM", the current month when
 * absent): a NestCheckCalendarInfo with two checked days. LoversMessageBoardActivity: GET v1/nestLeave/{id} (a NestMessageBoardList, wedding_nest_messages.json
 * at first) and POST v1/nestLeave (json nestId, content), which answers the new NestMessageBoard
 * written by the signed-in user and keeps it first among the unpinned messages.
 */
final class WeddingRoutes {
    private WeddingRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/v1/loveNestCheck/calendar/{id}", c -> {
            String month = c.query.get("month");
            JsonObject info = new JsonObject();
            info.addProperty("month", month == null || month.isEmpty()
                    ? new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()) : month);
            JsonArray days = new JsonArray();
            for (int day = 1; day <= 2; day++) {
                JsonObject d = new JsonObject();
                d.addProperty("day", day);
                d.addProperty("missionFinish", day == 1 ? 2 : 1);
                days.add(d);
            }
            info.add("calendar", days);
            info.addProperty("complementCost", 20);
            info.addProperty("needComplement", 0);
            return Reply.ok(info);
        });
        s.route("GET", "/v1/nestLeave/{id}", c -> Reply.ok(board(c, c.param("id"))));
        s.route("POST", "/v1/nestLeave", c -> {
            String nestId = c.jsonString("nestId");
            JsonObject board = board(c, nestId);
            JsonArray items = board.getAsJsonArray("items");
            JsonObject message = new JsonObject();
            message.addProperty("id", 900 + s.nextId("nestLeave"));
            message.addProperty("content", c.jsonString("content"));
            message.addProperty("createTime", System.currentTimeMillis());
            message.addProperty("top", false);
            JsonObject user = new JsonObject();
            String uid = AccountRoutes.signedInUid(c);
            JsonObject stored = uid == null ? null : c.server.store().get("users", uid);
            user.addProperty("id", uid == null ? "" : uid);
            user.addProperty("nickname", stored == null ? "" : stored.get("nickname").getAsString());
            user.addProperty("avatar", "");
            message.add("user", user);
            JsonArray next = new JsonArray();
            boolean added = false;
            for (int i = 0; i < items.size(); i++) {
                if (!added && !items.get(i).getAsJsonObject().get("top").getAsBoolean()) {
                    next.add(message);
                    added = true;
                }
                next.add(items.get(i));
            }
            if (!added) next.add(message);
            board.add("items", next);
            board.addProperty("total", next.size());
            c.server.store().put("nestLeave", String.valueOf(nestId), board);
            return Reply.ok(message);
        });
    }

    private static JsonObject board(Call c, String nestId) {
        JsonObject stored = c.server.store().get("nestLeave", String.valueOf(nestId));
        return stored != null ? stored : c.server.loadJson("wedding_nest_messages.json").getAsJsonObject();
    }
}
