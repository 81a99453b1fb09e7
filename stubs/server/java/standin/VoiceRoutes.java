// Backend stand-in (not the real server): creating a voice room answers a room server that is
// this stand-in's own gateway socket (its port is known only at run time).
package standin;

import com.google.gson.JsonObject;

/** POST v1/rooms/createLive {liveSubType,name,...} -> RoomServer of a new live room. */
final class VoiceRoutes {
    private VoiceRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/rooms/createLive", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("gameType", 8);
            data.addProperty("roomNo", String.valueOf(300000 + c.server.nextId("liveRoom")));
            data.addProperty("roomSvrAddr", "127.0.0.1");
            data.addProperty("roomSvrPort", c.server.socket().port());
            data.addProperty("view", false);
            return Reply.ok(data);
        });
    }
}
