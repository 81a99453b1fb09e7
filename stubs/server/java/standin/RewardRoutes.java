// Backend stand-in (not the real server): the tips (打赏) to a story's author, kept per author, tipper and month.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * RewardFragment's send (POST /v1/gift with giftType 11, the round result's tip, or 12, the story detail's) keeps the
 * gifts sent to the author under this month (China time), see {@link #keep}. RewardPresenter.loadRewardUsers: GET
 * /v1/giftReward/top/{userId}?count= (a RewardUserList) ranks the author's tippers of this month, the seeded tips of
 * others (ranks_reward_users.json) and the kept ones, by the gifts tipped (as RewardUserListActivity's help says), the
 * earlier first on a tie, at most count of them; totalAmount counts them all.
 */
final class RewardRoutes {
    private RewardRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/v1/giftReward/top/{userId}", c -> {
            String author = c.param("userId"), month = month();
            Map<String, JsonObject> tippers = new LinkedHashMap<>();
            for (JsonElement e : c.server.loadJson("ranks_reward_users.json").getAsJsonArray()) {
                JsonObject seeded = e.getAsJsonObject();
                if (seeded.remove("toUid").getAsString().equals(author)) tippers.put(seeded.get("id").getAsString(), seeded);
            }
            c.server.store().all("rewardTips").values().stream()
                    .filter(t -> t.get("toUid").getAsString().equals(author) && t.get("month").getAsString().equals(month))
                    .sorted((a, b) -> Long.compare(a.get("ts").getAsLong(), b.get("ts").getAsLong()))
                    .forEach(t -> {
                        JsonObject row = tippers.computeIfAbsent(t.get("id").getAsString(), id -> tipper(c, id));
                        row.addProperty("score", row.get("score").getAsInt() + t.get("score").getAsInt());
                    });
            List<JsonObject> ranked = new ArrayList<>(tippers.values());
            ranked.sort((a, b) -> b.get("score").getAsInt() - a.get("score").getAsInt());
            int count = c.query.containsKey("count") ? Integer.parseInt(c.query.get("count")) : ranked.size();
            JsonArray items = new JsonArray();
            for (int i = 0; i < ranked.size() && i < count; i++) {
                ranked.get(i).addProperty("rank", i + 1);
                items.add(ranked.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("items", items);
            answer.addProperty("totalAmount", ranked.size());
            return Reply.ok(answer);
        });
    }

    /** Keeps amount gifts tipped by the signed-in user to the author this month (added to what they tipped before). */
    static void keep(Call c, String author, int amount) {
        String uid = AccountRoutes.owner(c), month = month(), key = author + "/" + uid + "/" + month;
        JsonObject tip = c.server.store().get("rewardTips", key);
        if (tip == null) {
            tip = new JsonObject();
            tip.addProperty("toUid", author);
            tip.addProperty("id", uid);
            tip.addProperty("month", month);
            tip.addProperty("ts", System.currentTimeMillis());
            tip.addProperty("score", 0);
        }
        tip.addProperty("score", tip.get("score").getAsInt() + amount);
        c.server.store().put("rewardTips", key, tip);
    }

    /** The user as a tipper's row (id, nickname, avatar, sex) with no gifts tipped yet. */
    private static JsonObject tipper(Call c, String uid) {
        JsonObject row = PostsRoutes.sender(c, uid);
        row.add("score", row.remove("num"));
        return row;
    }

    private static String month() {
        return java.time.YearMonth.now(java.time.ZoneId.of("Asia/Shanghai")).toString();
    }
}
