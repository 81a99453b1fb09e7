// Backend stand-in (not the real server): the spy rooms (spy_rooms.json) and their round as the game server
// plays it: readies (Room.CReadyOne, 4003, game type SPY), the round's statuses (Spy.SStatusStart, 7403) and
// the players' descriptions and votes (Spy.CSpyAction, 7404, answered with Spy.SSpyMessage, 7405). Its other
// players are stand-in users who are ready at once, describe with a fixed phrase and vote for the first
// candidate other than themselves.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Spy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A room's info is Spy.SRoomInfo (7402): waiting, its stand-in users seated and ready, a searching user seated
 * after them. A ready or unready (4003) goes to the room as Room.SReadyOne (4026); once every seated player is
 * ready the round runs as 7403 to the room: GAME_START, SHOW_WORD (to each app player its own word), DESC_WORD
 * (the alive may describe); a description (7404 DESC_WORD) goes to the room as 7405 (type DESC), a chat line
 * (COMMON_CHAT) as 7405 (type COMMON). When every alive player described: VOTE (the alive vote on the alive); when
 * every alive player voted: VOTE_INFO (who voted whom), VOTE_RESULT (the one with most votes is out with his card,
 * none on a tie) and, when the spy is out (the others win) or only two are left (the spy wins), GAME_FINISHED with
 * both words, else the next round's DESC_WORD. After the result the room waits again (WAITING), nobody ready but
 * the stand-in users.
 */
final class SpyGame {
    private static final class Game {
        final String roomNo, goodWord, badWord, spy, desc;
        final Defined.Player owner;
        final List<Defined.User> seats = new ArrayList<>();
        final List<String> standIns = new ArrayList<>(), ready = new ArrayList<>(), alive = new ArrayList<>(), described = new ArrayList<>();
        /** voter -> voted, in voting order. */
        final Map<String, String> votes = new LinkedHashMap<>();
        /** The app players' own channels, for their words. */
        final Map<String, StoryGame.Out> own = new ConcurrentHashMap<>();
        Spy.SpyStatus status = Spy.SpyStatus.SPY_STATUS_WAITING;
        long gameId;
        int round;
        StoryGame.Out room;

        Game(JsonObject r) {
            roomNo = r.get("roomNo").getAsString();
            goodWord = r.get("goodWord").getAsString();
            badWord = r.get("badWord").getAsString();
            spy = r.get("spy").getAsString();
            desc = r.get("desc").getAsString();
            for (JsonElement e : r.getAsJsonArray("players")) {
                JsonObject p = e.getAsJsonObject();
                seats.add(Defined.User.newBuilder().setUserId(p.get("uid").getAsString()).setNickName(p.get("nickname").getAsString()).setReady(true).build());
                standIns.add(p.get("uid").getAsString());
            }
            ready.addAll(standIns);
            owner = Defined.Player.newBuilder().setUid(seats.get(0).getUserId()).setNickname(seats.get(0).getNickName()).build();
        }
    }

    private final StandInServer server;
    private final Map<String, Game> games = new LinkedHashMap<>();

    SpyGame(StandInServer server) {
        this.server = server;
    }

    /** The spy rooms' infos. */
    synchronized List<MessageLite> rooms() {
        if (games.isEmpty()) {
            for (JsonElement e : server.loadJson("spy_rooms.json").getAsJsonObject().getAsJsonArray("rooms")) {
                Game g = new Game(e.getAsJsonObject());
                games.put(g.roomNo, g);
            }
        }
        List<MessageLite> out = new ArrayList<>();
        for (Game g : games.values()) out.add(info(g));
        return out;
    }

    /** The room's info with uid seated: a waiting room seats a user who isn't yet. */
    synchronized Spy.SRoomInfo seat(String uid, Spy.SRoomInfo room) {
        Game g = games.get(room.getRoomNo());
        boolean seated = false;
        for (Defined.User u : g.seats) seated |= u.getUserId().equals(uid);
        if (!seated && !uid.isEmpty() && g.status == Spy.SpyStatus.SPY_STATUS_WAITING) g.seats.add(LiveRoomSocket.user(server.store(), uid));
        return info(g);
    }

    /** The uids seated in the spy room roomNo, none for another room. */
    synchronized List<String> seated(String roomNo) {
        List<String> out = new ArrayList<>();
        if (games.containsKey(roomNo)) for (Defined.User u : games.get(roomNo).seats) out.add(u.getUserId());
        return out;
    }

    private Spy.SRoomInfo info(Game g) {
        Spy.SRoomInfo.Builder b = Spy.SRoomInfo.newBuilder().setRoomNo(g.roomNo).setGameType(Defined.GameType.SPY).setOwner(g.owner)
                .setChannelKey("spy-" + g.roomNo).setUserCount(g.seats.size()).setUserCountMax(6)
                .setStatusInfo(Spy.StatusInfo.newBuilder().setStatusType(g.status).setGameId(g.gameId));
        for (int i = 0; i < g.seats.size(); i++) {
            Defined.User u = g.seats.get(i).toBuilder().setReady(g.ready.contains(g.seats.get(i).getUserId())).build();
            b.addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(i + 1).setUser(u));
        }
        return b.build();
    }

    /** 4003 with game type SPY: ready or unready; the round starts once every seated player is ready. */
    synchronized void onReady(String uid, Room.CReadyOne r, StoryGame.Out sender, StoryGame.Out room) {
        Game g = games.get(r.getRoomNo());
        if (g == null || g.status != Spy.SpyStatus.SPY_STATUS_WAITING) return;
        g.own.put(uid, sender);
        g.room = room;
        g.ready.remove(uid);
        if (r.getAction()) g.ready.add(uid);
        room.send(4026, Room.SReadyOne.newBuilder().setRoomNo(g.roomNo).setUid(uid).setAction(r.getAction()).build());
        if (g.ready.size() < g.seats.size()) return;
        g.gameId = server.nextId("spyGame");
        g.round = 1;
        g.alive.clear();
        for (Defined.User u : g.seats) g.alive.add(u.getUserId());
        status(g, Spy.SpyStatus.SPY_STATUS_GAME_START, 2000, null);
        server.socket().later(() -> showWord(g), 2);
    }

    private synchronized void showWord(Game g) {
        g.status = Spy.SpyStatus.SPY_STATUS_SHOW_WORD;
        for (Map.Entry<String, StoryGame.Out> e : g.own.entrySet()) {
            e.getValue().send(ParseRegistryMap.SPY_ROOM_START, start(g, 3000).setWord(word(g, e.getKey())).build());
        }
        server.socket().later(() -> describe(g), 3);
    }

    /** DESC_WORD: the alive may describe; the stand-in users do at once. */
    private synchronized void describe(Game g) {
        g.described.clear();
        status(g, Spy.SpyStatus.SPY_STATUS_DESC_WORD, 60000, s -> s.addAllCanDescUids(g.alive));
        for (String uid : g.standIns) {
            if (g.alive.contains(uid)) say(g, uid, Spy.SpyMessageType.SPY_MESSAGE_TYPE_DESC, g.desc);
        }
    }

    /** 7404: a description, a chat line or a vote. */
    synchronized void onAction(String uid, Spy.CSpyAction a, StoryGame.Out sender, StoryGame.Out room) {
        Game g = games.get(a.getRoomNo());
        if (g == null) return;
        g.own.put(uid, sender);
        g.room = room;
        switch (a.getActionType()) {
            case SPY_ACTION_DESC_WORD:
                if (g.status == Spy.SpyStatus.SPY_STATUS_DESC_WORD && g.alive.contains(uid)) say(g, uid, Spy.SpyMessageType.SPY_MESSAGE_TYPE_DESC, a.getContent());
                break;
            case SPY_ACTION_COMMON_CHAT:
                say(g, uid, Spy.SpyMessageType.SPY_MESSAGE_TYPE_COMMON, a.getContent());
                break;
            case SPY_ACTION_VOTE:
                if (g.status == Spy.SpyStatus.SPY_STATUS_VOTE && g.alive.contains(uid)) vote(g, uid, a.getTargetUid());
                break;
            default:
                break;
        }
    }

    /** A line to the room (7405); when it is the last alive player's description, the vote starts. */
    private void say(Game g, String uid, Spy.SpyMessageType type, String content) {
        Defined.Player.Builder p = Defined.Player.newBuilder().setUid(uid);
        for (Defined.User u : g.seats) {
            if (u.getUserId().equals(uid)) p.setNickname(u.getNickName()).setAvatar(u.getAvatar());
        }
        g.room.send(ParseRegistryMap.SPY_ROOM_MESSAGE, Spy.SSpyMessage.newBuilder().setRoomNo(g.roomNo)
                .setMsg(Spy.Message.newBuilder().setMsgId(server.nextId("spyMessage")).setType(type).setPlayer(p).setContent(content)
                        .setCreateTs(System.currentTimeMillis())).build());
        if (type != Spy.SpyMessageType.SPY_MESSAGE_TYPE_DESC || g.described.contains(uid)) return;
        g.described.add(uid);
        if (g.described.size() < g.alive.size()) return;
        g.votes.clear();
        status(g, Spy.SpyStatus.SPY_STATUS_VOTE, 60000, s -> s.addAllToUids(g.alive).addAllFromUids(g.alive));
        for (String voter : g.standIns) {
            if (!g.alive.contains(voter)) continue;
            for (String target : g.alive) {
                if (!target.equals(voter)) {
                    vote(g, voter, target);
                    break;
                }
            }
        }
    }

    /** A vote; the last alive player's vote ends the vote: VOTE_INFO, then VOTE_RESULT, then the result or the next round. */
    private void vote(Game g, String voter, String target) {
        g.votes.put(voter, target);
        if (g.votes.size() < g.alive.size()) return;
        Map<String, List<String>> by = new LinkedHashMap<>();
        for (String uid : g.alive) by.put(uid, new ArrayList<>());
        for (Map.Entry<String, String> v : g.votes.entrySet()) by.computeIfAbsent(v.getValue(), k -> new ArrayList<>()).add(v.getKey());
        String out = null;
        boolean tie = false;
        for (Map.Entry<String, List<String>> e : by.entrySet()) {
            if (out == null || e.getValue().size() > by.get(out).size()) {
                out = e.getKey();
                tie = false;
            } else if (e.getValue().size() == by.get(out).size()) {
                tie = true;
            }
        }
        status(g, Spy.SpyStatus.SPY_STATUS_VOTE_INFO, 2000, s -> {
            for (Map.Entry<String, List<String>> e : by.entrySet()) {
                if (!e.getValue().isEmpty()) s.addVoteEntries(Spy.VoteEntry.newBuilder().setToUid(e.getKey()).addAllFromUids(e.getValue()));
            }
        });
        String gone = tie ? null : out;
        server.socket().later(() -> result(g, gone), 2);
    }

    private synchronized void result(Game g, String out) {
        status(g, Spy.SpyStatus.SPY_STATUS_VOTE_RESULT, 2000, s -> {
            if (out != null) s.addOutUids(card(g, out, true));
        });
        if (out != null) g.alive.remove(out);
        boolean spyOut = !g.alive.contains(g.spy);
        if (!spyOut && g.alive.size() > 2) {
            g.round++;
            server.socket().later(() -> describe(g), 2);
            return;
        }
        server.socket().later(() -> finish(g, spyOut ? Spy.GameResult.SPY_GOOD_WIN : Spy.GameResult.SPY_BAD_WIN), 2);
    }

    /** GAME_FINISHED with both words; the room waits again after 5 s. */
    private synchronized void finish(Game g, Spy.GameResult result) {
        status(g, Spy.SpyStatus.SPY_STATUS_GAME_FINISHED, 5000, s -> s.setGameResult(result).setGoodWord(g.goodWord).setBadWord(g.badWord));
        g.ready.retainAll(g.standIns);
        server.socket().later(() -> {
            synchronized (this) {
                status(g, Spy.SpyStatus.SPY_STATUS_WAITING, 0, null);
            }
        }, 5);
    }

    private Defined.Uid2Card card(Game g, String uid, boolean dead) {
        return Defined.Uid2Card.newBuilder().setUid(uid).setIdName(word(g, uid)).setDead(dead).setIdentity(uid.equals(g.spy) ? 2 : 1).build();
    }

    private static String word(Game g, String uid) {
        return uid.equals(g.spy) ? g.badWord : g.goodWord;
    }

    private Spy.SStatusStart.Builder start(Game g, long millis) {
        return Spy.SStatusStart.newBuilder().setRoomNo(g.roomNo).setStatus(g.status).setRound(g.round)
                .setEndTs(System.currentTimeMillis() + millis);
    }

    /** The room enters a status: 7403 to the room, filled in by more. */
    private void status(Game g, Spy.SpyStatus status, long millis, java.util.function.Consumer<Spy.SStatusStart.Builder> more) {
        g.status = status;
        Spy.SStatusStart.Builder s = start(g, millis);
        if (more != null) more.accept(s);
        g.room.send(ParseRegistryMap.SPY_ROOM_START, s.build());
    }
}
