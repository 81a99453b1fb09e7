// Backend stand-in (not the real server): the nest check-in calendar of the asked month and the nest
// message board, kept per nest in the in-memory store; wedding bookings (the couple's unfinished one) and their invitations;
// a live room's notice; a user's own relations, brief and limited relations, and each nest by its id.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * LoversCheckActivity: GET v1/loveNestCheck/calendar/{id} (query month "yyyyMM", the current month when
 * absent): a NestCheckCalendarInfo with two checked days. LoversMessageBoardActivity: GET v1/nestLeave/{id} (a NestMessageBoardList, wedding_nest_messages.json
 * at first) and POST v1/nestLeave (json nestId, content), which answers the new NestMessageBoard
 * written by the signed-in user and keeps it first among the unpinned messages.
 * WeddingBookingActivity: POST v1/wedding/reservation (json day, startTime, endTime) books the asker's wedding with the
 * partner of the asker's nest (wedding_nest.json) at that day's startTime (its ts), kept as "weddings" (its wedding room:
 * {@link WeddingRoom}), and answers its new wedId. WeddingReadyActivity: GET v1/wedding/unfinished, the wedId of the
 * latest booked wedding of the asker (either of the couple) not finished yet, "" when none. GET
 * v1/wedding/{weddingId}/invitation: the booked or listed wedding (wedding_list.json, games_weddings.json) with the
 * invitation's words and its time. LiveMainActivity: GET /oao//room_notice answers the room rules as
 * plain text.
 * LoversMainActivity: GET v1/marriage/marry_list_v2 answers wedding_marry_list.json with each partner the
 * asker has proposed to listed as waiting (canExpress 2). WritingPaperActivity: POST v1/marriage/propose (json toUid,
 * ringId, content, paperId) keeps the proposal per proposer as "proposals" (proposer -> toUid -> proposal) and answers
 * the ExpressRingData: the proposal (24 hours to answer) and no loot.
 * RelationshipListActivity: GET v1/close/relationshipV2/{uid}, the relations (see relations) where that user is a side;
 * GET v1/close/relationBrief/{uid}, that user's brief (see brief); GET v1/limitRel/lists/{uid}, the limited relations
 * of posts_limit_relations.json where that user is a side.
 * UserXiaoWoActivity: GET v1/close/nest/{id} and v1/loveNest/{id} (the app asks a CP nest by a partner's uid on the
 * first, a keepsake nest by its relation's id on the second), the nest asked for (see nest); any other id is not found.
 * UserSingleWoActivity: GET v1/singleNest/{id}, the single nest of wedding_single_nest.json with the background kept for
 * that id by UserXiaoWoSettingActivity's PUT v1/singleNest (json id, background: an upload key, kept as its URL).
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
        s.route("POST", "/v1/wedding/reservation", c -> {
            String uid = AccountRoutes.owner(c);
            JsonObject nest = c.server.loadJson("wedding_nest.json").getAsJsonObject();
            JsonObject wedding = new JsonObject();
            wedding.addProperty("wedId", "w" + (100 + s.nextId("wedding")));
            wedding.add("u1", nest.getAsJsonObject(uid.equals(nest.get("id2").getAsString()) ? "user2" : "user1"));
            wedding.add("u2", nest.getAsJsonObject(uid.equals(nest.get("id2").getAsString()) ? "user1" : "user2"));
            wedding.addProperty("startTime", c.jsonString("startTime"));
            wedding.addProperty("endTime", c.jsonString("endTime"));
            wedding.addProperty("inviteCardId", "");
            wedding.addProperty("ring", "");
            wedding.addProperty("ts", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(c.jsonString("day") + " " + c.jsonString("startTime")).getTime());
            c.server.store().put("weddings", wedding.get("wedId").getAsString(), wedding);
            return Reply.ok(wedding.get("wedId"));
        });
        s.route("GET", "/v1/wedding/unfinished", c -> {
            String uid = AccountRoutes.owner(c), wedId = "";
            for (JsonObject w : c.server.store().all("weddings").values()) {
                if (w.has("finished") || !uid.equals(w.getAsJsonObject("u1").get("id").getAsString())
                        && !uid.equals(w.getAsJsonObject("u2").get("id").getAsString())) continue;
                String id = w.get("wedId").getAsString();
                if (wedId.isEmpty() || Long.parseLong(id.substring(1)) > Long.parseLong(wedId.substring(1))) wedId = id;
            }
            return Reply.ok(new com.google.gson.JsonPrimitive(wedId));
        });
        s.route("GET", "/v1/wedding/{weddingId}/invitation", c -> {
            JsonObject wedding = c.server.store().get("weddings", c.param("weddingId"));
            for (String file : new String[]{"wedding_list.json", "games_weddings.json"}) {
                for (com.google.gson.JsonElement e : c.server.loadJson(file).getAsJsonArray()) {
                    if (wedding == null && e.getAsJsonObject().get("wedId").getAsString().equals(c.param("weddingId"))) wedding = e.getAsJsonObject();
                }
            }
            if (wedding == null) return Reply.fail(404, "婚礼不存在");
            JsonObject invitation = new JsonObject();
            for (String key : new String[]{"wedId", "u1", "u2", "inviteCardId", "ts"}) invitation.add(key, wedding.get(key));
            invitation.addProperty("content", "诚邀你来见证我们的婚礼");
            invitation.addProperty("music", "");
            return Reply.ok(invitation);
        });
        s.route("GET", "/v1/marriage/marry_list_v2", c -> {
            JsonObject list = c.server.loadJson("wedding_marry_list.json").getAsJsonObject();
            JsonObject proposed = c.server.store().get("proposals", AccountRoutes.owner(c));
            for (com.google.gson.JsonElement e : list.getAsJsonArray("items")) {
                JsonObject partner = e.getAsJsonObject();
                if (proposed != null && proposed.has(partner.get("id").getAsString())) partner.addProperty("canExpress", 2);
            }
            return Reply.ok(list);
        });
        s.route("POST", "/v1/marriage/propose", c -> {
            String toUid = c.jsonString("toUid");
            if (toUid == null || toUid.isEmpty()) return Reply.fail(400, "请选择求婚对象");
            long now = System.currentTimeMillis();
            JsonObject propose = new JsonObject();
            propose.addProperty("id", "p" + (100 + s.nextId("propose")));
            propose.addProperty("fromUid", AccountRoutes.owner(c));
            propose.addProperty("toUid", toUid);
            propose.addProperty("content", c.jsonString("content"));
            propose.addProperty("paperId", c.jsonString("paperId"));
            JsonObject ring = new JsonObject();
            ring.addProperty("metaId", c.jsonString("ringId"));
            propose.add("ring", ring);
            propose.addProperty("status", 0);
            propose.addProperty("createTime", now);
            propose.addProperty("expireTime", now + 86400000L);
            JsonObject kept = new JsonObject();
            kept.add(toUid, propose);
            c.server.store().merge("proposals", AccountRoutes.owner(c), kept);
            JsonObject data = new JsonObject();
            data.add("loot", new JsonArray());
            data.add("propose", propose);
            return Reply.ok(data);
        });
        s.route("GET", "/v1/close/relationshipV2/{uid}", c -> {
            JsonArray own = new JsonArray();
            for (JsonObject r : relations(c)) {
                if (c.param("uid").equals(r.getAsJsonObject("user1").get("id").getAsString())
                        || c.param("uid").equals(r.getAsJsonObject("user2").get("id").getAsString())) own.add(r);
            }
            return Reply.ok(own);
        });
        s.route("GET", "/v1/close/relationBrief/{uid}", c -> {
            JsonObject brief = brief(c, c.param("uid"));
            return brief == null ? Reply.fail(500, "用户不存在") : Reply.ok(brief);
        });
        s.route("GET", "/v1/limitRel/lists/{uid}", c -> {
            JsonObject list = c.server.loadJson("posts_limit_relations.json").getAsJsonObject();
            JsonArray own = new JsonArray();
            for (com.google.gson.JsonElement e : list.getAsJsonArray("items")) {
                JsonObject r = e.getAsJsonObject();
                if (c.param("uid").equals(r.get("id1").getAsString()) || c.param("uid").equals(r.get("id2").getAsString())) own.add(r);
            }
            list.add("items", own);
            list.addProperty("total", own.size());
            return Reply.ok(list);
        });
        for (String path : new String[]{"/v1/close/nest/{id}", "/v1/loveNest/{id}"}) {
            s.route("GET", path, c -> {
                JsonObject nest = nest(c, c.param("id"));
                return nest == null ? Reply.fail(404, "小窝不存在") : Reply.ok(nest);
            });
        }
        s.route("GET", "/v1/singleNest/{id}", c -> {
            JsonObject nest = c.server.loadJson("wedding_single_nest.json").getAsJsonObject(), kept = c.server.store().get("singleNests", c.param("id"));
            if (kept != null) nest.add("background", kept.get("background"));
            return Reply.ok(nest);
        });
        s.route("PUT", "/v1/singleNest", c -> {
            JsonObject kept = new JsonObject();
            kept.addProperty("background", UploadRoutes.fileUrl(c.server, c.jsonString("background")));
            c.server.store().put("singleNests", c.jsonString("id"), kept);
            return Reply.ok();
        });
        s.route("GET", "/oao/room_notice", c -> new Reply(200, "text/plain; charset=utf-8",
                "欢迎来到语聊房！请文明发言，友善交流，禁止发布违规内容。".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /**
     * The stand-in's relations (List<Relationship>): the close ones of posts_relationships.json and the CP of the couple
     * nest (wedding_nest.json, its id, days and ring), each side named as the stored user when there is one.
     */
    static java.util.List<JsonObject> relations(Call c) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : c.server.loadJson("posts_relationships.json").getAsJsonArray()) out.add(e.getAsJsonObject());
        JsonObject nest = c.server.loadJson("wedding_nest.json").getAsJsonObject(), cp = new JsonObject();
        cp.add("id", nest.get("id"));
        cp.add("days", nest.get("marriageDays"));
        cp.add("loveIdx", nest.get("loveIdx"));
        cp.addProperty("closeness", 0);
        cp.add("loveLevel", nest.get("loveLevel"));
        cp.addProperty("loveCard", "");
        cp.add("ringWear", nest.get("ringDto"));
        for (String side : new String[]{"user1", "user2"}) {
            JsonObject u = nest.getAsJsonObject(side), brief = new JsonObject();
            for (String field : new String[]{"id", "nickname", "avatar", "sex"}) brief.add(field, u.get(field));
            brief.add("headWear", u.get("head"));
            brief.addProperty("closeness", 0);
            brief.addProperty("hasCp", true);
            cp.add(side, brief);
        }
        out.add(cp);
        for (JsonObject r : out) {
            for (String side : new String[]{"user1", "user2"}) {
                JsonObject brief = r.getAsJsonObject(side), user = c.server.store().get("users", brief.get("id").getAsString());
                if (user != null) brief.add("nickname", user.get("nickname"));
            }
        }
        return out;
    }

    /**
     * The RelationshipBrief of the stored user uid (null when none): its own fields; closeness, the kind of the relation
     * between the asker and uid (-1 none); hasCp (single when not) and the counts of its 闺蜜 (femaleNum) and 基友
     * (maleNum) bonds from its relations; the totals and thresholds of posts_relation_brief.json.
     */
    static JsonObject brief(Call c, String uid) {
        JsonObject user = c.server.store().get("users", uid);
        if (user == null) return null;
        JsonObject brief = c.server.loadJson("posts_relation_brief.json").getAsJsonObject();
        brief.addProperty("id", uid);
        for (String field : new String[]{"nickname", "avatar", "sex", "vipLevel"}) brief.add(field, user.get(field));
        brief.addProperty("headWear", user.has("headWear") && !user.get("headWear").isJsonNull() ? user.get("headWear").getAsString() : "");
        brief.addProperty("isVip", user.has("vip") && user.get("vip").getAsBoolean());
        int[] kinds = new int[3];
        int closeness = -1;
        for (JsonObject r : relations(c)) {
            String one = r.getAsJsonObject("user1").get("id").getAsString(), two = r.getAsJsonObject("user2").get("id").getAsString();
            if (!uid.equals(one) && !uid.equals(two)) continue;
            kinds[r.get("closeness").getAsInt()]++;
            if (AccountRoutes.owner(c).equals(uid.equals(one) ? two : one)) closeness = r.get("closeness").getAsInt();
        }
        brief.addProperty("closeness", closeness);
        brief.addProperty("hasCp", kinds[0] > 0);
        brief.addProperty("single", kinds[0] == 0);
        brief.addProperty("femaleNum", kinds[1]);
        brief.addProperty("maleNum", kinds[2]);
        return brief;
    }

    /**
     * The nest (NestInfo) of the id: the couple nest (wedding_nest.json) by its id or a partner's uid; a keepsake nest
     * by its relation's id, of that relation's kind, days, users and worn keepsake (none: no rings). Null for any other id.
     */
    static JsonObject nest(Call c, String id) {
        JsonObject cp = c.server.loadJson("wedding_nest.json").getAsJsonObject();
        if (id.equals(cp.get("id").getAsString()) || id.equals(cp.get("id1").getAsString()) || id.equals(cp.get("id2").getAsString())) return cp;
        for (JsonObject r : relations(c)) {
            if (!id.equals(r.get("id").getAsString())) continue;
            JsonObject nest = new JsonObject();
            nest.addProperty("id", id);
            nest.addProperty("background", "");
            nest.add("loveIdx", r.get("loveIdx"));
            nest.add("loveLevel", r.get("loveLevel"));
            nest.add("closeness", r.get("closeness"));
            nest.add("marriageDays", r.get("days"));
            for (String side : new String[]{"1", "2"}) {
                JsonObject brief = r.getAsJsonObject("user" + side), user = new JsonObject();
                for (String field : new String[]{"id", "sex", "avatar", "nickname"}) user.add(field, brief.get(field));
                user.add("head", brief.get("headWear"));
                nest.add("user" + side, user);
                nest.add("id" + side, brief.get("id"));
            }
            JsonArray rings = new JsonArray();
            if (r.has("ringWear") && !r.get("ringWear").isJsonNull()) {
                nest.add("ringDto", r.get("ringWear"));
                rings.add(r.get("ringWear"));
            }
            nest.add("ringHistory", rings);
            nest.add("giftHis", new JsonArray());
            return nest;
        }
        return null;
    }

    private static JsonObject board(Call c, String nestId) {
        JsonObject stored = c.server.store().get("nestLeave", String.valueOf(nestId));
        return stored != null ? stored : c.server.loadJson("wedding_nest_messages.json").getAsJsonObject();
    }
}
