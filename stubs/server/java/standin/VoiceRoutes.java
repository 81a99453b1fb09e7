// Backend stand-in (not the real server): creating a voice room answers a room server that is
// this stand-in's own gateway socket (its port is known only at run time); a starship's stages.
package standin;

import com.google.gson.JsonObject;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

/**
 * POST v1/rooms/createLive {liveSubType,name,...} -> RoomServer of a new live room: a user's own room, numbered with the
 * user's id (the app counts a room whose number is the user's id as the user's own); the room server sends its info
 * when the creator's app signs in there.
 */
final class VoiceRoutes {
    private VoiceRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/rooms/createLive", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("gameType", 8);
            String uid = AccountRoutes.owner(c);
            String roomNo = uid.isEmpty() ? String.valueOf(300000 + c.server.nextId("liveRoom")) : uid;
            data.addProperty("roomNo", roomNo);
            if (!uid.isEmpty()) {
                c.server.socket().created(uid, ParseRegistryMap.LIVE_ROOM_INFO, created(c.server, uid, c.jsonString("name"), c.json().getAsJsonObject().get("liveSubType").getAsInt()));
            }
            data.addProperty("roomSvrAddr", "127.0.0.1");
            data.addProperty("roomSvrPort", c.server.socket().port());
            data.addProperty("view", false);
            return Reply.ok(data);
        });
        // StarshipGiftRewardPreviewDialog (GiftApi.getStellarStages): List<StellarStageConfigData>, the stages of the
        // starship with that stellar id as roomfx_stellar_stages.json keeps them; an unknown starship is refused.
        s.route("GET", "/v1/stellar/stages/{id}", c -> {
            JsonObject stellar = c.server.find("roomfx_stellar_stages.json", c.param("id"));
            return stellar == null ? Reply.fail(404, "星舰不存在") : Reply.ok(stellar.get("stages"));
        });
    }

    /** The info of the room the user created: its creator on the anchor seat, and eight open guest seats as the listed rooms have. */
    private static Live.SRoomInfo created(StandInServer s, String uid, String name, int liveSubType) {
        JsonObject u = s.store().get("users", uid);
        Defined.User.Builder user = Defined.User.newBuilder().setUserId(uid);
        if (u != null && u.has("nickname") && !u.get("nickname").isJsonNull()) user.setNickName(u.get("nickname").getAsString());
        Live.SRoomInfo.Builder info = Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE).setLiveId("live-" + uid)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo(uid).setName(name)
                        .setLiveSubType(Defined.LiveSubType.forNumber(liveSubType)))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true).setUser(user));
        for (int i = 1; i <= 8; i++) info.addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(i).setOpen(true));
        return info.build();
    }
}
