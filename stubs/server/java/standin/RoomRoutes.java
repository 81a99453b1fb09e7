// Backend stand-in (not the real server): room search, quick match and room creation answer a room
// server that is this stand-in's own gateway socket (its port is known only at run time).
package standin;

import com.google.gson.JsonObject;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

/**
 * POST v1/rooms/searchRoom {roomNo,...} and v1/rooms/matchRoom {gameType,...} -> RoomServer.
 * POST v1/rooms/createOao {oaoType, oaoSubType, scriptId, mediaType, hasPass} and v1/rooms/createHgd
 * {scriptId, mediaType, hasPass} -> RoomServer of a new room; its info (Oao.SRoomInfo: the story,
 * waiting, the owner on seat 0) goes to the owner's next gateway login, which is how the app enters it.
 * StartGameManager2: GET v1/oaoGuide/host answers state 2 (host quiz not passed) until PUT v1/oaoGuide/hostTest
 * {right, total} reports the quiz's needed right answers (rooms_host_test.json), then 3.
 */
final class RoomRoutes {
    private RoomRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/rooms/searchRoom", c -> Reply.ok(roomServer(c, c.jsonString("roomNo"))));
        s.route("POST", "/v1/rooms/matchRoom", c -> Reply.ok(roomServer(c, "100001")));
        s.route("GET", "/v1/oaoGuide/host", c -> {
            JsonObject guide = new JsonObject();
            guide.addProperty("state", c.server.store().get("hosts", AccountRoutes.owner(c)) == null ? 2 : 3);
            return Reply.ok(guide);
        });
        s.route("PUT", "/v1/oaoGuide/hostTest", c -> {
            if (c.json().get("right").getAsInt() >= c.server.loadJson("rooms_host_test.json").getAsJsonObject().get("needRightNum").getAsInt()) {
                c.server.store().put("hosts", AccountRoutes.owner(c), c.json());
            }
            return Reply.ok();
        });
        s.route("POST", "/v1/rooms/createOao", c -> create(c, Defined.GameType.OAO));
        s.route("POST", "/v1/rooms/createHgd", c -> create(c, Defined.GameType.HGD));
    }

    private static Reply create(Call c, Defined.GameType type) {
        JsonObject body = c.json();
        boolean priv = type == Defined.GameType.OAO && body.has("oaoType") && body.get("oaoType").getAsInt() == 1;
        String scriptId = c.jsonString("scriptId");
        JsonObject story = priv ? c.server.store().get("privateScripts", scriptId)
                : c.server.find(type == Defined.GameType.OAO ? "games_stories.json" : "island_questions.json", scriptId);
        if (story == null) return Reply.fail(404, "题目不存在");
        String uid = AccountRoutes.owner(c);
        JsonObject user = c.server.store().get("users", uid);
        Defined.Player.Builder owner = Defined.Player.newBuilder().setUid(uid);
        Defined.User.Builder seated = Defined.User.newBuilder().setUserId(uid);
        if (user != null && user.has("nickname") && !user.get("nickname").isJsonNull()) {
            owner.setNickname(user.get("nickname").getAsString());
            seated.setNickName(user.get("nickname").getAsString());
        }
        Oao.OaoScript.Builder script = Oao.OaoScript.newBuilder().setScriptId(Long.parseLong(scriptId)).setOwner(owner)
                .setTitle(story.get("title").getAsString()).setQuestion(story.get("question").getAsString());
        if (story.has("answer")) script.setAnswer(story.get("answer").getAsString());
        String roomNo = String.valueOf(200000 + c.server.nextId("storyRoom"));
        Oao.SRoomInfo info = Oao.SRoomInfo.newBuilder().setRoomNo(roomNo).setGameType(type)
                .setOaoType(priv ? Defined.OaoType.OAO_PRIVATE : Defined.OaoType.OAO_COMMON)
                .setMediaType(Defined.MediaType.forNumber(body.get("mediaType").getAsInt())).setOwner(owner)
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(c.server.nextId("storyGame"))
                        .setStatusType(Oao.OaoStatus.OAO_STATUS_WAITING).setScript(script))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(0).setUser(seated))
                .build();
        c.server.socket().created(uid, ParseRegistryMap.OAO_ROOM_INFO, info);
        JsonObject data = roomServer(c, roomNo);
        data.addProperty("gameType", type.getNumber());
        return Reply.ok(data);
    }

    private static JsonObject roomServer(Call c, String roomNo) {
        JsonObject data = new JsonObject();
        String gameType = c.jsonString("gameType");
        data.addProperty("gameType", gameType == null ? 8 : Integer.parseInt(gameType));
        data.addProperty("roomNo", roomNo == null ? "100001" : roomNo);
        data.addProperty("playedWarn", false);
        data.addProperty("roomSvrAddr", "127.0.0.1");
        data.addProperty("roomSvrPort", c.server.socket().port());
        data.addProperty("tips", 0);
        data.addProperty("view", false);
        return data;
    }
}
