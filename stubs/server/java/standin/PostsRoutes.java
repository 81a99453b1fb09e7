// Backend stand-in (not the real server): posts the app publishes, kept in the in-memory store with the
// posts of posts_list.json (kept at the first use), pinned and deleted there, their comments, replies,
// likes and gifts kept there too (posts_comments.json's and ranks_post_gifts.json's at first); the
// square's feeds (games_square_posts.json); the church's top limited relation, read from the relation
// board's data.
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
 * v1/social/{postId}/3 drops an own post (/1 and /2 a kept comment or reply). DynamicDetailActivity: GET v1/social/post/{postId} answers the
 * kept post or the square's (games_square_posts.json; an unknown id is refused); its comments, replies and gift
 * rank are kept per post and per comment (the routes below). Each post answers the count of its kept comments, its
 * data's likeCount (others' likes) with the kept likes added, liked when one of them is the signed-in user's, and the
 * gifts kept for it as giftNum, sendGift when some are the signed-in user's.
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
            kept.forEach(p -> out.add(shown(c, p)));
            return Reply.ok(out);
        });
        // SquareDynamicFragment: GET v1/social/square, following and friends list the square's posts.
        for (String feed : new String[] {"square", "following", "friends"}) {
            s.route("GET", "/v1/social/" + feed, c -> {
                JsonArray out = new JsonArray();
                c.server.loadJson("games_square_posts.json").getAsJsonArray().forEach(p -> out.add(shown(c, p.getAsJsonObject())));
                return Reply.ok(out);
            });
        }
        // ReplyPresenter / DynamicPresenter: POST v1/social/like {msgId, cType 3} keeps the signed-in user's like of the
        // post, or drops it when kept (the app sends the same body again to take it back).
        s.route("POST", "/v1/social/like", c -> {
            JsonObject body = c.json();
            if (body.get("cType").getAsInt() != 3) return Reply.ok();
            seed(c.server);
            String key = body.get("msgId").getAsString() + "/" + AccountRoutes.owner(c);
            JsonObject like = new JsonObject();
            like.add("postId", body.get("msgId"));
            if (c.server.store().get("likes", key) != null) c.server.store().remove("likes", key);
            else c.server.store().put("likes", key, like);
            return Reply.ok();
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
        // DiscussListFragment: GET v1/social/comment?postId=&lastCommentId= and v1/social/echo?commentId=&lastEchoId= list
        // the kept comments of a post and replies of a comment, newest first, those after the last id.
        s.route("GET", "/v1/social/comment", c -> page(c, "comments", "postId", "commentId", c.query.get("lastCommentId")));
        s.route("GET", "/v1/social/echo", c -> page(c, "echoes", "commentId", "echoId", c.query.get("lastEchoId")));
        // ReplyPresenter: POST v1/social/comment {postId, txt} keeps the user's comment (its post counts it); POST
        // v1/social/echo {pType 1 / 2, msgId, txt} a reply under that comment or under the comment of that reply (whose
        // author and text it quotes as pUid, pNickname, pMsg), counted in the comment's echoCount.
        s.route("POST", "/v1/social/comment", c -> {
            JsonObject body = c.json(), post = post(c.server, body.get("postId").getAsString());
            if (post == null) return Reply.fail(404, "动态不存在");
            return Reply.ok(said(c, "commentId", 7100 + c.server.nextId("comment"), post, body));
        });
        s.route("POST", "/v1/social/echo", c -> {
            JsonObject body = c.json();
            boolean toEcho = body.get("pType").getAsInt() == 2;
            seed(c.server);
            JsonObject parent = c.server.store().get(toEcho ? "echoes" : "comments", body.get("msgId").getAsString());
            JsonObject comment = parent == null ? null : c.server.store().get("comments", parent.get("commentId").getAsString());
            if (comment == null) return Reply.fail(404, "评论不存在");
            JsonObject echo = new JsonObject();
            echo.add("txt", body.get("txt"));
            echo.add("commentId", comment.get("commentId"));
            if (toEcho) {
                echo.add("pUid", parent.get("uid"));
                echo.add("pNickname", parent.get("nickname"));
                echo.add("pMsg", parent.get("txt"));
            }
            echo = said(c, "echoId", 7600 + c.server.nextId("echo"), comment, echo);
            count(c.server, "comments", comment, "echoCount", 1);
            return Reply.ok(echo);
        });
        // DynamicDetailActivity / DynamicGiftActivity: GET v1/social/gift/{postId}?count= ranks the senders of the gifts kept
        // for the post (ranks_post_gifts.json's at first) by the gifts sent, the signed-in user's place as "rank".
        s.route("GET", "/v1/social/gift/{postId}", PostsRoutes::giftRank);
        // GiftSender2 (SendTargetType.DYNAMIC): POST v1/social/gift {postId, giftId, amount} pays amount times the gift's
        // coins (gifts4_square_gifts.json) from the kept balance (511 when short), keeps the gifts for the post under the
        // sender and gives the author the gift's fascination as charm; answers SendGiftResult.
        s.route("POST", "/v1/social/gift", PostsRoutes::sendGift);
        // a post (cType 3) goes from the store, a comment (1) or reply (2) from the kept ones, a reply counted off its comment
        s.route("DELETE", "/v1/social/{msgId}/{cType}", c -> {
            if (!"3".equals(c.param("cType"))) {
                boolean comment = "1".equals(c.param("cType"));
                seed(c.server);
                JsonObject said = c.server.store().get(comment ? "comments" : "echoes", c.param("msgId"));
                if (said == null) return Reply.fail(404, "评论不存在");
                c.server.store().remove(comment ? "comments" : "echoes", c.param("msgId"));
                JsonObject on = comment ? null : c.server.store().get("comments", said.get("commentId").getAsString());
                if (on != null) count(c.server, "comments", on, "echoCount", -1);
                return Reply.ok();
            }
            if (own(c, c.param("msgId")) == null) return Reply.fail(404, "动态不存在");
            c.server.store().remove("posts", c.param("msgId"));
            return Reply.ok();
        });
    }

    /** Installed before the route tables, so that their literal v1/social/post/... paths take precedence over {postId}. */
    static void installDetail(StandInServer s) {
        s.route("GET", "/v1/social/post/{postId}", c -> {
            JsonObject post = post(c.server, c.param("postId"));
            return post == null ? Reply.fail(404, "动态不存在") : Reply.ok(shown(c, post));
        });
    }

    /** The kept posts by id, those of posts_list.json put in at the first use. */
    private static java.util.Map<String, JsonObject> posts(StandInServer s) {
        seed(s);
        return s.store().all("posts");
    }

    /**
     * At the first use, keeps the posts of posts_list.json, the comments of posts_comments.json and the gifts of
     * ranks_post_gifts.json (each held under its postId), in place of what was kept for those posts and the square's.
     */
    private static synchronized void seed(StandInServer s) {
        if (s.store().get("postsSeeded", "posts_list.json") != null) return;
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (JsonElement e : s.loadJson("posts_list.json").getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("postId").getAsString());
            s.store().put("posts", e.getAsJsonObject().get("postId").getAsString(), e.getAsJsonObject());
        }
        s.loadJson("games_square_posts.json").getAsJsonArray().forEach(e -> ids.add(e.getAsJsonObject().get("postId").getAsString()));
        for (String kind : new String[] {"comments", "echoes", "postGifts", "likes"}) {
            s.store().all(kind).forEach((k, v) -> {
                if (ids.contains(v.get("postId").getAsString())) s.store().remove(kind, k);
            });
        }
        for (JsonElement e : s.loadJson("posts_comments.json").getAsJsonArray()) {
            s.store().put("comments", e.getAsJsonObject().get("commentId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : s.loadJson("ranks_post_gifts.json").getAsJsonArray()) {
            JsonObject gift = e.getAsJsonObject();
            s.store().put("postGifts", gift.get("postId").getAsString() + "/" + gift.get("id").getAsString(), gift);
        }
        s.store().put("postsSeeded", "posts_list.json", new JsonObject());
    }

    /** The kept post of this id, or the square's (games_square_posts.json), or null. */
    private static JsonObject post(StandInServer s, String postId) {
        JsonObject post = posts(s).get(postId);
        for (JsonElement e : s.loadJson("games_square_posts.json").getAsJsonArray()) {
            if (post == null && e.getAsJsonObject().get("postId").getAsString().equals(postId)) post = e.getAsJsonObject();
        }
        return post;
    }

    /**
     * The post as the signed-in user sees it: its kept comments counted, its kept likes added to its data's, its kept
     * gifts counted (sent, when one of them is the signed-in user's).
     */
    private static JsonObject shown(Call c, JsonObject post) {
        seed(c.server);
        JsonObject out = post.deepCopy();
        String id = post.get("postId").getAsString();
        out.addProperty("commentCount", c.server.store().all("comments").values().stream().filter(o -> o.get("postId").getAsString().equals(id)).count());
        out.addProperty("likeCount", (post.has("likeCount") ? post.get("likeCount").getAsInt() : 0)
                + c.server.store().all("likes").values().stream().filter(o -> o.get("postId").getAsString().equals(id)).count());
        out.addProperty("liked", c.server.store().get("likes", id + "/" + AccountRoutes.owner(c)) != null);
        out.addProperty("giftNum", c.server.store().all("postGifts").values().stream().filter(o -> o.get("postId").getAsString().equals(id)).mapToInt(o -> o.get("num").getAsInt()).sum());
        out.addProperty("sendGift", c.server.store().get("postGifts", id + "/" + AccountRoutes.owner(c)) != null);
        return out;
    }

    /** Adds by to the number field of the kept comment. */
    private static void count(StandInServer s, String kind, JsonObject o, String field, int by) {
        o.addProperty(field, (o.has(field) ? o.get(field).getAsInt() : 0) + by);
        s.store().put(kind, o.get("commentId").getAsString(), o);
    }

    /** Keeps the signed-in user's comment (idKey commentId) or reply (echoId) of fields' txt on the post or comment "on". */
    private static JsonObject said(Call c, String idKey, long id, JsonObject on, JsonObject fields) {
        JsonObject said = fields.deepCopy();
        String uid = AccountRoutes.owner(c);
        JsonObject user = c.server.store().get("users", uid);
        said.addProperty(idKey, String.valueOf(id));
        said.add("postId", on.get("postId"));
        said.add("postUid", on.has("postUid") ? on.get("postUid") : on.get("uid"));
        said.addProperty("uid", uid);
        said.add("nickname", user == null ? null : user.get("nickname"));
        said.add("avatar", user == null ? null : user.get("avatar"));
        said.addProperty("createTs", System.currentTimeMillis());
        said.addProperty("echoCount", 0);
        said.addProperty("likeCount", 0);
        said.addProperty("liked", false);
        c.server.store().put(idKey.equals("commentId") ? "comments" : "echoes", String.valueOf(id), said);
        return said;
    }

    /** The kept comments or replies (kind) whose key field is the query's, newest first, the pageSize after the one of lastId. */
    private static Reply page(Call c, String kind, String key, String idKey, String lastId) {
        seed(c.server);
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject o : c.server.store().all(kind).values()) {
            if (o.get(key).getAsString().equals(c.query.get(key))) kept.add(o);
        }
        kept.sort((a, b) -> Long.compare(b.get(idKey).getAsLong(), a.get(idKey).getAsLong()));
        int pageSize = c.query.containsKey("pageSize") ? Integer.parseInt(c.query.get("pageSize")) : 10;
        JsonArray out = new JsonArray();
        for (JsonObject o : kept) {
            boolean after = lastId == null || lastId.isEmpty() || o.get(idKey).getAsLong() < Long.parseLong(lastId);
            if (after && out.size() < pageSize) out.add(o);
        }
        return Reply.ok(out);
    }

    /** RankDynamicGiftResult: the post's senders by gifts sent (the earlier first on a tie), at most count of them. */
    private static Reply giftRank(Call c) {
        seed(c.server);
        List<JsonObject> senders = new ArrayList<>();
        for (JsonObject g : c.server.store().all("postGifts").values()) {
            if (g.get("postId").getAsString().equals(c.param("postId"))) senders.add(g);
        }
        senders.sort((a, b) -> a.get("num").getAsInt() != b.get("num").getAsInt() ? b.get("num").getAsInt() - a.get("num").getAsInt()
                : Long.compare(a.has("ts") ? a.get("ts").getAsLong() : 0, b.has("ts") ? b.get("ts").getAsLong() : 0));
        String uid = AccountRoutes.owner(c);
        JsonObject mine = sender(c, uid);
        mine.addProperty("rank", 0);
        int count = c.query.containsKey("count") ? Integer.parseInt(c.query.get("count")) : senders.size();
        JsonArray items = new JsonArray();
        for (int i = 0; i < senders.size(); i++) {
            JsonObject g = senders.get(i);
            g.addProperty("rank", i + 1);
            if (g.get("id").getAsString().equals(uid)) mine = g;
            if (i < count) items.add(g);
        }
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        answer.add("rank", mine);
        answer.addProperty("startTime", 0);
        answer.addProperty("endTime", 0);
        answer.add("myRange", mine.get("rank"));
        answer.add("myScore", mine.get("num"));
        return Reply.ok(answer);
    }

    /** The user as a gift rank's row (id, nickname, avatar, sex) with no gifts sent yet. */
    static JsonObject sender(Call c, String uid) {
        JsonObject user = c.server.store().get("users", uid), row = new JsonObject();
        row.addProperty("id", uid);
        if (user != null) {
            row.add("nickname", user.get("nickname"));
            row.add("avatar", user.get("avatar"));
            row.add("sex", user.get("sex"));
        }
        row.addProperty("num", 0);
        return row;
    }

    private static Reply sendGift(Call c) {
        JsonObject body = c.json(), post = post(c.server, body.get("postId").getAsString()), meta = null;
        for (JsonElement e : c.server.loadJson("gifts4_square_gifts.json").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject().getAsJsonObject("giftMeta");
            if (m.get("id").getAsString().equals(body.get("giftId").getAsString())) meta = m;
        }
        if (post == null || meta == null) return Reply.fail(404, post == null ? "动态不存在" : "礼物不存在");
        int amount = body.get("amount").getAsInt(), price = amount * Integer.parseInt(meta.get("price").getAsString().split(":")[1]);
        JsonObject answer = StoreRoutes.sendGift(c, meta, amount, price, post.get("uid").getAsString());
        if (answer == null) return Reply.fail(511, "海龟币不足");
        String uid = AccountRoutes.owner(c), postId = post.get("postId").getAsString();

        JsonObject sender = c.server.store().get("postGifts", postId + "/" + uid);
        if (sender == null) {
            sender = sender(c, uid);
            sender.addProperty("postId", postId);
            sender.addProperty("ts", System.currentTimeMillis());
        }
        sender.add("giftId", meta.get("id"));
        sender.addProperty("num", sender.get("num").getAsInt() + amount);
        c.server.store().put("postGifts", postId + "/" + uid, sender);
        return Reply.ok(answer);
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

    /**
     * Keeps the signed-in user's post of this type (with its card under cardKey), each photo's upload key as its URL
     * (UploadRoutes.fileUrl), and answers PublishDynamicResponse.
     */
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
        JsonArray media = new JsonArray();
        if (body.has("mediaUrls") && !body.get("mediaUrls").isJsonNull()) body.getAsJsonArray("mediaUrls").forEach(u -> media.add(UploadRoutes.fileUrl(c.server, u.getAsString())));
        post.add("mediaUrls", media);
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
