// Backend stand-in (not the real server): room search, quick match and room creation answer a room
// server that is this stand-in's own gateway socket (its port is known only at run time); the room
// searched or matched is one the stand-in keeps (sent before, in its room list data files, a spy room of SpyGame, or a
// wedding or couple room). A round's host rating is kept per round and rater.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Spy;

import java.util.ArrayList;
import java.util.List;

/**
 * POST v1/rooms/searchRoom {roomNo,...} and v1/rooms/matchRoom {gameType, mediaType, oaoSubType,...} -> RoomServer of the room
 * with that number, or the first of that game type (and media, when given; a story room also of that oaoSubType, the
 * lists' rooms being common ones, match_rooms.json's match ones): a room whose info went out, else one of
 * the room lists (home_rooms.json story rooms, island_rooms.json, match_rooms.json, voice_rooms.json and the game rooms of
 * live_game_rooms.json: a live room with its sub-type, its host and eight open guest seats), a spy room (SpyGame), or a
 * wedding or couple room ({@link WeddingRoom}; a couple-room search without a number: the asker's nest).
 * Its info goes to the asker's next gateway login as a created room's does, a waiting story, island or spy room seating the
 * asker on a free seat.
 * An unknown number answers 501 (房间不存在), no room to match 502.
 * POST v1/rooms/createOao {oaoType, oaoSubType, scriptId, mediaType, hasPass} and v1/rooms/createHgd
 * {scriptId, mediaType, hasPass} -> RoomServer of a new room; its info (Oao.SRoomInfo: the story with the rules its data
 * gives (an island question's config, as the JSON the app reads into RoomManager.uploadConfig), the asked oaoSubType
 * (1: a match room), waiting, the owner on seat 0) goes to the owner's next gateway login, which is how the app enters it.
 * PlayingRoomHolder (the want dialog's rooms): GET v1/oaoRoom/userWanted/{scriptId} lists the kept common story rooms
 * playing that story (WantUseRoom: the story as the asker sees it, the owner, state 2 playing / 4 ended / 1 waiting, the
 * seated as online of a story room's eight seats).
 * StartGameManager2: GET v1/oaoGuide/host answers state 2 (host quiz not passed) until PUT v1/oaoGuide/hostTest
 * {right, total} reports the quiz's needed right answers (rooms_host_test.json), then 3.
 * HomePresenter: PUT v1/oaoGuide/guideMatch keeps the user's finished match guide; GET v1/oaoGuide/guideMatch answers
 * whether it is kept (false until then).
 * ScriptGameResultActivity: POST v1/oao/chair_score {gameId, uid, score} rates the host of the round: the story room whose
 * info carries that game id must be uid's, and the rater's score for that round is kept (a later one replaces it);
 * 404 (对局不存在) for no such round, 403 (不是本局主持人) for another uid.
 */
final class RoomRoutes {
    private RoomRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/rooms/searchRoom", c -> {
            String roomNo = c.jsonString("roomNo");
            if ("6".equals(c.jsonString("gameType")) && (roomNo == null || roomNo.isEmpty())) roomNo = WeddingRoom.nestOf(c.server, AccountRoutes.owner(c));
            for (MessageLite room : rooms(c.server)) {
                if (roomNo(room).equals(roomNo)) return enter(c, room);
            }
            return Reply.fail(501, "房间不存在");
        });
        s.route("POST", "/v1/rooms/matchRoom", c -> {
            int gameType = c.json().get("gameType").getAsInt(), mediaType = c.json().get("mediaType").getAsInt();
            int subType = c.json().has("oaoSubType") ? c.json().get("oaoSubType").getAsInt() : 0;
            for (MessageLite room : rooms(c.server)) {
                if (room instanceof Oao.SRoomInfo ? ((Oao.SRoomInfo) room).getGameType().getNumber() == gameType
                        && (mediaType == 0 || ((Oao.SRoomInfo) room).getMediaType().getNumber() == mediaType)
                        && ((Oao.SRoomInfo) room).getOaoSubType().getNumber() == subType
                        : room instanceof Spy.SRoomInfo ? gameType == Defined.GameType.SPY_VALUE
                        : ((Live.SRoomInfo) room).getGameType().getNumber() == gameType) return enter(c, room);
            }
            return Reply.fail(502, "暂无可加入的房间");
        });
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
        s.route("PUT", "/v1/oaoGuide/guideMatch", c -> {
            c.server.store().put("guideMatches", AccountRoutes.owner(c), new JsonObject());
            return Reply.ok();
        });
        s.route("GET", "/v1/oaoGuide/guideMatch", c -> Reply.ok(new com.google.gson.JsonPrimitive(c.server.store().get("guideMatches", AccountRoutes.owner(c)) != null)));
        s.route("POST", "/v1/oao/chair_score", c -> {
            String gameId = c.jsonString("gameId"), host = c.jsonString("uid");
            for (MessageLite room : c.server.socket().rooms()) {
                if (!(room instanceof Oao.SRoomInfo) || !String.valueOf(((Oao.SRoomInfo) room).getStatusInfo().getGameId()).equals(gameId)) continue;
                if (!((Oao.SRoomInfo) room).getOwner().getUid().equals(host)) return Reply.fail(403, "不是本局主持人");
                JsonObject score = c.json();
                score.addProperty("roomNo", ((Oao.SRoomInfo) room).getRoomNo());
                score.addProperty("rater", AccountRoutes.owner(c));
                c.server.store().put("chairScores", gameId + ":" + AccountRoutes.owner(c), score);
                return Reply.ok();
            }
            return Reply.fail(404, "对局不存在");
        });
        s.route("GET", "/v1/oaoRoom/userWanted/{id}", c -> {
            JsonArray out = new JsonArray();
            for (MessageLite room : rooms(c.server)) {
                if (!(room instanceof Oao.SRoomInfo)) continue;
                Oao.SRoomInfo info = (Oao.SRoomInfo) room;
                if (info.getGameType() != Defined.GameType.OAO || info.getOaoType() != Defined.OaoType.OAO_COMMON
                        || !String.valueOf(info.getStatusInfo().getScript().getScriptId()).equals(c.param("id"))) continue;
                JsonObject r = new JsonObject(), owner = new JsonObject();
                owner.addProperty("id", info.getOwner().getUid());
                owner.addProperty("nickname", info.getOwner().getNickname());
                owner.addProperty("avatar", info.getOwner().getAvatar());
                Oao.OaoStatus status = info.getStatusInfo().getStatusType();
                r.addProperty("roomNo", info.getRoomNo());
                r.add("oaoScript", ScriptRoutes.story(c, c.param("id")));
                r.add("userBrief", owner);
                r.addProperty("roomType", info.getGameType().getNumber());
                r.addProperty("state", status == Oao.OaoStatus.OAO_STATUS_GAMING ? 2 : status == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED ? 4 : 1);
                r.addProperty("mediaType", info.getMediaType().getNumber());
                r.addProperty("onlineNum", info.getSeatsCount());
                r.addProperty("userCountMax", 8);
                out.add(r);
            }
            return Reply.ok(out);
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
        if (story.has("config")) script.setConfig(story.get("config").toString());
        String roomNo = String.valueOf(200000 + c.server.nextId("storyRoom"));
        Oao.SRoomInfo info = Oao.SRoomInfo.newBuilder().setRoomNo(roomNo).setGameType(type)
                .setOaoType(priv ? Defined.OaoType.OAO_PRIVATE : Defined.OaoType.OAO_COMMON)
                .setOaoSubType(Oao.OaoSubType.forNumber(body.has("oaoSubType") ? body.get("oaoSubType").getAsInt() : 0))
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

    /** The asker enters the room: its info answers the asker's next login; a waiting story room seats the asker. */
    private static Reply enter(Call c, MessageLite room) {
        String uid = AccountRoutes.owner(c);
        int protoNum = ParseRegistryMap.LIVE_ROOM_INFO;
        if (room instanceof Spy.SRoomInfo) {
            protoNum = ParseRegistryMap.SPY_ROOM_INFO;
            room = c.server.socket().spy.seat(uid, (Spy.SRoomInfo) room);
        } else if (room instanceof Oao.SRoomInfo) {
            Oao.SRoomInfo info = (Oao.SRoomInfo) room;
            protoNum = ParseRegistryMap.OAO_ROOM_INFO;
            boolean seated = false;
            for (Defined.Position p : info.getSeatsList()) seated |= p.getUser().getUserId().equals(uid);
            if (!seated && !uid.isEmpty() && info.getStatusInfo().getStatusType() == Oao.OaoStatus.OAO_STATUS_WAITING) {
                room = seatOnFree(info, LiveRoomSocket.user(c.server.store(), uid));
            }
        }
        if (!uid.isEmpty()) c.server.socket().created(uid, protoNum, room);
        JsonObject data = roomServer(c, roomNo(room));
        data.addProperty("gameType", room instanceof Oao.SRoomInfo ? ((Oao.SRoomInfo) room).getGameType().getNumber()
                : room instanceof Spy.SRoomInfo ? Defined.GameType.SPY_VALUE : ((Live.SRoomInfo) room).getGameType().getNumber());
        return Reply.ok(data);
    }

    /** The story or island room with the user on the seat after the last one taken. */
    static Oao.SRoomInfo seatOnFree(Oao.SRoomInfo info, Defined.User user) {
        int free = 0;
        for (Defined.Position p : info.getSeatsList()) free = Math.max(free, p.getNum() + 1);
        return info.toBuilder().addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(free).setUser(user)).build();
    }

    private static String roomNo(MessageLite room) {
        return room instanceof Oao.SRoomInfo ? ((Oao.SRoomInfo) room).getRoomNo()
                : room instanceof Spy.SRoomInfo ? ((Spy.SRoomInfo) room).getRoomNo() : ((Live.SRoomInfo) room).getRoom().getRoomNo();
    }

    /** The rooms kept: those whose info went out, then the rooms of the list files not among them. */
    private static List<MessageLite> rooms(StandInServer s) {
        List<MessageLite> out = new ArrayList<>(s.socket().rooms());
        out.addAll(s.socket().spy.rooms());
        List<String> kept = new ArrayList<>();
        for (MessageLite room : out) kept.add(roomNo(room));
        for (String file : new String[]{"home_rooms.json", "island_rooms.json", "match_rooms.json"}) {
            for (JsonElement e : s.loadJson(file).getAsJsonObject().getAsJsonArray("items")) {
                JsonObject r = e.getAsJsonObject();
                if (kept.contains(r.get("roomNo").getAsString())) continue;
                JsonObject script = r.getAsJsonObject(r.has("oaoScript") ? "oaoScript" : "script");
                int state = r.get("state").getAsInt();
                Defined.Player owner = player(r.getAsJsonObject("userBrief"));
                out.add(Oao.SRoomInfo.newBuilder().setRoomNo(r.get("roomNo").getAsString())
                        .setGameType(r.has("gameType") ? Defined.GameType.forNumber(r.get("gameType").getAsInt()) : Defined.GameType.OAO)
                        .setOaoType(Defined.OaoType.OAO_COMMON).setOwner(owner)
                        .setOaoSubType(Oao.OaoSubType.forNumber(r.has("oaoSubType") ? r.get("oaoSubType").getAsInt() : 0))
                        // the story list's roomType 2 is its voice tab; the island list says its media
                        .setMediaType(r.has("mediaType") ? Defined.MediaType.forNumber(r.get("mediaType").getAsInt())
                                : r.get("roomType").getAsInt() == 2 ? Defined.MediaType.MEDIA_AUDIO : Defined.MediaType.MEDIA_TXT)
                        .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(Long.parseLong(r.get("roomNo").getAsString()))
                                // the lists' state 2 is playing, 4 ended, others waiting
                                .setStatusType(state == 2 ? Oao.OaoStatus.OAO_STATUS_GAMING
                                        : state == 4 ? Oao.OaoStatus.OAO_STATUS_GAME_FINISHED : Oao.OaoStatus.OAO_STATUS_WAITING)
                                .setScript(Oao.OaoScript.newBuilder().setScriptId(script.get("id").getAsLong()).setOwner(owner)
                                        .setTitle(script.get("title").getAsString()).setQuestion(script.get("question").getAsString())))
                        .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(0)
                                .setUser(Defined.User.newBuilder().setUserId(owner.getUid()).setNickName(owner.getNickname()).setAvatar(owner.getAvatar())))
                        .build());
            }
        }
        // the listed voice rooms, then the game rooms (blind date, auction) kept out of the list, each with its open guest seats
        com.google.gson.JsonArray live = s.loadJson("voice_rooms.json").getAsJsonObject().getAsJsonArray("rooms");
        live.addAll(s.loadJson("live_game_rooms.json").getAsJsonObject().getAsJsonArray("rooms"));
        for (JsonElement e : live) {
            JsonObject r = e.getAsJsonObject();
            if (kept.contains(r.get("id").getAsString())) continue;
            Defined.Player owner = player(r.getAsJsonObject("userBrief"));
            Live.SRoomInfo.Builder info = Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.forNumber(r.get("roomType").getAsInt()))
                    .setLiveId("live-" + r.get("id").getAsString())
                    .setRoom(Live.RoomBase.newBuilder().setRoomNo(r.get("id").getAsString()).setName(r.get("roomName").getAsString())
                            .setTag(r.get("tag").getAsString()).setCover(r.get("coverUrl").getAsString())
                            .setLiveSubType(Defined.LiveSubType.forNumber(r.has("liveSubType") ? r.get("liveSubType").getAsInt() : 0)))
                    .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)
                            .setUser(Defined.User.newBuilder().setUserId(owner.getUid()).setNickName(owner.getNickname()).setAvatar(owner.getAvatar())));
            for (int i = 1; i <= 8; i++) info.addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(i).setOpen(true));
            out.add(info.build());
        }
        out.addAll(WeddingRoom.rooms(s, kept));
        return out;
    }

    /** A room list's userBrief as a player. */
    private static Defined.Player player(JsonObject brief) {
        return Defined.Player.newBuilder().setUid(brief.get("id").getAsString()).setNickname(brief.get("nickname").getAsString())
                .setAvatar(brief.get("avatar").getAsString()).build();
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
