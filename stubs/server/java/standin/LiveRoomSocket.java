// Backend stand-in (not the real server): the voice room's messages on the gateway socket. Room chat goes out to
// every app in the room, seats, the mic queue, seat counts and mic invitations are answered as the room's
// server would, from the users the HTTP sign-in knows; a room gift is paid from the giver's coins as POST /v1/gift
// pays it and goes out to every app, as does a make-fun (抖一抖) of any room; the blind date's and auction's frames
// go to LiveGames, a wedding's and its starship's to WeddingRoom.
package standin;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Wed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.channel.Channel;

/**
 * Called by {@link SocketServer} for the frames of a validated app. Answers: CRoomMessage (4006) as SRoomMessage
 * (4103, a picture's upload key as its URL) to every app; CMicrophoneManage (6211) as SMicrophoneManage (6212) to every app (a seat taken, a user sent
 * to the audience, the mic queue joined or left; an accepted invitation takes the first free seat); INVITE_MICROPHONE
 * as SInviteMicrophone (4047) to the invited user's app; CUserList (6205) of the mic queue as SUserList (6206);
 * CSeatSetting (6209) as SSeatSetting (6210) to every app; CChangeRoom (6203) as SChangeRoom (6204) with the room's new
 * settings to every app; CUserList (6205) of the online users (every app's user and those seated in the room
 * info) and of the host candidates (the same less the asker), a page at a time, and of a wedding role (compere,
 * groomsmen, bridesmaids: those seated in the room info with that role); CCloseRoom (6257) as SLiveFinish (6200)
 * to every app, counted from the room info's first push; CSongListManage (6227) as SSongListManage (6228) to every
 * app (an added song numbered in the queue); CKtvState (6231) as SKtvState (6232) to every app; CLeaveRoom (4002) as
 * SLeaveRoom (4105) to every app; CTrueWordOp (4054) as STrueWordOp (4055) to every app, GAME_LIST answered to the asker with the room's games, PLAY_GAME with the whole game kept at its index,
 * PUNISH with a punishment drawn of the asked type. CGiftGive (7002) of a room as
 * {@link #gift(Channel, String, Item.CGiftGive)} answers it: SItemChange (7103, the giver's coins) to the giver's app and
 * SGiftReceive (7102) to every app, or code 511 to the giver's app when short of coins. CMakefun (7004) of a live, story or spy room as SMakefun (7104, from the sender to
 * the one named) to every app. CBlindDateAction (6235), CAuctionStart (6261) and CAuctionAction (6260) go to
 * {@link LiveGames}; CWeddingAction (6603), CWeddingClose (6605), CFuel (4049) and CStellarResult (4051) are answered
 * as {@link WeddingRoom} answers them.
 */
final class LiveRoomSocket {
    /** The wedding role lists (CUserList types) and the seat role each lists. */
    private static final Map<Live.ListType, Defined.LiveUserStatus> ROLES = Map.of(Live.ListType.TYPE_COMPERE, Defined.LiveUserStatus.COMPERE,
            Live.ListType.TYPE_GROOMSMAN, Defined.LiveUserStatus.GROOMSMAN, Live.ListType.TYPE_BRIDESMAID, Defined.LiveUserStatus.BRIDESMAID);
    /** The punishments a draw picks one from, by punish type: 0 truths, any other dares. */
    private static final List<List<String>> PUNISHMENTS = List.of(
            List.of("说出你最近一次哭是因为什么", "说出你在房间里最想认识的人", "说出你做过最尴尬的一件事"),
            List.of("用方言唱一句歌", "模仿一种动物叫三声", "给麦上每人夸一句"));
    private final SocketServer socket;
    private final Store store;
    /** App connection -> the uid its login validated. */
    private final Map<Channel, String> uids = new ConcurrentHashMap<>();
    /** roomNo -> uids in the mic queue, in order. */
    private final Map<String, List<String>> queues = new ConcurrentHashMap<>();
    /** roomNo -> guest seat number -> uid on it. */
    private final Map<String, Map<Integer, String>> seats = new ConcurrentHashMap<>();
    /** roomNo -> the room's last info pushed, the time of its first push, the uids who sent a gift in it. */
    private final Map<String, Live.SRoomInfo> infos = new ConcurrentHashMap<>();
    private final Map<String, Long> opened = new ConcurrentHashMap<>();
    private final Map<String, List<String>> givers = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger songIds = new java.util.concurrent.atomic.AtomicInteger();
    /** roomNo -> truth-or-dare games added in the room, by index. */
    private final Map<String, Map<Integer, Defined.TrueWordGame>> games = new ConcurrentHashMap<>();
    private final LiveGames liveGames;
    private final WeddingRoom wedding;

    LiveRoomSocket(SocketServer socket, Store store) {
        this.socket = socket;
        this.store = store;
        this.liveGames = new LiveGames(socket, store, infos, uids, seats);
        this.wedding = new WeddingRoom(socket, store, infos, uids);
    }

    void loggedIn(Channel channel, String uid) {
        uids.put(channel, uid);
    }

    /** A live room's info as it goes out to the apps. */
    void roomInfo(Live.SRoomInfo info) {
        wedding.opened(info);
        infos.put(info.getRoom().getRoomNo(), info);
        opened.putIfAbsent(info.getRoom().getRoomNo(), System.currentTimeMillis());
    }

    /** The live rooms whose info went out and were not closed. */
    java.util.Collection<Live.SRoomInfo> infos() {
        return infos.values();
    }

    void closed(Channel channel) {
        uids.remove(channel);
    }

    void answer(Channel channel, SocketServer.Frame f) throws InvalidProtocolBufferException {
        String uid = uids.get(channel);
        if (uid == null) return;
        if (f.protoNum == 4006) {
            Room.CRoomMessage m = Room.CRoomMessage.parseFrom(f.body);
            Defined.User u = user(uid);
            socket.push(4103, 0, Room.SRoomMessage.newBuilder().setRoomNo(m.getRoomNo()).setType(m.getType())
                    .setUserid(uid).setNickname(u.getNickName()).setAvatar(u.getAvatar()).setText(UploadRoutes.fileUrl(socket.server, m.getText()))
                    .setStatus(uid.equals(m.getRoomNo()) ? Defined.LiveUserStatus.OWNER : Defined.LiveUserStatus.MEMBER).build());
        } else if (f.protoNum == 6211) {
            microphone(uid, Room.CMicrophoneManage.parseFrom(f.body));
        } else if (f.protoNum == 6205) {
            Live.CUserList m = Live.CUserList.parseFrom(f.body);
            Live.SUserList.Builder list = Live.SUserList.newBuilder().setRoomNo(m.getRoomNo()).setType(m.getType()).setPage(m.getPage());
            if (m.getType() == Live.ListType.TYPE_ARRANGE) {
                for (String queued : queue(m.getRoomNo())) list.addEntries(user(queued));
            } else if (m.getType() == Live.ListType.TYPE_ONLINE || m.getType() == Live.ListType.TYPE_HOST_CANDIDATE) {
                List<String> online = online(m.getRoomNo());
                if (m.getType() == Live.ListType.TYPE_HOST_CANDIDATE) online.remove(uid);
                int size = m.getPageSize() > 0 ? m.getPageSize() : 20, from = Math.max(m.getPage() - 1, 0) * size;
                for (String u : online.subList(Math.min(from, online.size()), Math.min(from + size, online.size()))) list.addEntries(user(u));
            } else if (ROLES.containsKey(m.getType())) {
                // a wedding role's list: the users seated in the room's info with that role
                Live.SRoomInfo info = infos.get(m.getRoomNo());
                if (info != null) {
                    List<Defined.Position> seated = new java.util.ArrayList<>(info.getAnchorsList());
                    seated.addAll(info.getComperesList());
                    seated.addAll(info.getSeatsList());
                    for (Defined.Position p : seated) if (p.getUser().getUserStatus() == ROLES.get(m.getType())) list.addEntries(p.getUser());
                }
            } else {
                return;
            }
            socket.send(channel, 6206, list.build());
        } else if (f.protoNum == 6203) {
            Live.CChangeRoom m = Live.CChangeRoom.parseFrom(f.body);
            // the room's new settings go out to every app in the room (a 6202 would enter the room anew)
            Live.SRoomInfo info = infos.computeIfPresent(m.getRoom().getRoomNo(),
                    (r, i) -> i.toBuilder().setRoom(i.getRoom().toBuilder().mergeFrom(m.getRoom())).build());
            socket.push(6204, 0, Live.SChangeRoom.newBuilder().setRoom(info == null ? m.getRoom() : info.getRoom()).setType(m.getType()).build());
        } else if (f.protoNum == 6257) {
            String room = Live.CCloseRoom.parseFrom(f.body).getRoomNo();
            Long start = opened.remove(room);
            infos.remove(room);
            socket.push(6200, 0, Live.SLiveFinish.newBuilder().setRoomNo(room)
                    .setLiveTime(start == null ? 0 : (int) ((System.currentTimeMillis() - start) / 1000))
                    .setEntryUserCount(online(room).size()).setGiftUserCount(givers.getOrDefault(room, List.of()).size())
                    .setOwnerLeave(uid.equals(room)).build());
            givers.remove(room);
        } else if (f.protoNum == 7002) {
            Item.CGiftGive m = Item.CGiftGive.parseFrom(f.body);
            List<String> in = givers.computeIfAbsent(m.getRoomNo(), r -> new CopyOnWriteArrayList<>());
            if (!in.contains(uid)) in.add(uid);
            gift(channel, uid, m);
        } else if (f.protoNum == 7004) {
            // a make-fun (抖一抖) in a live, story or spy room goes to every app in it
            Item.CMakefun m = Item.CMakefun.parseFrom(f.body);
            socket.push(7104, 0, Item.SMakefun.newBuilder().setRoomNo(m.getRoomNo()).setItemId(m.getItemId()).setFromId(uid).setToId(m.getToId()).build());
        } else if (f.protoNum == 6227) {
            Live.CSongListManage m = Live.CSongListManage.parseFrom(f.body);
            // an added song gets its place's id in the room's queue
            Live.SongItem song = m.getOp() == Live.SongListOp.SONG_ADD ? m.getSong().toBuilder().setId(songIds.incrementAndGet()).build() : m.getSong();
            socket.push(6228, 0, Live.SSongListManage.newBuilder().setRoomNo(m.getRoomNo()).setOp(m.getOp()).setSong(song).build());
        } else if (f.protoNum == 6231) {
            Live.CKtvState m = Live.CKtvState.parseFrom(f.body);
            socket.push(6232, 0, Live.SKtvState.newBuilder().setRoomNo(m.getRoomNo()).setIsOpen(m.getIsOpen()).build());
        } else if (f.protoNum == 4054) {
            trueWord(channel, Room.CTrueWordOp.parseFrom(f.body));
        } else if (f.protoNum == 4002) {
            // a user leaving (a story, island or live room) gives up a seat and the mic queue; the room hears it
            Room.CLeaveRoom m = Room.CLeaveRoom.parseFrom(f.body);
            seats(m.getRoomNo()).values().remove(uid);
            queue(m.getRoomNo()).remove(uid);
            socket.push(4105, 0, Room.SLeaveRoom.newBuilder().setRoomNo(m.getRoomNo()).setGameType(m.getGameType()).setUserId(uid).build());
        } else if (f.protoNum == 6235 || f.protoNum == 6260 || f.protoNum == 6261) {
            liveGames.answer(channel, uid, f);
        } else if (f.protoNum == 6209) {
            Live.CSeatSetting m = Live.CSeatSetting.parseFrom(f.body);
            socket.push(6210, 0, Live.SSeatSetting.newBuilder().setRoomNo(m.getRoomNo()).setType(m.getType()).setNum(m.getNum()).build());
        } else if (f.protoNum == 6603) {
            wedding.action(uid, Wed.CWeddingAction.parseFrom(f.body));
        } else if (f.protoNum == 6605) {
            wedding.close(uid, Wed.CWeddingClose.parseFrom(f.body));
        } else if (f.protoNum == 4049) {
            wedding.fuel(channel, uid, Room.CFuel.parseFrom(f.body));
        } else if (f.protoNum == 4051) {
            wedding.result(channel, uid, Room.CStellarResult.parseFrom(f.body));
        }
    }

    /**
     * A room gift: each receiver (those named, or for a range those seated (1) or in the room (2), less the giver) paid
     * for as POST /v1/gift pays it, the giver's coins after it (SItemChange 7103) to the giver's app and the gift
     * (SGiftReceive 7102) to every app, one for each receiver named or one for the range; short of coins, refused to the
     * giver's app with code 511 (as POST /v1/gift refuses it) and nothing more.
     */
    private void gift(Channel channel, String uid, Item.CGiftGive m) {
        JsonObject meta = socket.server.find("chatx_gift_metas.json", m.getGiftId());
        if (meta == null) return;
        String room = m.getRoomNo();
        List<String> to = new java.util.ArrayList<>(m.getRevRange() == 0 ? m.getReceiveIdsList() : m.getRevRange() == 1 ? seated(room) : online(room));
        if (m.getRevRange() != 0) to.remove(uid);
        int price = StoreRoutes.price(meta, m.getGiftNum(), m.getGiftCat());
        for (String r : to) {
            JsonObject paid = StoreRoutes.sendGift(socket.server, uid, meta, m.getGiftNum(), price, r);
            if (paid == null) {
                socket.send(channel, 7102, 511, null);
                return;
            }
            socket.send(channel, 7103, Item.SItemChange.newBuilder().setItemId("10001").setAmount(-price)
                    .setAfterBalance(paid.getAsJsonArray("loot").get(0).getAsJsonObject().get("afterAmount").getAsInt()).build());
            if (m.getRevRange() == 0) socket.push(7102, 0, gift(socket.server, room, m.getGiftId(), m.getGiftNum(), brief(uid), brief(r)).setGiftType(m.getGiftType()).build());
        }
        if (m.getRevRange() != 0 && !to.isEmpty()) {
            socket.push(7102, 0, gift(socket.server, room, m.getGiftId(), m.getGiftNum(), brief(uid), Defined.PlayerBrief.getDefaultInstance())
                    .setGiftType(m.getGiftType()).setRevRange(m.getRevRange()).build());
        }
    }

    /** A gift (SGiftReceive) of the room as the apps show it: the chat row reads 送给 the receiver, the gift's name x num. */
    static Item.SGiftReceive.Builder gift(StandInServer server, String room, String giftId, int num, Defined.PlayerBrief giver, Defined.PlayerBrief receiver) {
        JsonObject meta = server.find("meta_gifts.json", giftId);
        String name = meta == null ? giftId : meta.get("name").getAsString();
        return Item.SGiftReceive.newBuilder().setRoomNo(room).setGiftId(giftId).setGiftName(name).setGiftNum(num).setMsg(name + "x" + num)
                .setGiverId(giver.getUserId()).setGiverNick(giver.getNickName()).setGiverAvatar(giver.getAvatar())
                .setReceiveId(receiver.getUserId()).setReceiveNick(receiver.getNickName()).setRecAvatar(receiver.getAvatar());
    }

    private void microphone(String uid, Room.CMicrophoneManage m) {
        String room = m.getRoomNo();
        String target = m.getTargetUserId().isEmpty() ? uid : m.getTargetUserId();
        Room.SMicrophoneManage.Builder out = Room.SMicrophoneManage.newBuilder().setRoomNo(room).setOp(m.getOp()).setTargetUser(user(target));
        switch (m.getOp()) {
            case REQUEST_FOR_MICROPHONE:
                take(room, target, m.getToPositionType(), m.getToPositionNum(), out);
                break;
            case REQUEST_FOR_AUDIENCE:
                seats(room).values().remove(target);
                break;
            case REQUEST_FOR_ARRANGE:
                if (!queue(room).contains(target)) queue(room).add(target);
                break;
            case CANCEL_FOR_ARRANGE:
            case DELETE_FROM_ARRANGE:
                queue(room).remove(target);
                break;
            case INVITE_MICROPHONE:
                for (Map.Entry<Channel, String> e : uids.entrySet()) {
                    if (e.getValue().equals(target)) {
                        socket.send(e.getKey(), 4047, Room.SInviteMicrophone.newBuilder().setRoomNo(room)
                                .setOp(Defined.MicrophoneOp.INVITE_MICROPHONE).setFromUser(user(uid)).build());
                    }
                }
                return;
            case INVITE_MICROPHONE_REPLY:
                if (!m.getApproval()) return;
                out.setOp(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE);
                take(room, uid, Defined.PositionType.POSITION_SEAT, free(room), out);
                break;
            default:
                break;
        }
        socket.push(6212, 0, out.build());
    }

    /** Another user (a test's) asks for the room's first free guest seat, answered as an app's ask. */
    void enterSeat(String uid, String room) {
        microphone(uid, Room.CMicrophoneManage.newBuilder().setRoomNo(room).setOp(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE)
                .setTargetUserId(uid).setToPositionType(Defined.PositionType.POSITION_SEAT).setToPositionNum(free(room)).build());
    }

    /** Another user's (a test's) blind-date act, answered as an app's. */
    void act(String uid, SocketServer.Frame f) throws InvalidProtocolBufferException {
        liveGames.answer(null, uid, f);
    }

    private int free(String room) {
        int free = 1;
        while (seats(room).containsKey(free)) free++;
        return free;
    }

    private void trueWord(Channel channel, Room.CTrueWordOp m) {
        Map<Integer, Defined.TrueWordGame> list = games.computeIfAbsent(m.getRoomNo(), r -> new ConcurrentHashMap<>());
        Room.STrueWordOp.Builder out = Room.STrueWordOp.newBuilder().setRoomNo(m.getRoomNo()).setOpType(m.getOpType());
        if (m.hasCustomGame()) out.setCustomGame(m.getCustomGame());
        switch (m.getOpType()) {
            case GAME_LIST:
                socket.send(channel, 4055, out.addAllGameList(new java.util.TreeMap<>(list).values()).build());
                return;
            case ADD_GAME:
            case UPDATE_GAME:
                list.put(m.getCustomGame().getGameIndex(), m.getCustomGame());
                break;
            case PLAY_GAME:
                // the app names only the game's place in the list: the room answers the game kept there
                out.setCustomGame(list.getOrDefault(m.getCustomGame().getGameIndex(), m.getCustomGame()));
                break;
            case PUNISH:
                List<String> pool = PUNISHMENTS.get(m.getPunishType() == 0 ? 0 : 1);
                out.setPunish(Defined.Punish.newBuilder().setPunishType(m.getPunishType())
                        .setPunishDesc(pool.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(pool.size()))));
                break;
            default:
                break;
        }
        socket.push(4055, 0, out.build());
    }

    /** Those seated in the room: a spy room's players, in its info (hosts and guests) or on a seat taken since, each once. */
    private List<String> seated(String room) {
        List<String> out = socket.spy.seated(room);
        addSeatedInInfo(room, out);
        for (String u : seats(room).values()) if (!out.contains(u)) out.add(u);
        return out;
    }

    /** The users of the connected apps, then those seated in the room's info, each once. */
    private List<String> online(String room) {
        List<String> out = new java.util.ArrayList<>();
        for (String u : uids.values()) if (!out.contains(u)) out.add(u);
        addSeatedInInfo(room, out);
        return out;
    }

    /** Adds those seated in the room's info (hosts, then guests) who aren't in out yet. */
    private void addSeatedInInfo(String room, List<String> out) {
        Live.SRoomInfo info = infos.get(room);
        if (info == null) return;
        for (Defined.Position p : info.getAnchorsList()) if (p.hasUser() && !out.contains(p.getUser().getUserId())) out.add(p.getUser().getUserId());
        for (Defined.Position p : info.getSeatsList()) if (p.hasUser() && !out.contains(p.getUser().getUserId())) out.add(p.getUser().getUserId());
    }

    private void take(String room, String uid, Defined.PositionType type, int num, Room.SMicrophoneManage.Builder out) {
        seats(room).values().remove(uid);
        if (type == Defined.PositionType.POSITION_SEAT) seats(room).put(num, uid);
        queue(room).remove(uid);
        out.setToPosition(Defined.Position.newBuilder().setType(type).setNum(num).setUser(user(uid)).setOpen(true).setMicrophoneOpen(true));
    }

    private List<String> queue(String room) {
        return queues.computeIfAbsent(room, r -> new CopyOnWriteArrayList<>());
    }

    private Map<Integer, String> seats(String room) {
        return seats.computeIfAbsent(room, r -> new ConcurrentHashMap<>());
    }

    private Defined.User user(String uid) {
        return user(store, uid);
    }

    private Defined.PlayerBrief brief(String uid) {
        Defined.User u = user(uid);
        return Defined.PlayerBrief.newBuilder().setUserId(uid).setNickName(u.getNickName()).setAvatar(u.getAvatar()).build();
    }

    /** The user as the sign-in stored them. */
    static Defined.User user(Store store, String uid) {
        JsonObject u = store.get("users", uid);
        Defined.User.Builder b = Defined.User.newBuilder().setUserId(uid);
        if (u != null && u.has("nickname") && !u.get("nickname").isJsonNull()) b.setNickName(u.get("nickname").getAsString());
        if (u != null && u.has("avatar") && !u.get("avatar").isJsonNull()) b.setAvatar(u.get("avatar").getAsString());
        return b.build();
    }
}
