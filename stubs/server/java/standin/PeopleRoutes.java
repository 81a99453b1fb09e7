// Backend stand-in (not the real server): the message and people jobs' writes: chat and group texts
// answered as sent; follows (accounts.json's at start), friend notes, visit incognito and the guard badge switch kept per
// signed-in user and read back (user briefs, the user detail's relation, the friend lists, the queries); created groups, group
// invites, group settings' changes and worn gift-wall gifts kept; a group's page and brief by its id; dissolved groups kept and left
// out of the group lists; the profile's titles and groups, the quick gifts, the users' CP and the resource
// config values read from the data files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * ChatPresenter (POST v1/chat, ChatInfoBody) and GroupChatActivity (POST v1/clan/{id}/groupChat,
 * ChatMessageBody): Result<String>, the text as sent. FriendManager.follow / FriendPresenter: POST
 * v1/friendship/follow {targetUid} and DELETE v1/friendship/follow/{uid} answer FriendShip, whose
 * each and relation are 0 (none), 1 (following) or 2 (both follow), as GET v1/friendship/relations/{uid} (the
 * result screen's follow guides) reads them; FriendManager.refresh: GET
 * v1/friendship/followingV2, the signed-in user's follows as FollowResp {uid, nickname, note, each}; the friend lists
 * v1/friendship/mutual, following and follower read the same follows. POST v1/userBrief (a list of
 * uids): UserCellResp of each stored user with the signed-in user's note and mutual flag. POST
 * v1/friendship/note {uid, note}; PUT v1/visitor/incognito {on, toUid}, read back by GET
 * v1/visitor/incognito?targetUid (false until set). The chat's guard badge: PUT v1/guardianPrompt
 * {open, toUid}, read back by GET v1/guardianPrompt/{uid} (shown until switched off). InvitePresenter:
 * PUT v1/clan/{id}/invite/{uid}. VisitorPresenter: GET v1/visitor/his and v1/visitor/myVisit (lastId,
 * pageSize) page profile_visitors.json after the item lastId; DELETE v1/visitor/myVisit/{id} drops that
 * visit from the signed-in user's own visits. The profile's titles, groups and worn gift wall, the
 * quick gifts and the resource config values (see install). FamilyPresenter.dissolveFamily: DELETE v1/clan/{id}
 * keeps the group dissolved, PUT v1/clan/{id}/{field} its settings' change; GroupCreatePresenter: POST v1/clan keeps the group created, GET v1/clan/{id} and its brief
 * answer that group or a listed one (see group); GET v1/clan/containsGroup (the signed-in user's created groups first),
 * v1/clan/createGroup/{uid} and v1/group/{path} list the groups of their data files that are not. FamilyMemberPresenter:
 * a group's kept members, less those removed (see install). GET v1/marriage/cp_info?id=: that user's CP (see install). GET v1/users/search: the users whose nickname holds the query.
 */
final class PeopleRoutes {
    private PeopleRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/chat", PeopleRoutes::sentText);
        s.route("POST", "/v1/clan/{clanId}/groupChat", PeopleRoutes::sentText);

        s.route("POST", "/v1/friendship/follow", c -> follow(c, c.jsonString("targetUid"), true));
        s.route("DELETE", "/v1/friendship/follow/{uid}", c -> follow(c, c.param("uid"), false));
        s.route("GET", "/v1/friendship/relations/{uid}", c -> friendShip(c, c.param("uid")));

        s.route("GET", "/v1/friendship/followingV2", c -> {
            String owner = AccountRoutes.owner(c);
            JsonArray follows = new JsonArray();
            for (String key : c.server.store().all("follows").keySet()) {
                if (!key.startsWith(owner + ":")) continue;
                String uid = key.substring(owner.length() + 1);
                JsonObject user = c.server.store().get("users", uid);
                JsonObject note = c.server.store().get("notes", key);
                JsonObject follow = new JsonObject();
                follow.addProperty("uid", uid);
                follow.add("nickname", user == null ? JsonNull.INSTANCE : user.get("nickname"));
                follow.add("note", note == null ? JsonNull.INSTANCE : note.get("note"));
                follow.addProperty("each", relation(c.server.store(), owner, uid) == 2);
                follows.add(follow);
            }
            return Reply.ok(follows);
        });
        // FriendSearchFollowingFragment, ShareFriendListFragment: GET v1/friendship/mutual (a plain list), following and
        // follower (CursorResult) of toUid (the signed-in user without it), from the kept follows.
        s.route("GET", "/v1/friendship/mutual", c -> Reply.ok(mutual(c)));
        for (String list : new String[] {"following", "follower"}) {
            s.route("GET", "/v1/friendship/" + list, c -> {
                String uid = c.query.get("toUid");
                JsonArray items = friends(c, uid == null || uid.isEmpty() ? AccountRoutes.owner(c) : uid, list.equals("following"));
                JsonObject page = new JsonObject();
                page.addProperty("count", items.size());
                page.add("next", JsonNull.INSTANCE);
                page.addProperty("hasNext", false);
                page.add("items", items);
                return Reply.ok(page);
            });
        }

        s.route("POST", "/v1/userBrief", c -> {
            String owner = AccountRoutes.owner(c);
            JsonArray briefs = new JsonArray();
            JsonElement uids = c.body == null || c.body.isEmpty() ? new JsonArray() : JsonParser.parseString(c.body);
            for (JsonElement uid : uids.getAsJsonArray()) {
                JsonObject user = c.server.store().get("users", uid.getAsString());
                if (user != null) briefs.add(cell(c, owner, user));
            }
            return Reply.ok(briefs);
        });

        // SoupSearchActivity: GET v1/users/search (query, page from 1, pageSize), UserSearchResult: the page of the users
        // whose nickname holds the query, of the stored users and the discover cards (account_discover_users.json) of
        // users not stored, each as v1/userBrief answers it; the query its word to highlight, no items for none or no query.
        s.route("GET", "/v1/users/search", c -> {
            String query = c.query.getOrDefault("query", ""), owner = AccountRoutes.owner(c);
            java.util.Map<String, JsonObject> users = new java.util.TreeMap<>(c.server.store().all("users"));
            for (JsonElement e : c.server.loadJson("account_discover_users.json").getAsJsonObject().getAsJsonArray("items")) {
                users.putIfAbsent(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            }
            JsonArray found = new JsonArray();
            for (JsonObject user : users.values()) {
                JsonElement nickname = user.get("nickname");
                if (!query.isEmpty() && nickname != null && !nickname.isJsonNull() && nickname.getAsString().contains(query)) found.add(cell(c, owner, user));
            }
            return ScriptRoutes.searchPage(c, found);
        });

        // GET v1/clan/{id}/brief (GroupBrief): the group chat's title, and the names of the conversation
        // rows (UserCellFetchFunction asks it for user ids too): a stored user answers its nickname and
        // avatar, a kept or listed group its brief (see group), any other id is not found.
        s.route("GET", "/v1/clan/{clanId}/brief", c -> {
            JsonObject user = c.server.store().get("users", c.param("clanId"));
            if (user != null) {
                JsonObject brief = new JsonObject();
                brief.add("id", user.get("id"));
                brief.add("name", user.get("nickname"));
                brief.add("avatar", user.get("avatar"));
                return Reply.ok(brief);
            }
            JsonObject brief = brief(c, c.param("clanId"));
            return brief == null ? Reply.fail(404, "群不存在") : Reply.ok(brief);
        });

        s.route("POST", "/v1/friendship/note", c -> {
            JsonObject note = new JsonObject();
            note.add("note", c.json().get("note"));
            c.server.store().put("notes", AccountRoutes.owner(c) + ":" + c.jsonString("uid"), note);
            return Reply.ok();
        });

        s.route("PUT", "/v1/visitor/incognito", c -> {
            JsonObject on = new JsonObject();
            on.addProperty("on", c.json().has("on") && c.json().get("on").getAsBoolean());
            c.server.store().put("incognito", AccountRoutes.owner(c) + ":" + c.jsonString("toUid"), on);
            return Reply.ok();
        });
        s.route("GET", "/v1/visitor/incognito", c -> {
            JsonObject on = c.server.store().get("incognito", AccountRoutes.owner(c) + ":" + c.query.get("targetUid"));
            return Reply.ok(new JsonPrimitive(on != null && on.get("on").getAsBoolean()));
        });

        s.route("PUT", "/v1/guardianPrompt", c -> {
            JsonObject open = new JsonObject();
            open.addProperty("open", c.json().has("open") && c.json().get("open").getAsBoolean());
            c.server.store().put("guardianPrompts", AccountRoutes.owner(c) + ":" + c.jsonString("toUid"), open);
            return Reply.ok();
        });
        s.route("GET", "/v1/guardianPrompt/{uid}", c -> {
            JsonObject open = c.server.store().get("guardianPrompts", AccountRoutes.owner(c) + ":" + c.param("uid"));
            return Reply.ok(new JsonPrimitive(open == null || open.get("open").getAsBoolean()));
        });

        // GuardRankingActivity: POST v1/guardian/free (form id) gives the day's free guard (value 1) to that user;
        // GET v1/guardian?id reads it back: no free guard left, the signed-in user's value one higher.
        s.route("POST", "/v1/guardian/free", c -> {
            String to = "";
            for (String pair : c.body.split("&")) if (pair.startsWith("id=")) to = pair.substring(3);
            c.server.store().put("freeGuards", AccountRoutes.owner(c) + ":" + to, new JsonObject());
            return Reply.ok(new JsonPrimitive(1));
        });
        s.route("GET", "/v1/guardian", c -> {
            JsonObject rank = c.server.loadJson("profile_guardians.json").getAsJsonObject();
            String owner = AccountRoutes.owner(c);
            if (c.server.store().get("freeGuards", owner + ":" + c.query.get("id")) != null) {
                rank.addProperty("freeGuard", false);
                JsonObject mine = rank.getAsJsonObject("myGuard");
                mine.addProperty("score", mine.get("score").getAsInt() + 1);
                for (JsonElement item : rank.getAsJsonArray("items")) {
                    JsonObject guard = item.getAsJsonObject();
                    if (guard.get("id").getAsString().equals(owner)) guard.addProperty("score", guard.get("score").getAsInt() + 1);
                }
            }
            return Reply.ok(rank);
        });

        s.route("GET", "/v1/visitor/his", c -> visitors(c, null));
        s.route("GET", "/v1/visitor/myVisit", c -> visitors(c, AccountRoutes.owner(c)));
        s.route("DELETE", "/v1/visitor/myVisit/{id}", c -> {
            c.server.store().put("deletedVisits", AccountRoutes.owner(c) + ":" + c.param("id"), new JsonObject());
            return Reply.ok();
        });

        // The profile (FriendPresenter, GiftWallPresenter): GET v1/userTitle/{uid}, a stored user's shown
        // titles (the visible ones of profile_titles.json, List<TitleItem>); GET v1/clan/user/{uid}
        // (page from 1, pageSize), that user's page of the joined groups (groups_joined.json, List<GroupBrief>).
        s.route("GET", "/v1/userTitle/{uid}", c -> {
            JsonArray titles = new JsonArray();
            if (c.server.store().get("users", c.param("uid")) == null) return Reply.ok(titles);
            for (JsonElement title : c.server.loadJson("profile_titles.json").getAsJsonArray()) {
                if (title.getAsJsonObject().get("visible").getAsBoolean()) titles.add(title);
            }
            return Reply.ok(titles);
        });
        s.route("GET", "/v1/clan/user/{uid}", c -> {
            JsonArray groups = new JsonArray();
            if (c.server.store().get("users", c.param("uid")) == null) return Reply.ok(groups);
            String page = c.query.get("page");
            int size = c.query.get("pageSize") == null ? 20 : Integer.parseInt(c.query.get("pageSize"));
            int from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size;
            JsonArray joined = c.server.loadJson("groups_joined.json").getAsJsonArray();
            for (int i = from; i < joined.size() && i < from + size; i++) groups.add(joined.get(i));
            return Reply.ok(groups);
        });

        // M20 GroupCreatePresenter: POST v1/clan {avatar, name, location} keeps the group as "clans" (groups_created.json's
        // other fields, a new id, an uploaded avatar's URL, the signed-in user its owner and only member) and answers it (FamilyResponse).
        s.route("POST", "/v1/clan", c -> {
            String owner = AccountRoutes.owner(c);
            JsonObject user = c.server.store().get("users", owner);
            JsonObject group = c.server.loadJson("groups_created.json").getAsJsonObject();
            group.addProperty("id", String.valueOf(30000020 + c.server.nextId("clan")));
            group.add("clanName", c.json().get("name"));
            group.addProperty("clanAvatar", UploadRoutes.fileUrl(c.server, c.jsonString("avatar")));
            group.add("location", c.json().get("location"));
            group.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            group.addProperty("clanOwnerId", owner);
            JsonObject member = new JsonObject();
            member.addProperty("id", owner);
            member.add("nickname", user == null ? JsonNull.INSTANCE : user.get("nickname"));
            member.add("avatar", user == null ? JsonNull.INSTANCE : user.get("avatar"));
            member.addProperty("role", 1);
            JsonArray members = new JsonArray();
            members.add(member);
            group.add("userBriefs", members);
            c.server.store().put("clans", group.get("id").getAsString(), group);
            return Reply.ok(group);
        });

        // M22 GroupSettingsActivity: DELETE v1/clan/{id} dissolves the group; GET v1/clan/{id} is the group's page
        // (see group; an id of no group is not found); the lists (joined: the created groups and groups_joined.json,
        // created: account_groups.json, found: groups_find.json) leave dissolved groups out.
        s.route("DELETE", "/v1/clan/{clanId}", c -> {
            c.server.store().put("dissolvedClans", c.param("clanId"), new JsonObject());
            return Reply.ok();
        });
        s.route("GET", "/v1/clan/{clanId}", c -> {
            JsonObject group = group(c, c.param("clanId"));
            return group == null ? Reply.fail(404, "群不存在") : Reply.ok(group);
        });
        // GroupSettingsActivity (FamilyPresenter): PUT v1/clan/{id}/{field} {content} keeps the owner's change of the group's
        // avatar (an uploaded key's URL), name, desc, notice or location for its page and the lists (see group); mute is the app's.
        // A dissolved group takes no change.
        s.route("PUT", "/v1/clan/{clanId}/{clanField}", c -> {
            if (c.server.store().get("dissolvedClans", c.param("clanId")) != null) return Reply.fail(404, "群不存在");
            String field = java.util.Map.of("avatar", "clanAvatar", "name", "clanName", "desc", "clanDesc", "notice", "clanNotice",
                    "location", "location").get(c.param("clanField")), content = c.jsonString("content");
            JsonObject change = new JsonObject();
            if (field != null) change.addProperty(field, field.equals("clanAvatar") ? UploadRoutes.fileUrl(c.server, content) : content);
            c.server.store().merge("clanChanges", c.param("clanId"), change);
            return Reply.ok();
        });
        // GroupSysMessageActivity: an owner's 同意 or 拒绝 on a join request, PUT v1/clan/request/{id} with the form field
        // approval (added after the field change above, so that this literal path is not read as a group's field).
        s.route("PUT", "/v1/clan/request/{requestId}", c -> Reply.ok());
        // GroupMemberListActivity (FamilyMemberPresenter): GET v1/clan/{id}/member, the group's kept members (groups_members.json's
        // at first); POST v1/clan/{id}/member/deletes (the ids in the body) takes those out.
        s.route("GET", "/v1/clan/{clanId}/member", c -> Reply.ok(members(c, c.param("clanId"))));
        s.route("POST", "/v1/clan/{clanId}/member/deletes", c -> {
            JsonArray ids = JsonParser.parseString(c.body).getAsJsonArray(), left = new JsonArray();
            for (JsonElement m : members(c, c.param("clanId"))) {
                if (!ids.contains(m.getAsJsonObject().get("id"))) left.add(m);
            }
            JsonObject kept = new JsonObject();
            kept.add("members", left);
            c.server.store().put("clanMembers", c.param("clanId"), kept);
            return Reply.ok();
        });
        s.route("GET", "/v1/clan/containsGroup", c -> {
            JsonArray joined = new JsonArray();
            for (JsonObject kept : c.server.store().all("clans").values()) {
                String id = kept.get("id").getAsString();
                if (kept.get("clanOwnerId").getAsString().equals(AccountRoutes.owner(c)) && c.server.store().get("dissolvedClans", id) == null) {
                    joined.add(brief(c, id));
                }
            }
            joined.addAll(groups(c, "groups_joined.json", false));
            return Reply.ok(joined);
        });
        s.route("GET", "/v1/clan/createGroup/{uid}", c -> Reply.ok(groups(c, "account_groups.json", false)));
        s.route("GET", "/v1/group/{path}", c -> Reply.ok(groups(c, "groups_find.json", true)));

        // GET v1/marriage/cp_info?id= (UserCoupleResult): the CP of roomtypes_cp_info.json for its two users (cpOf and
        // id), each seeing the other; any other user has none (cpType 0).
        s.route("GET", "/v1/marriage/cp_info", c -> {
            JsonObject cp = c.server.loadJson("roomtypes_cp_info.json").getAsJsonObject();
            String id = c.query.getOrDefault("id", AccountRoutes.owner(c)), of = cp.remove("cpOf").getAsString();
            if (id.equals(cp.get("id").getAsString())) {
                JsonObject user = c.server.store().get("users", of);
                cp.addProperty("id", of);
                cp.add("nickname", user == null ? null : user.get("nickname"));
            } else if (!id.equals(of)) {
                cp = new JsonObject();
                cp.addProperty("id", "");
                cp.addProperty("cpType", 0);
            }
            return Reply.ok(cp);
        });

        // The gift wall: POST v2/giftWall/wear {giftId, onWear} is kept per signed-in user and read back by
        // GET v2/giftWall/activity/{uid} (GiftWall, profile_gift_wall.json with the user's wearing flags)
        // and GET v2/giftWall/wear/{uid} (GiftWallWearInfo: the wall's id and level, the lit items worn).
        s.route("POST", "/v2/giftWall/wear", c -> {
            JsonObject on = new JsonObject();
            on.addProperty("on", c.json().has("onWear") && c.json().get("onWear").getAsBoolean());
            c.server.store().put("giftWallWears", AccountRoutes.owner(c) + ":" + c.jsonString("giftId"), on);
            return Reply.ok(new JsonPrimitive(true));
        });
        s.route("GET", "/v2/giftWall/activity/{uid}", c -> Reply.ok(giftWall(c, c.param("uid"))));
        s.route("GET", "/v2/giftWall/wear/{uid}", c -> {
            JsonObject wall = giftWall(c, c.param("uid"));
            JsonObject wear = new JsonObject();
            wear.add("id", wall.get("id"));
            wear.add("wallLevel", wall.get("wallLevel"));
            JsonArray worn = new JsonArray();
            for (JsonElement e : wall.getAsJsonArray("wallItems")) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("activate").getAsBoolean() || !item.get("wearing").getAsBoolean()) continue;
                JsonObject gift = new JsonObject();
                for (String field : new String[] {"amount", "giftId", "giftName"}) gift.add(field, item.get(field));
                worn.add(gift);
            }
            wear.add("wallItems", worn);
            return Reply.ok(wear);
        });

        // GiftCache.refreshBonusStats: GET v1/meta/giftExtra (QuickGiftResult): the quick gifts are the
        // gifts of meta_gifts.json (ids joined by ","), the one-tap gift of a story, a room and an owner
        // its cheapest.
        s.route("GET", "/v1/meta/giftExtra", c -> {
            StringBuilder ids = new StringBuilder();
            JsonObject cheapest = null;
            for (JsonElement e : c.server.loadJson("meta_gifts.json").getAsJsonArray()) {
                JsonObject gift = e.getAsJsonObject();
                ids.append(ids.length() == 0 ? "" : ",").append(gift.get("id").getAsString());
                if (cheapest == null || gift.get("price").getAsInt() < cheapest.get("price").getAsInt()) cheapest = gift;
            }
            JsonObject extra = new JsonObject();
            extra.addProperty("quickAudioIds", ids.toString());
            for (String field : new String[] {"quickResultId", "quickRoomId", "quickForOwnerId"}) {
                extra.add(field, cheapest == null ? JsonNull.INSTANCE : cheapest.get("id"));
            }
            return Reply.ok(extra);
        });

        // ConfigManager.fetchConfig (HomePresenter's RES_GACHA_ICON and RES_GACHA_PACKAGE, the rank pages'
        // RES_TOP_*): GET v1/configuration/resource?id, Result<String>, the value of id in config_keys.json
        // ("" when not there).
        s.route("GET", "/v1/configuration/resource", c -> {
            JsonElement value = c.server.loadJson("config_keys.json").getAsJsonObject().get(String.valueOf(c.query.get("id")));
            return Reply.ok(value == null ? new JsonPrimitive("") : value);
        });

        s.route("PUT", "/v1/clan/{clanId}/invite/{uid}", c -> {
            JsonObject invite = new JsonObject();
            invite.addProperty("from", AccountRoutes.owner(c));
            c.server.store().put("clanInvites", c.param("clanId") + ":" + c.param("uid"), invite);
            return Reply.ok();
        });
    }

    /** The user's cell (UserCellResp) as the owner sees it: the owner's note on the user, whether they follow each other. */
    private static JsonObject cell(Call c, String owner, JsonObject user) {
        String uid = user.get("id").getAsString();
        JsonObject note = c.server.store().get("notes", owner + ":" + uid);
        JsonObject brief = new JsonObject();
        for (String field : new String[] {"id", "nickname", "avatar", "headWear", "sex", "vip", "vipLevel"}) {
            brief.add(field, user.get(field));
        }
        brief.add("note", note == null ? JsonNull.INSTANCE : note.get("note"));
        brief.addProperty("each", relation(c.server.store(), owner, uid) == 2);
        return brief;
    }

    /** The users uid follows (or, not following, those following uid): FriendResponse.Simple, the signed-in user's relation to each. */
    static JsonArray friends(Call c, String uid, boolean following) {
        JsonArray friends = new JsonArray();
        for (String key : new java.util.TreeMap<>(c.server.store().all("follows")).keySet()) {
            String[] pair = key.split(":");
            JsonObject user = c.server.store().get("users", pair[following ? 1 : 0]);
            if (!pair[following ? 0 : 1].equals(uid) || user == null) continue;
            JsonObject friend = new JsonObject();
            for (String field : new String[] {"id", "nickname", "avatar", "headWear", "sex", "level", "vipLevel"}) {
                friend.add(field, user.get(field));
            }
            friend.add("uid", user.get("id"));
            friend.addProperty("relation", relation(c.server.store(), AccountRoutes.owner(c), user.get("id").getAsString()));
            friends.add(friend);
        }
        return friends;
    }

    /** The signed-in user's friends: the users they follow who follow them back. */
    static JsonArray mutual(Call c) {
        JsonArray mutual = new JsonArray();
        for (JsonElement friend : friends(c, AccountRoutes.owner(c), true)) {
            if (friend.getAsJsonObject().get("relation").getAsInt() == 2) mutual.add(friend);
        }
        return mutual;
    }

    /** 0: from doesn't follow to; 1: from follows to; 2: both follow each other. */
    static int relation(Store store, String from, String to) {
        if (store.get("follows", from + ":" + to) == null) return 0;
        return store.get("follows", to + ":" + from) != null ? 2 : 1;
    }

    /** The page of visits after lastId (the first page without it); owner's deleted visits left out. */
    private static Reply visitors(Call c, String owner) {
        String lastId = c.query.get("lastId");
        int size = c.query.get("pageSize") == null ? 20 : Integer.parseInt(c.query.get("pageSize"));
        boolean after = lastId == null || lastId.isEmpty();
        JsonArray page = new JsonArray();
        for (JsonElement e : c.server.loadJson("profile_visitors.json").getAsJsonArray()) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (!after) {
                after = id.equals(lastId);
                continue;
            }
            if (owner != null && c.server.store().get("deletedVisits", owner + ":" + id) != null) continue;
            if (page.size() < size) page.add(e);
        }
        return Reply.ok(page);
    }

    /** profile_gift_wall.json with uid's kept wearing flags over the file's. */
    private static JsonObject giftWall(Call c, String uid) {
        JsonObject wall = c.server.loadJson("profile_gift_wall.json").getAsJsonObject();
        for (JsonElement e : wall.getAsJsonArray("wallItems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject on = c.server.store().get("giftWallWears", uid + ":" + item.get("giftId").getAsString());
            if (on != null) item.add("wearing", on.get("on"));
        }
        return wall;
    }

    private static Reply sentText(Call c) {
        JsonElement content = c.json().get("content");
        return Reply.ok(content == null ? JsonNull.INSTANCE : content);
    }

    private static Reply follow(Call c, String target, boolean on) {
        String key = AccountRoutes.owner(c) + ":" + target;
        if (on) c.server.store().put("follows", key, new JsonObject());
        else c.server.store().remove("follows", key);
        return friendShip(c, target);
    }

    /** The signed-in user's FriendShip with target. */
    private static Reply friendShip(Call c, String target) {
        int relation = relation(c.server.store(), AccountRoutes.owner(c), target);
        JsonObject friendShip = new JsonObject();
        friendShip.addProperty("each", relation);
        friendShip.addProperty("relation", relation);
        return Reply.ok(friendShip);
    }
    /** The page of the group id (see page) with its settings' kept changes (PUT v1/clan/{id}/{field}); null when there is none. */
    private static JsonObject group(Call c, String id) {
        JsonObject group = page(c, id), changes = c.server.store().get("clanChanges", id);
        if (group != null && changes != null) changes.entrySet().forEach(e -> group.add(e.getKey(), e.getValue()));
        return group;
    }

    /**
     * The page (FamilyDetailResponse.Result) of the group id: a kept group (uRank 1 for its owner, else 0), the group of
     * groups_detail.json, or a listed group (groups_joined.json, account_groups.json, groups_find.json) with its
     * brief's fields and its owner; null when there is none.
     */
    private static JsonObject page(Call c, String id) {
        JsonObject kept = c.server.store().get("clans", id);
        if (kept != null) {
            kept.addProperty("uRank", kept.get("clanOwnerId").getAsString().equals(AccountRoutes.owner(c)) ? 1 : 0);
            return kept;
        }
        JsonObject detail = c.server.loadJson("groups_detail.json").getAsJsonObject();
        if (detail.get("id").getAsString().equals(id)) return detail;
        JsonObject brief = c.server.find("groups_joined.json", id), owner = null;
        if (brief == null) brief = c.server.find("account_groups.json", id);
        for (JsonElement e : c.server.loadJson("groups_find.json").getAsJsonArray()) {
            if (!e.getAsJsonObject().getAsJsonObject("groupBrief").get("id").getAsString().equals(id)) continue;
            if (brief == null) brief = e.getAsJsonObject().getAsJsonObject("groupBrief");
            owner = e.getAsJsonObject().getAsJsonObject("groupOwner");
        }
        if (brief == null) return null;
        JsonObject group = new JsonObject();
        for (String[] field : new String[][] {{"id", "id"}, {"clanName", "name"}, {"clanAvatar", "avatar"}, {"clanDesc", "desc"},
                {"location", "location"}, {"memNum", "memNum"}, {"uRank", "uRank"}}) {
            group.add(field[0], brief.get(field[1]));
        }
        group.addProperty("clanOwnerId", owner == null ? null : owner.get("id").getAsString());
        group.addProperty("maxMemNum", "200");
        group.add("userBriefs", new JsonArray());
        return group;
    }

    /** The brief (GroupBrief) of the group id (see group), joined when its uRank is above 0; null when there is none. */
    static JsonObject brief(Call c, String id) {
        JsonObject group = group(c, id);
        if (group == null) return null;
        JsonObject brief = new JsonObject();
        for (String[] field : new String[][] {{"id", "id"}, {"name", "clanName"}, {"avatar", "clanAvatar"}, {"desc", "clanDesc"},
                {"location", "location"}, {"memNum", "memNum"}, {"uRank", "uRank"}}) {
            brief.add(field[0], group.get(field[1]));
        }
        brief.addProperty("joinStatus", group.get("uRank").getAsInt() > 0 ? 1 : 0);
        return brief;
    }

    /** The group's kept members: groups_members.json's until some are taken out. */
    private static JsonArray members(Call c, String id) {
        JsonObject kept = c.server.store().get("clanMembers", id);
        return kept == null ? c.server.loadJson("groups_members.json").getAsJsonArray() : kept.getAsJsonArray("members");
    }

    /** The groups of the data file not dissolved, with their settings' kept changes (found lists hold each group under groupBrief). */
    private static JsonArray groups(Call c, String file, boolean found) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.server.loadJson(file).getAsJsonArray()) {
            JsonObject group = found ? e.getAsJsonObject().getAsJsonObject("groupBrief") : e.getAsJsonObject();
            JsonObject changes = c.server.store().get("clanChanges", group.get("id").getAsString());
            for (String[] field : new String[][] {{"name", "clanName"}, {"avatar", "clanAvatar"}, {"desc", "clanDesc"}, {"location", "location"}}) {
                if (changes != null && changes.has(field[1])) group.add(field[0], changes.get(field[1]));
            }
            if (c.server.store().get("dissolvedClans", group.get("id").getAsString()) == null) out.add(e);
        }
        return out;
    }
}
