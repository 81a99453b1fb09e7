// Backend stand-in (not the real server): the wedding and couple rooms. Every wedding the church lists or a booking made
// has its wedding room, a couple's nest its couple room; on the gateway socket, a wedding's ready, stages, vows and end,
// and the wedding starship's fuel and results, as the room's server would, its stand-in users acting by themselves.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Wed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import io.netty.channel.Channel;

/**
 * Rooms ({@link #rooms}): each wedding of wedding_list.json, games_weddings.json and of the bookings (POST
 * v1/wedding/reservation, kept as "weddings") is a WEDDING room numbered by its wedId: u1 the groom on anchor 1, u2 the
 * bride on anchor 2, the wedding READY (its couple may get ready), its starship (stellar 1 of
 * roomfx_stellar_stages.json) flying at its first stage, launched by the groom. The nest of wedding_nest.json is a CP_LIVE
 * room numbered by the nest's id, its two partners on anchors 1 and 2; a couple-room search without a number finds the
 * asker's nest ({@link #nestOf}).
 * Socket: CWeddingAction (6603) READY from the groom or bride as SReady (6612) to every app, a stand-in partner getting
 * ready too; both ready start the wedding: SWeddingStatusStart (6602) START, then the vow and love stages in turn (the
 * groom's, then the bride's), ENDING. A question stage ends with its speaker's Q action (an app sends it once the pastor's
 * clip ended) or after 1 s (30 s when the speaker has an app); an answer stage with
 * its speaker's A action (its content said in the room chat, 4103) or after 30 s, a stand-in speaker answering by
 * itself after 1 s. CWeddingClose (6605): the request of one of the couple goes to the partner as SWeddingCloseRequest (6606), a
 * stand-in partner agreeing by itself; the agreement ends the wedding (FINISHED). A wedding whose couple are both
 * stand-in users gets ready by itself once its info went out. The room info follows the wedding's status.
 * CFuel (4049) takes the fuel from the asker's bag (StoreRoutes' "bags", item 19004), refused with code 517 to the asker
 * when the bag holds less; taken, as SFuel (4050) to every app (with a critical bonus at the stage's rate); a stage's fuel full moves the
 * starship to its next stage (SStellarStatusStart 4048). CStellarResult (4051) as SStellarResult (4052) to the asker:
 * who fuelled the flight, most first, and the asker's own entry.
 */
final class WeddingRoom {
    /** The wedding's stages after READY, in order. */
    private static final Wed.WeddingStatus[] STAGES = {Wed.WeddingStatus.WEDDING_START,
            Wed.WeddingStatus.WEDDING_GROOM_VOW_Q, Wed.WeddingStatus.WEDDING_GROOM_VOW_A,
            Wed.WeddingStatus.WEDDING_BRIDE_VOW_Q, Wed.WeddingStatus.WEDDING_BRIDE_VOW_A,
            Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_Q, Wed.WeddingStatus.WEDDING_GROOM_SHOW_LOVE_A,
            Wed.WeddingStatus.WEDDING_BRIDE_SHOW_LOVE_Q, Wed.WeddingStatus.WEDDING_BRIDE_SHOW_LOVE_A,
            Wed.WeddingStatus.WEDDING_ENDING, Wed.WeddingStatus.WEDDING_FINISHED};

    private final SocketServer socket;
    private final Store store;
    private final Map<String, Live.SRoomInfo> infos;
    private final Map<Channel, String> uids;
    /** roomNo -> the stage the wedding is at (-1: ready), the uids ready, the number of its changes (timers of an older one lapse). */
    private final Map<String, Integer> stages = new ConcurrentHashMap<>();
    private final Map<String, List<String>> ready = new ConcurrentHashMap<>();
    private final Map<String, Integer> steps = new ConcurrentHashMap<>();
    /** roomNo -> the starship's stage index, its fuel at that stage, the fuel of each uid in this flight. */
    private final Map<String, int[]> flights = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> fuels = new ConcurrentHashMap<>();

    WeddingRoom(SocketServer socket, Store store, Map<String, Live.SRoomInfo> infos, Map<Channel, String> uids) {
        this.socket = socket;
        this.store = store;
        this.infos = infos;
        this.uids = uids;
    }

    // ------------------------------------------------------------------ rooms

    /** The wedding rooms and the couple room, less the numbers kept. */
    static List<MessageLite> rooms(StandInServer s, List<String> kept) {
        List<JsonObject> weddings = new ArrayList<>(s.store().all("weddings").values());
        for (String file : new String[]{"wedding_list.json", "games_weddings.json"}) {
            for (JsonElement e : s.loadJson(file).getAsJsonArray()) weddings.add(e.getAsJsonObject());
        }
        List<MessageLite> out = new ArrayList<>();
        for (JsonObject w : weddings) {
            String no = w.get("wedId").getAsString();
            if (kept.contains(no)) continue;
            kept.add(no);
            JsonObject u1 = w.getAsJsonObject("u1"), u2 = w.getAsJsonObject("u2");
            JsonObject stage = stages(1).get(0).getAsJsonObject();
            out.add(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.WEDDING).setLiveId("live-" + no)
                    .setRoom(Live.RoomBase.newBuilder().setRoomNo(no).setLiveSubType(Defined.LiveSubType.LIVE_COMMON).setAllowMsg(true).setAllowStranger(true)
                            .setName(u1.get("nickname").getAsString() + "和" + u2.get("nickname").getAsString() + "的婚礼"))
                    .addAnchors(seat(1, u1, Defined.LiveUserStatus.GROOM)).addAnchors(seat(2, u2, Defined.LiveUserStatus.BRIDE))
                    .setWeddingStatus(Live.WeddingStatusInfo.newBuilder().setStatusType(Wed.WeddingStatus.WEDDING_READY))
                    .setStellarStatus(Live.StellarInfo.newBuilder().setStellarId(1).setName(stage.get("stageName").getAsString())
                            .setStatus(Defined.StellarStatus.FLYING).setFuelUpper(stage.get("fuelUpper").getAsInt())
                            .setEndTime(System.currentTimeMillis() + stage.get("fuelTime").getAsLong() * 1000)
                            .setInitiatorAvatar(u1.has("avatar") ? u1.get("avatar").getAsString() : ""))
                    .build());
        }
        JsonObject nest = s.loadJson("wedding_nest.json").getAsJsonObject();
        if (!kept.contains(nest.get("id").getAsString())) {
            out.add(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.CP_LIVE).setLiveId("live-" + nest.get("id").getAsString())
                    .setRoom(Live.RoomBase.newBuilder().setRoomNo(nest.get("id").getAsString()).setName("小窝"))
                    .addAnchors(seat(1, nest.getAsJsonObject("user1"), Defined.LiveUserStatus.OWNER))
                    .addAnchors(seat(2, nest.getAsJsonObject("user2"), Defined.LiveUserStatus.OWNER)).build());
        }
        return out;
    }

    /** The id of the nest whose couple holds uid, or "". */
    static String nestOf(StandInServer s, String uid) {
        JsonObject nest = s.loadJson("wedding_nest.json").getAsJsonObject();
        return uid.equals(nest.get("id1").getAsString()) || uid.equals(nest.get("id2").getAsString()) ? nest.get("id").getAsString() : "";
    }

    private static Defined.Position seat(int num, JsonObject u, Defined.LiveUserStatus role) {
        return Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(num).setOpen(true)
                .setUser(Defined.User.newBuilder().setUserId(u.get("id").getAsString()).setNickName(u.get("nickname").getAsString())
                        .setAvatar(u.has("avatar") ? u.get("avatar").getAsString() : "").setUserStatus(role)).build();
    }

    private static JsonArray stages(int stellarId) {
        for (JsonElement e : JsonParser.parseString(StandInServer.loadText("roomfx_stellar_stages.json")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("id").getAsString().equals(String.valueOf(stellarId))) return e.getAsJsonObject().getAsJsonArray("stages");
        }
        return new JsonArray();
    }

    // ------------------------------------------------------------------ wedding

    /**
     * A live room's info goes out (before it is kept): the kept info sent again goes on; a room's new info starts its
     * wedding and starship again, and a wedding of two stand-in users gets ready by itself.
     */
    void opened(Live.SRoomInfo info) {
        String room = info.getRoom().getRoomNo();
        if (info.equals(infos.get(room))) return;
        steps.merge(room, 1, Integer::sum);
        stages.remove(room);
        ready.remove(room);
        flights.remove(room);
        fuels.remove(room);
        if (info.getGameType() != Defined.GameType.WEDDING) return;
        stages.put(room, -1);
        for (Defined.Position p : info.getAnchorsList()) {
            if (uids.containsValue(p.getUser().getUserId())) return;
        }
        for (Defined.Position p : info.getAnchorsList()) later(room, 3, () -> ready(room, p.getUser().getUserId()));
    }

    void action(String uid, Wed.CWeddingAction m) {
        String room = m.getRoomNo();
        Wed.WeddingStatus asked = Wed.WeddingStatus.valueOf(m.getActionType().name().replace("WEDDING_ACTION_", "WEDDING_"));
        if (asked == Wed.WeddingStatus.WEDDING_READY) {
            ready(room, uid);
            String partner = partner(room, uid);
            if (partner != null && !uids.containsValue(partner)) later(room, 1, () -> ready(room, partner));
        } else if (stages.getOrDefault(room, -1) >= 0 && STAGES[stages.get(room)] == asked && uid.equals(speaker(room, asked))) {
            if (!m.getContent().isEmpty()) say(room, uid, m.getContent());
            next(room, stages.get(room));
        }
    }

    void close(String uid, Wed.CWeddingClose m) {
        String room = m.getRoomNo(), partner = partner(room, uid);
        if (partner == null) return;
        if (!m.getRequest()) {
            if (m.getApproval()) finish(room);
        } else if (uids.containsValue(partner)) {
            for (Map.Entry<Channel, String> e : uids.entrySet()) {
                if (e.getValue().equals(partner)) socket.send(e.getKey(), 6606, Wed.SWeddingCloseRequest.newBuilder().setRoomNo(room)
                        .setContent(LiveRoomSocket.user(store, uid).getNickName() + "申请结束婚礼，是否同意？").build());
            }
        } else {
            later(room, 1, () -> finish(room));
        }
    }

    private void ready(String room, String uid) {
        List<String> in = ready.computeIfAbsent(room, r -> new java.util.concurrent.CopyOnWriteArrayList<>());
        if (stages.getOrDefault(room, -1) >= 0 || partner(room, uid) == null || in.contains(uid)) return;
        in.add(uid);
        socket.push(6612, 0, Wed.SReady.newBuilder().setRoomNo(room).setUid(uid).build());
        infos.computeIfPresent(room, (r, i) -> i.toBuilder().setWeddingStatus(i.getWeddingStatus().toBuilder().addAnchorReadyUid(uid)).build());
        if (in.size() == 2) status(room, 0);
    }

    /** The wedding goes to stage i (of STAGES); its time limit or a stand-in speaker moves it on. */
    private void status(String room, int i) {
        stages.put(room, i);
        steps.merge(room, 1, Integer::sum);
        Wed.WeddingStatus s = STAGES[i];
        String speaker = speaker(room, s);
        boolean answer = s.name().endsWith("_A");
        int seconds = answer || speaker != null && uids.containsValue(speaker) ? 30 : 1;
        long now = System.currentTimeMillis();
        socket.push(6602, 0, Wed.SWeddingStatusStart.newBuilder().setRoomNo(room).setWeddingStatus(s)
                .setActionTime(now).setEndTime(now + seconds * 1000L).build());
        infos.computeIfPresent(room, (r, info) -> info.toBuilder().setWeddingStatus(Live.WeddingStatusInfo.newBuilder()
                .setStatusType(s).setActionTime(now).setEndTime(now + seconds * 1000L)).build());
        if (s == Wed.WeddingStatus.WEDDING_FINISHED) {
            // a booked wedding is no longer its couple's unfinished one (GET v1/wedding/unfinished)
            if (store.get("weddings", room) != null) store.merge("weddings", room, JsonParser.parseString("{\"finished\": true}").getAsJsonObject());
            return;
        }
        if (s == Wed.WeddingStatus.WEDDING_ENDING) {
            // a couple of stand-in users ends its wedding by itself; a couple with an app asks for the end (6605)
            if (!uids.containsValue(speaker(room, Wed.WeddingStatus.WEDDING_GROOM_VOW_A))
                    && !uids.containsValue(speaker(room, Wed.WeddingStatus.WEDDING_BRIDE_VOW_A))) later(room, 1, () -> finish(room));
            return;
        }
        if (answer && speaker != null && !uids.containsValue(speaker)) {
            later(room, 1, () -> {
                say(room, speaker, s.name().contains("VOW") ? "我愿意" : "遇见你是我最大的幸运，我会一直爱你");
                next(room, i);
            });
        } else {
            later(room, seconds, () -> next(room, i));
        }
    }

    private void next(String room, int from) {
        if (stages.get(room) == from && from + 1 < STAGES.length) status(room, from + 1);
    }

    private void finish(String room) {
        if (stages.getOrDefault(room, -1) >= 0 && STAGES[stages.get(room)] != Wed.WeddingStatus.WEDDING_FINISHED) {
            status(room, STAGES.length - 1);
        }
    }

    /** The uid who speaks in a vow or love stage: the groom (anchor 1) or the bride (anchor 2). */
    private String speaker(String room, Wed.WeddingStatus s) {
        if (!s.name().contains("GROOM") && !s.name().contains("BRIDE")) return null;
        return anchor(room, s.name().contains("GROOM") ? 1 : 2);
    }

    private String anchor(String room, int num) {
        Live.SRoomInfo info = infos.get(room);
        if (info == null) return null;
        for (Defined.Position p : info.getAnchorsList()) if (p.getNum() == num && p.hasUser()) return p.getUser().getUserId();
        return null;
    }

    /** The other of the couple, or null when uid is not one of them. */
    private String partner(String room, String uid) {
        String groom = anchor(room, 1), bride = anchor(room, 2);
        return uid.equals(groom) ? bride : uid.equals(bride) ? groom : null;
    }

    private void say(String room, String uid, String text) {
        Defined.User u = LiveRoomSocket.user(store, uid);
        // a stand-in user who never signed in is known by the seat it holds
        for (Defined.Position p : infos.get(room).getAnchorsList()) if (p.getUser().getUserId().equals(uid)) u = p.getUser();
        socket.push(4103, 0, Room.SRoomMessage.newBuilder().setRoomNo(room).setType(Room.RoomMessageType.PLAIN).setUserid(uid)
                .setNickname(u.getNickName()).setAvatar(u.getAvatar()).setText(text).setStatus(Defined.LiveUserStatus.MEMBER).build());
    }

    /** Runs r after the seconds unless the room's wedding moved on (or started again) meanwhile. */
    private void later(String room, int seconds, Runnable r) {
        int step = steps.getOrDefault(room, 0);
        socket.later(() -> {
            if (steps.getOrDefault(room, 0) == step) r.run();
        }, seconds);
    }

    // ------------------------------------------------------------------ starship

    void fuel(Channel channel, String uid, Room.CFuel m) {
        String room = m.getRoomNo();
        Live.SRoomInfo info = infos.get(room);
        if (info == null || !info.hasStellarStatus()) return;
        // the fuel is taken from the user's bag (fuel, 19004); short of it, the help is refused (517, 燃料不足)
        JsonObject bag = store.get("bags", uid), held = bag == null ? null : StoreRoutes.item(bag, "19004");
        if (held == null || held.get("amount").getAsInt() < m.getTimes()) {
            socket.send(channel, 4050, 517, null);
            return;
        }
        held.addProperty("amount", held.get("amount").getAsInt() - m.getTimes());
        store.put("bags", uid, bag);
        Live.StellarInfo flight = info.getStellarStatus();
        JsonArray all = stages(flight.getStellarId());
        int[] at = flights.computeIfAbsent(room, r -> new int[]{0, flight.getCurrentFuel()});
        JsonObject stage = all.get(at[0]).getAsJsonObject();
        ThreadLocalRandom random = ThreadLocalRandom.current();
        int bonus = random.nextDouble() < stage.get("criticalRate").getAsDouble()
                ? random.nextInt(stage.get("criticalLower").getAsInt(), stage.get("criticalUpper").getAsInt() + 1) : 0;
        at[1] += m.getTimes() + bonus;
        fuels.computeIfAbsent(room, r -> new LinkedHashMap<>()).merge(uid, m.getTimes() + bonus, Integer::sum);
        socket.push(4050, 0, Room.SFuel.newBuilder().setRoomNo(room).setFromUser(LiveRoomSocket.user(store, uid))
                .setTimes(m.getTimes()).setBonus(bonus).build());
        Live.StellarInfo.Builder now = flight.toBuilder().setCurrentFuel(at[1]).setTotalFuel(flight.getTotalFuel() + m.getTimes() + bonus);
        if (at[1] >= stage.get("fuelUpper").getAsInt() && !stage.get("lastStage").getAsBoolean()) {
            // the stage's fuel is full: the starship flies on to its next stage with what was left over
            at[1] -= stage.get("fuelUpper").getAsInt();
            JsonObject next = all.get(++at[0]).getAsJsonObject();
            now.setName(next.get("stageName").getAsString()).setCurrentFuel(at[1]).setFuelUpper(next.get("fuelUpper").getAsInt())
                    .setEndTime(System.currentTimeMillis() + next.get("fuelTime").getAsLong() * 1000)
                    .setCross(true).setLast(next.get("lastStage").getAsBoolean());
            socket.push(4048, 0, Room.SStellarStatusStart.newBuilder().setRoomNo(room).setStellarId(now.getStellarId())
                    .setName(now.getName()).setStatus(now.getStatus()).setInitiatorAvatar(now.getInitiatorAvatar())
                    .setEndTime(now.getEndTime()).setCross(true).setLast(now.getLast()).setCurrentFuel(at[1])
                    .setFuelUpper(now.getFuelUpper()).build());
        }
        infos.computeIfPresent(room, (r, i) -> i.toBuilder().setStellarStatus(now).build());
    }

    void result(Channel channel, String uid, Room.CStellarResult m) {
        Room.SStellarResult.Builder out = Room.SStellarResult.newBuilder().setRoomNo(m.getRoomNo()).setRunning(m.getRunning());
        List<Map.Entry<String, Integer>> fuelled = new ArrayList<>(fuels.getOrDefault(m.getRoomNo(), Map.of()).entrySet());
        fuelled.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<String, Integer> e : fuelled) {
            out.addRewards(Room.StellarRewardEntry.newBuilder().setUser(LiveRoomSocket.user(store, e.getKey())).setTimes(e.getValue()));
        }
        out.setSelfReward(Room.StellarRewardEntry.newBuilder().setUser(LiveRoomSocket.user(store, uid))
                .setTimes(fuels.getOrDefault(m.getRoomNo(), Map.of()).getOrDefault(uid, 0)));
        socket.send(channel, 4052, out.build());
    }
}
