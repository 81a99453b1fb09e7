// Backend stand-in (not the real server): posts the app publishes, kept in the in-memory store with the
// posts of posts_list.json (kept at the first use), pinned and deleted there; the church's top limited
// relation, read from the relation board's data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * UploadImageService: POST v1/social/post (txt, mediaUrls, cPostId, visibleType) keeps the post of
 * the signed-in user and answers PublishDynamicResponse; POST v1/clan/share/{id} and
 * v1/oaoScript/share/{id} keep a shared group or story the same way. UserDynamicListFragment: GET
 * v1/social/post?targetUid= lists that user's kept posts, pinned first, then newest first; POST
 * v1/social/postTop/{postId} {content} pins or unpins an own post and answers its pin; DELETE
 * v1/social/{postId}/3 drops an own post. DynamicDetailActivity: GET v1/social/post/{postId} answers the
 * kept post or the square's (games_square_posts.json; an unknown id is refused).
 * ChurchFragment: GET v1/limitRel/lastDayTop answers ChurchTopLimitRelationRst, the highest-scored
 * pair of ranks_relations.json (the relation board) and the signed-in user's best score there.
 */
final class PostsRoutes {
    private PostsRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/social/post", c -> publish(c, 0, null, null));
        // GroupPublishPresenter / ScriptPublishPresenter: the same body, kept as a group card (pType 5,
        // the clan's brief) or a story card (pType 4, the story of games_stories.json).
        s.route("POST", "/v1/clan/share/{id}", c -> {
            JsonObject group = PeopleRoutes.brief(c, c.param("id"));
            return group == null ? Reply.fail(404, "群不存在") : publish(c, 5, "clan", group);
        });
        s.route("POST", "/v1/oaoScript/share/{id}", c -> {
            JsonObject story = ScriptRoutes.stored(c.server, c.param("id"));
            return story == null ? Reply.fail(404, "题目不存在") : publish(c, 4, "script", story);
        });
        s.route("GET", "/v1/limitRel/lastDayTop", PostsRoutes::lastDayTop);
        s.route("GET", "/v1/social/post", c -> {
            String target = c.query.get("targetUid");
            List<JsonObject> kept = new ArrayList<>();
            for (JsonObject p : posts(c.server).values()) {
                if (p.get("uid").getAsString().equals(target)) kept.add(p);
            }
            kept.sort((a, b) -> a.has("top") != b.has("top") ? (a.has("top") ? -1 : 1)
                    : Long.compare(b.get("createTs").getAsLong(), a.get("createTs").getAsLong()));
            JsonArray out = new JsonArray();
            kept.forEach(out::add);
            return Reply.ok(out);
        });
        s.route("POST", "/v1/social/postTop/{postId}", c -> {
            JsonObject post = own(c, c.param("postId"));
            if (post == null) return Reply.fail(404, "动态不存在");
            boolean top = c.json().get("content").getAsBoolean();
            if (top) post.addProperty("top", true);
            else post.remove("top");
            c.server.store().put("posts", c.param("postId"), post);
            return Reply.ok(new com.google.gson.JsonPrimitive(top));
        });
        // a post (cType 3) goes from the store; comments and replies (the other cTypes) are answered as done
        s.route("DELETE", "/v1/social/{msgId}/{cType}", c -> {
            if (!"3".equals(c.param("cType"))) return Reply.ok();
            if (own(c, c.param("msgId")) == null) return Reply.fail(404, "动态不存在");
            c.server.store().remove("posts", c.param("msgId"));
            return Reply.ok();
        });
    }

    /** Installed before the route tables, so that their literal v1/social/post/... paths take precedence over {postId}. */
    static void installDetail(StandInServer s) {
        s.route("GET", "/v1/social/post/{postId}", c -> {
            JsonObject post = posts(c.server).get(c.param("postId"));
            for (JsonElement e : c.server.loadJson("games_square_posts.json").getAsJsonArray()) {
                if (post == null && e.getAsJsonObject().get("postId").getAsString().equals(c.param("postId"))) post = e.getAsJsonObject();
            }
            return post == null ? Reply.fail(404, "动态不存在") : Reply.ok(post);
        });
    }

    /** The kept posts by id, those of posts_list.json put in at the first use. */
    private static synchronized java.util.Map<String, JsonObject> posts(StandInServer s) {
        if (s.store().get("postsSeeded", "posts_list.json") == null) {
            for (JsonElement e : s.loadJson("posts_list.json").getAsJsonArray()) {
                s.store().put("posts", e.getAsJsonObject().get("postId").getAsString(), e.getAsJsonObject());
            }
            s.store().put("postsSeeded", "posts_list.json", new JsonObject());
        }
        return s.store().all("posts");
    }

    /** The signed-in user's kept post of this id, or null. */
    private static JsonObject own(Call c, String postId) {
        JsonObject post = posts(c.server).get(postId);
        return post != null && post.get("uid").getAsString().equals(AccountRoutes.signedInUid(c)) ? post : null;
    }

    /** The relation board's top pair as a limited relation (limitRelationDTO), its score, and the signed-in user's best score. */
    private static Reply lastDayTop(Call c) {
        String uid = AccountRoutes.signedInUid(c);
        JsonObject top = null;
        int yours = 0;
        for (JsonElement e : c.server.loadJson("ranks_relations.json").getAsJsonObject().getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            int score = item.get("score").getAsInt();
            if (top == null || score > top.get("score").getAsInt()) top = item;
            String id1 = item.getAsJsonObject("user1").get("id").getAsString(), id2 = item.getAsJsonObject("user2").get("id").getAsString();
            if (id1.equals(uid) || id2.equals(uid)) yours = Math.max(yours, score);
        }
        JsonObject answer = new JsonObject();
        if (top != null) {
            JsonObject relation = new JsonObject();
            relation.add("id1", top.getAsJsonObject("user1").get("id"));
            relation.add("id2", top.getAsJsonObject("user2").get("id"));
            relation.add("itemId", top.get("itemId"));
            relation.add("user1", top.get("user1"));
            relation.add("user2", top.get("user2"));
            answer.add("limitRelationDTO", relation);
            answer.add("score", top.get("score"));
        }
        answer.addProperty("yourScore", yours);
        return Reply.ok(answer);
    }

    /** Keeps the signed-in user's post of this type (with its card under cardKey) and answers PublishDynamicResponse. */
    private static Reply publish(Call c, int pType, String cardKey, JsonElement card) {
        JsonObject body = c.json();
        JsonObject post = new JsonObject();
        String uid = AccountRoutes.signedInUid(c);
        post.addProperty("postId", String.valueOf(9200 + c.server.nextId("post")));
        post.addProperty("uid", uid == null ? "" : uid);
        JsonObject user = uid == null ? null : c.server.store().get("users", uid);
        if (user != null) post.add("nickname", user.get("nickname"));
        post.addProperty("pType", pType);
        post.add("visibleType", body.get("visibleType"));
        post.add("txt", body.get("txt"));
        post.add("mediaUrls", body.has("mediaUrls") && !body.get("mediaUrls").isJsonNull() ? body.get("mediaUrls") : new JsonArray());
        post.add("cPostId", body.get("cPostId"));
        post.addProperty("createTs", System.currentTimeMillis());
        if (cardKey != null) post.add(cardKey, card);
        c.server.store().put("posts", post.get("postId").getAsString(), post);
        JsonObject answer = new JsonObject();
        answer.add("post", post);
        answer.add("cPostId", body.get("cPostId"));
        return Reply.ok(answer);
    }
}
