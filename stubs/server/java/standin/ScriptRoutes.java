// Backend stand-in (not the real server): the question bank's stories (games_stories.json) with the
// likes, collects, comments, shares and wants (想玩) the app writes, kept in the in-memory store and read back.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * StoryListFragment: GET v1/oaoScript/{recommend|public|subject_list|high_score} lists the stories
 * (recommend: the recommended ones) that pass the filters sent (tags, difficulty, free "0"/"1"),
 * one page. ScriptDetailActivity: GET v1/oaoScript/{id} (the story with the user's like and collect),
 * GET v1/oaoScript/like?scriptId= (its likers), GET v1/oao/comment?scriptId= (its comments), POST
 * v1/oaoScript/like {scriptId} (turns the user's like on or off), POST v1/oaoCollect {scriptId,
 * collect} (kept; GET v1/oaoCollect lists the user's collected stories). POST v1/oao/comment {scriptId, content, score} keeps the user's comment. Share boards: GET
 * v1/oaoScript/brief/{id} (ShareScriptBrief) and POST v1/stat/share (the share is kept). BuyCouponAction:
 * POST v1/oaoScript/buyV2/{id} {couponId, price} pays the story's price with the coupon named (when held)
 * or from the coins of the user's bag (511 when short), keeps it bought and answers the loots. 想玩: POST
 * v1/oaoWanted/{id} (form wanted 1/0) keeps or drops the user's want and answers it; GET v1/oaoWanted/all lists
 * the user's wanted stories (one page; a page after the first is empty). WantUseDialog: GET v1/oaoWanted?scriptId=
 * (lastId, pageSize) lists the other users who want that story (WantUserResult: the want's id is the user's, the
 * user's brief, the asker's relation to them), a page after lastId by uid. SoupSearchActivity: GET v1/oaoScript/search
 * (query, page from 1, pageSize) answers the page of the stories whose title holds the query (see searchable), the
 * query its word to highlight; none found, or no query, answers no items. Installed
 * before the route tables, so their literal v1/oaoScript/... paths take precedence over {id}.
 */
final class ScriptRoutes {
    private static final Set<String> LISTS = Set.of("recommend", "public", "subject_list", "high_score");

    private ScriptRoutes() {
    }

    static void install(StandInServer s) {
        s.route("GET", "/v1/oaoScript/{id}", c -> {
            String id = c.param("id");
            if (LISTS.contains(id)) return Reply.ok(list(c, id));
            JsonObject story = story(c, id);
            return story == null ? Reply.fail(404, "题目不存在") : Reply.ok(story);
        });
        s.route("GET", "/v1/oaoScript/search", c -> {
            String query = c.query.getOrDefault("query", "");
            JsonArray found = new JsonArray();
            for (JsonObject story : searchable(c)) {
                if (!query.isEmpty() && story.get("title").getAsString().contains(query)) found.add(story);
            }
            return searchPage(c, found);
        });
        s.route("GET", "/v1/oaoScript/like", c -> {
            JsonObject story = stored(c.server, c.query.get("scriptId"));
            JsonArray likers = story == null ? new JsonArray() : story.getAsJsonArray("likers");
            for (JsonObject like : c.server.store().all("scriptLikes").values()) {
                if (!like.get("scriptId").getAsString().equals(c.query.get("scriptId"))) continue;
                JsonObject user = c.server.store().get("users", like.get("uid").getAsString());
                JsonObject liker = new JsonObject();
                liker.add("uid", like.get("uid"));
                liker.add("nickname", user == null ? null : user.get("nickname"));
                liker.add("avatar", user == null ? null : user.get("avatar"));
                likers.add(liker);
            }
            return Reply.ok(likers);
        });
        s.route("POST", "/v1/oaoScript/like", c -> {
            String key = c.jsonString("scriptId") + ":" + AccountRoutes.owner(c);
            if (c.server.store().get("scriptLikes", key) != null) {
                c.server.store().remove("scriptLikes", key);
            } else {
                JsonObject like = new JsonObject();
                like.addProperty("scriptId", c.jsonString("scriptId"));
                like.addProperty("uid", AccountRoutes.owner(c));
                c.server.store().put("scriptLikes", key, like);
            }
            return Reply.ok();
        });
        s.route("POST", "/v1/oaoCollect", c -> {
            JsonObject collect = new JsonObject();
            collect.addProperty("collect", c.json().get("collect").getAsBoolean());
            c.server.store().put("scriptCollects", c.jsonString("scriptId") + ":" + AccountRoutes.owner(c), collect);
            return Reply.ok(new JsonPrimitive(true));
        });
        // UserCollectionListFragment: GET v1/oaoCollect (page = the cursor) lists the user's kept collects, one page.
        s.route("GET", "/v1/oaoCollect", c -> {
            JsonArray items = new JsonArray();
            String page = c.query.get("page");
            for (JsonElement e : c.server.loadJson("games_stories.json").getAsJsonArray()) {
                String id = e.getAsJsonObject().get("id").getAsString();
                JsonObject collect = c.server.store().get("scriptCollects", id + ":" + AccountRoutes.owner(c));
                if ((page == null || page.isEmpty()) && collect != null && collect.get("collect").getAsBoolean()) items.add(story(c, id));
            }
            JsonObject result = new JsonObject();
            result.addProperty("count", items.size());
            result.addProperty("hasNext", false);
            result.add("items", items);
            return Reply.ok(result);
        });
        s.route("GET", "/v1/oao/comment", c -> {
            JsonArray items = comments(c.server, c.query.get("scriptId"));
            JsonObject page = new JsonObject();
            page.addProperty("count", items.size());
            page.addProperty("hasNext", false);
            page.add("items", items);
            return Reply.ok(page);
        });
        s.route("POST", "/v1/oao/comment", c -> {
            JsonObject body = c.json();
            String uid = AccountRoutes.owner(c);
            JsonObject user = c.server.store().get("users", uid);
            JsonObject comment = new JsonObject();
            JsonObject kept = c.server.store().get("scriptComments", c.jsonString("scriptId") + ":" + uid);
            comment.add("score", body.get("score"));
            // a rating alone (no content) keeps the user's written comment
            comment.add("content", body.has("content") && !body.get("content").isJsonNull() || kept == null ? body.get("content") : kept.get("content"));
            comment.add("scriptId", body.get("scriptId"));
            comment.addProperty("uid", uid);
            JsonObject brief = new JsonObject();
            brief.addProperty("id", uid);
            brief.add("nickname", user == null ? null : user.get("nickname"));
            brief.add("avatar", user == null ? null : user.get("avatar"));
            comment.add("user", brief);
            comment.addProperty("createTs", System.currentTimeMillis());
            c.server.store().put("scriptComments", c.jsonString("scriptId") + ":" + uid, comment);
            return Reply.ok();
        });
        // ScriptGameResultActivity: the user's own comment on the story (none: null), and whether the story takes comments
        // (its openComment and its author's kept setting, GET/POST v1/oaoScript/setting).
        s.route("GET", "/v1/oao/comment/{scriptId}", c -> {
            JsonElement own = null;
            for (JsonElement e : comments(c.server, c.param("scriptId"))) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(AccountRoutes.owner(c))) own = e;
            }
            return Reply.ok(own);
        });
        s.route("GET", "/v1/oao/comment_status/{scriptId}", c -> {
            JsonObject story = stored(c.server, c.param("scriptId"));
            if (story == null) return Reply.fail(404, "题目不存在");
            JsonObject setting = c.server.store().get("scriptSettings", story.getAsJsonObject("owner").get("id").getAsString());
            return Reply.ok(new JsonPrimitive(story.get("openComment").getAsBoolean() && (setting == null || setting.get("openComment").getAsBoolean())));
        });
        s.route("GET", "/v1/oaoScript/brief/{id}", c -> {
            JsonObject story = stored(c.server, c.param("id"));
            if (story == null) return Reply.fail(404, "题目不存在");
            JsonObject brief = new JsonObject();
            brief.add("id", story.get("id"));
            brief.addProperty("difficulty", story.get("difficulty").getAsInt());
            JsonArray tags = new JsonArray();
            for (JsonElement tag : c.server.loadJson("games_story_tags.json").getAsJsonArray()) {
                if (story.getAsJsonArray("tags").contains(new JsonPrimitive(tag.getAsJsonObject().get("id").getAsInt()))) {
                    tags.add(tag.getAsJsonObject().get("tagName"));
                }
            }
            brief.add("tags", tags);
            brief.add("title", story.get("title"));
            return Reply.ok(brief);
        });
        s.route("POST", "/v1/oaoScript/buyV2/{id}", c -> {
            JsonObject story = stored(c.server, c.param("id"));
            if (story == null) return Reply.fail(404, "题目不存在");
            String uid = AccountRoutes.owner(c), couponId = c.jsonString("couponId");
            JsonObject bag = StoreRoutes.bag(c), coupon = couponId == null ? null : StoreRoutes.item(bag, couponId);
            JsonArray loots = new JsonArray();
            if (coupon != null && coupon.get("amount").getAsInt() > 0) {
                coupon.addProperty("amount", coupon.get("amount").getAsInt() - 1);
                loots.add(StoreRoutes.loot(couponId, "script_coupon", -1, coupon.get("amount").getAsInt()));
            } else {
                int price = story.get("price").getAsInt(), balance = bag.get("oaoCoin").getAsInt();
                if (balance < price) return Reply.fail(511, "海龟币不足");
                bag.addProperty("oaoCoin", balance - price);
                loots.add(StoreRoutes.loot("10001", "currency", -price, balance - price));
            }
            c.server.store().put("bags", uid, bag);
            c.server.store().put("scriptBuys", c.param("id") + ":" + uid, new JsonObject());
            return Reply.ok(loots);
        });
        s.route("POST", "/v1/oaoWanted/{id}", c -> {
            String key = c.param("id") + ":" + AccountRoutes.owner(c);
            int wanted = Integer.parseInt(Call.parseQuery(c.body).getOrDefault("wanted", "1"));
            if (wanted == 1) c.server.store().put("scriptWants", key, new JsonObject());
            else c.server.store().remove("scriptWants", key);
            return Reply.ok(new JsonPrimitive(wanted));
        });
        s.route("GET", "/v1/oaoWanted/all", c -> {
            JsonArray out = new JsonArray();
            String page = c.query.get("page");
            if (page != null && !page.isEmpty() && !page.equals("1")) return Reply.ok(out);
            for (JsonElement e : c.server.loadJson("games_stories.json").getAsJsonArray()) {
                String id = e.getAsJsonObject().get("id").getAsString();
                if (c.server.store().get("scriptWants", id + ":" + AccountRoutes.owner(c)) != null) out.add(story(c, id));
            }
            return Reply.ok(out);
        });
        s.route("GET", "/v1/oaoWanted", c -> {
            String scriptId = c.query.get("scriptId"), lastId = c.query.get("lastId"), owner = AccountRoutes.owner(c);
            int size = c.query.get("pageSize") == null ? 15 : Integer.parseInt(c.query.get("pageSize"));
            TreeSet<String> uids = new TreeSet<>();
            for (String key : c.server.store().all("scriptWants").keySet()) {
                if (key.startsWith(scriptId + ":") && !key.equals(scriptId + ":" + owner)) uids.add(key.substring(scriptId.length() + 1));
            }
            JsonArray page = new JsonArray();
            for (String uid : lastId == null || lastId.isEmpty() ? uids : uids.tailSet(lastId, false)) {
                if (page.size() == size) break;
                JsonObject user = c.server.store().get("users", uid), brief = new JsonObject(), want = new JsonObject();
                if (user == null) continue;
                for (String field : new String[] {"id", "nickname", "avatar", "sex", "headWear"}) brief.add(field, user.get(field));
                want.addProperty("id", uid);
                want.add("user", brief);
                want.addProperty("relation", PeopleRoutes.relation(c.server.store(), owner, uid));
                page.add(want);
            }
            return Reply.ok(page);
        });
        s.route("POST", "/v1/stat/share", c -> {
            JsonObject share = c.json();
            share.addProperty("uid", AccountRoutes.owner(c));
            c.server.store().put("shares", String.valueOf(c.server.nextId("share")), share);
            return Reply.ok();
        });
    }

    /** The story of games_stories.json with this id, or null. */
    static JsonObject stored(StandInServer s, String id) {
        return s.find("games_stories.json", id);
    }

    /** The story as the signed-in user sees it: likes and collects counted with the kept ones. */
    static JsonObject story(Call c, String id) {
        JsonObject story = stored(c.server, id);
        if (story == null) return null;
        boolean liked = c.server.store().get("scriptLikes", id + ":" + AccountRoutes.owner(c)) != null;
        int likes = 0;
        for (JsonObject like : c.server.store().all("scriptLikes").values()) {
            if (like.get("scriptId").getAsString().equals(id)) likes++;
        }
        JsonObject collect = c.server.store().get("scriptCollects", id + ":" + AccountRoutes.owner(c));
        boolean collected = collect != null && collect.get("collect").getAsBoolean();
        int collects = 0;
        for (Map.Entry<String, JsonObject> e : c.server.store().all("scriptCollects").entrySet()) {
            if (e.getKey().startsWith(id + ":") && e.getValue().get("collect").getAsBoolean()) collects++;
        }
        story.addProperty("like", liked);
        story.addProperty("wanted", c.server.store().get("scriptWants", id + ":" + AccountRoutes.owner(c)) != null);
        if (c.server.store().get("scriptBuys", id + ":" + AccountRoutes.owner(c)) != null) story.addProperty("payed", true);
        story.addProperty("likeCount", story.get("likeCount").getAsInt() + likes);
        story.addProperty("collect", collected);
        story.addProperty("collectCnt", story.get("collectCnt").getAsInt() + collects);
        story.addProperty("commentCnt", comments(c.server, id).size());
        story.remove("likers");
        story.remove("comments");
        return story;
    }

    /** A search's answer: the page of found that the query asks for (page from 1, pageSize 10), the query its word to highlight. */
    static Reply searchPage(Call c, JsonArray found) {
        String query = c.query.getOrDefault("query", "");
        int size = c.query.get("pageSize") == null ? 10 : Integer.parseInt(c.query.get("pageSize"));
        int from = (c.query.get("page") == null ? 0 : Integer.parseInt(c.query.get("page")) - 1) * size;
        JsonArray items = new JsonArray(), querys = new JsonArray();
        for (int i = from; i < found.size() && i < from + size; i++) items.add(found.get(i));
        if (!query.isEmpty()) querys.add(query);
        JsonObject result = new JsonObject();
        result.add("querys", querys);
        result.add("items", items);
        return Reply.ok(result);
    }

    /**
     * The public stories the stand-in serves, once each, as search rows (SoupSearch): the question bank's (as the user
     * sees them), the played ones passed by review (games_played.json), an author's (similar_author_stories.json) and
     * the one a similarity ruling names (similar_dup_script.json's dup).
     */
    private static java.util.Collection<JsonObject> searchable(Call c) {
        Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
        java.util.List<JsonObject> stories = new java.util.ArrayList<>();
        for (JsonElement e : c.server.loadJson("games_stories.json").getAsJsonArray()) stories.add(story(c, e.getAsJsonObject().get("id").getAsString()));
        for (String file : new String[] {"games_played.json", "similar_author_stories.json"}) {
            for (JsonElement e : c.server.loadJson(file).getAsJsonArray()) {
                if (!e.getAsJsonObject().has("auditState") || e.getAsJsonObject().get("auditState").getAsInt() != 3) stories.add(e.getAsJsonObject());
            }
        }
        JsonObject dup = c.server.loadJson("similar_dup_script.json").getAsJsonObject(), named = new JsonObject();
        named.add("id", dup.get("dupId"));
        named.add("title", dup.get("dupTitle"));
        named.add("question", dup.get("dupQues"));
        stories.add(named);
        for (JsonObject story : stories) {
            JsonObject row = new JsonObject();
            for (String field : new String[] {"id", "title", "question", "inUse", "scType", "avgPoint", "commentUserCount", "scoreTimes", "tags", "difficulty", "price", "payed"}) {
                if (story.has(field)) row.add(field, story.get(field));
            }
            if (!row.has("commentUserCount") && row.has("scoreTimes")) row.add("commentUserCount", row.get("scoreTimes"));
            rows.putIfAbsent(row.get("id").getAsString(), row);
        }
        return rows.values();
    }

    /** The first (and only) page of a list: later pages (a lastId) are empty. */
    private static JsonArray list(Call c, String type) {
        JsonArray out = new JsonArray();
        if (c.query.get("lastId") != null) return out;
        String tags = c.query.get("tags"), difficulty = c.query.get("difficulty"), free = c.query.get("free");
        for (JsonElement e : c.server.loadJson("games_stories.json").getAsJsonArray()) {
            JsonObject stored = e.getAsJsonObject();
            if (type.equals("recommend") && !stored.get("recommend").getAsBoolean()) continue;
            // an empty filter ("全部") is no filter
            if (tags != null && !tags.isEmpty() && !stored.getAsJsonArray("tags").contains(new JsonPrimitive(Integer.parseInt(tags)))) continue;
            if (difficulty != null && !difficulty.isEmpty() && !stored.get("difficulty").getAsString().equals(difficulty)) continue;
            if (free != null && !free.isEmpty() && (stored.get("price").getAsInt() == 0) != free.equals("0")) continue;
            out.add(story(c, stored.get("id").getAsString()));
        }
        return out;
    }

    /** The story's comments: the fixed ones, then the kept ones (one a user), oldest first. */
    private static JsonArray comments(StandInServer s, String id) {
        JsonObject story = stored(s, id);
        JsonArray items = story == null ? new JsonArray() : story.getAsJsonArray("comments");
        s.store().all("scriptComments").values().stream()
                .sorted((a, b) -> Long.compare(a.get("createTs").getAsLong(), b.get("createTs").getAsLong()))
                .filter(e -> e.get("scriptId").getAsString().equals(id))
                .forEach(items::add);
        return items;
    }
}
