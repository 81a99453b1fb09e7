// Backend stand-in (not the real server): room search and quick match answer a room server that
// is this stand-in's own gateway socket (its port is known only at run time).
package standin;

import com.google.gson.JsonObject;

/** POST v1/rooms/searchRoom {roomNo,...} and v1/rooms/matchRoom {gameType,...} -> RoomServer. */
final class RoomRoutes {
    private RoomRoutes() {
    }

    static void install(StandInServer s) {
        s.route("POST", "/v1/rooms/searchRoom", c -> Reply.ok(roomServer(c, c.jsonString("roomNo"))));
        s.route("POST", "/v1/rooms/matchRoom", c -> Reply.ok(roomServer(c, "100001")));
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
