// Backend stand-in (not the real server): the story and island rooms' game actions (Oao.COaoAction,
// 7203) and their ready, card and vote frames (4003, 4033-4039) as the game server answers them on
// good input: messages go to the room, clues, hints and notes are kept per room number and read back
// on request; a round starts, ends and goes back to waiting; stand-in users ready and vote at once.
package standin;

import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Questions, chat, hints and stories come back to the room as Oao.SOaoMessage (7204) from the
 * sender; an answer, correction or story check carries the question or story it answers as its
 * parent, and a "yes" or marked answer becomes a clue. A hint request reaches the room as
 * Oao.SAskHint (7250), a recall as Oao.SRecallMsg (7222). The clue list (7206) and the note list
 * (7226) answer the sender; notes are added, deleted and moved to the public board (7230):
 * public notes go to the room, private ones to their writer, and the owner reads every player's.
 * Rounds: Room.CReadyOne (4003) -> Room.SReadyOne (4026) to the room; the owner's START_GAME, or every
 * seated non-owner ready in an island room whose story config says allReady, or every seated player
 * ready in a room whose owner is a stand-in user (stand-in users count as ready) -> the room's info with
 * GAMING and a new game id (7224), SGameStart (7216), SStatusStart (7202); an island round's dealing
 * waits for the owner's reading of the answer (FIRST_FINISH_VIEW_ANSWER, at once for a stand-in owner)
 * -> SOwnerFinishRead (7228). CHECK_STORY COMPLETE or END_GAME -> the info GAME_FINISHED with the
 * story's answer, SGameEnd (7212, viewAnswer); GET_GAME_RESULT -> SGameResult (7218) to the asker, then
 * the info WAITING to the room. Island cards: CDistributeIdCard (4033) deals the cards in seat order to
 * the seated non-owners -> SUidCardInfo (4034; none when canceled), CPublishIdCard (4035) ->
 * SPublishedUid (4036), CStartVote (4037) -> SStartVote (4038, 60 s; stand-in players vote for the
 * first other candidate), CVote (4039) -> SVoteResult (4040) once every seated non-owner voted.
 */
final class StoryGame {
    private static final class Room {
        long nextMsgId = 1;
        int nextNote = 1;
        final Map<Long, Oao.Message> messages = new ConcurrentHashMap<>();
        final List<Oao.OaoClue> clues = new ArrayList<>();
        final List<Oao.OaoHint> hints = new ArrayList<>();
        final List<Oao.OaoNote> publicNotes = new ArrayList<>();
        /** note index -> writer uid, and the private notes in writing order. */
        final Map<Integer, String> writers = new ConcurrentHashMap<>();
        final List<Oao.OaoNote> privateNotes = new ArrayList<>();
        /** The round: seated uids ready, dealt cards by uid, votes (voter -> target), how it ended. */
        final java.util.Set<String> ready = ConcurrentHashMap.newKeySet();
        final Map<String, com.zenmelin.wolf.common.protocol.Room.UidCard> cards = new java.util.LinkedHashMap<>();
        final Map<String, String> votes = new java.util.LinkedHashMap<>();
        Oao.OaoGameFinishType finish = Oao.OaoGameFinishType.OAO_GAME_FINISH_NO_RESULT;
        String winnerId = "";
    }

    /** Sends a message under a proto number, to the sender or to the whole room. */
    interface Out {
        void send(int protoNum, MessageLite message);
    }

    private final StandInServer server;
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();

    StoryGame(StandInServer server) {
        this.server = server;
    }

    synchronized void onAction(String uid, Oao.COaoAction a, Out sender, Out room) {
        Room r = rooms.computeIfAbsent(a.getRoomNo(), k -> new Room());
        Defined.Player me = player(uid);
        switch (a.getActionType()) {
            case OAO_ACTION_QUESTION:
                say(r, room, a, message(r, Oao.OaoMessageType.OAO_MESSAGE_TYPE_QUESTION, me).setContent(a.getContent()));
                break;
            case OAO_ACTION_COMMON_CHAT:
                say(r, room, a, message(r, Oao.OaoMessageType.OAO_MESSAGE_TYPE_COMMON, me).setContent(a.getContent()));
                break;
            case OAO_ACTION_WRITE_STORY:
                say(r, room, a, message(r, Oao.OaoMessageType.OAO_MESSAGE_TYPE_WRITE_STORY, me).setContent(a.getContent()));
                break;
            case OAO_ACTION_HINT:
                r.hints.add(Oao.OaoHint.newBuilder().setIndex(r.hints.size() + 1).setContent(a.getContent()).build());
                say(r, room, a, message(r, Oao.OaoMessageType.OAO_MESSAGE_TYPE_HINT, me).setContent(a.getContent()));
                break;
            case OAO_ACTION_ANSWER:
            case OAO_ACTION_CORRECT: {
                Oao.Message question = r.messages.get(a.getMsgId());
                String content = question != null ? question.getContent() : a.getContent();
                if (a.getAnswer() == Oao.OaoAnswerType.OAO_ANSWER_TYPE_YES || a.getMark()) {
                    r.clues.add(Oao.OaoClue.newBuilder().setIndex(r.clues.size() + 1).setQuestion(content)
                            .setAnswerType(a.getAnswer()).setMark(a.getMark()).build());
                }
                Oao.Message.Builder answer = message(r, a.getActionType() == Oao.OaoActionType.OAO_ACTION_ANSWER
                        ? Oao.OaoMessageType.OAO_MESSAGE_TYPE_ANSWER : Oao.OaoMessageType.OAO_MESSAGE_TYPE_CORRECT, me)
                        .setParentId(a.getMsgId()).setParentContent(content).setAnswerType(a.getAnswer()).setMark(a.getMark());
                if (question != null) answer.setParentPlayer(question.getPlayer());
                say(r, room, a, answer);
                break;
            }
            case OAO_ACTION_CHECK_STORY: {
                Oao.Message story = r.messages.get(a.getMsgId());
                Oao.Message.Builder check = message(r, Oao.OaoMessageType.OAO_MESSAGE_TYPE_CHECK_STORY, me)
                        .setParentId(a.getMsgId()).setCheckStoryType(a.getCheckType());
                if (story != null) check.setParentContent(story.getContent()).setParentPlayer(story.getPlayer());
                say(r, room, a, check);
                if (a.getCheckType() == Oao.OaoCheckStoryType.OAO_CHECK_STORY_TYPE_COMPLETE) {
                    end(a.getRoomNo(), r, Oao.OaoGameFinishType.OAO_GAME_FINISH_COMPLETE, story != null ? story.getPlayer().getUid() : "", room);
                }
                break;
            }
            case OAO_ACTION_END_GAME:
                end(a.getRoomNo(), r, Oao.OaoGameFinishType.OAO_GAME_FINISH_INCOMPLETE, "", room);
                break;
            case OAO_ACTION_START_GAME:
                if (owner(a.getRoomNo(), uid) && status(a.getRoomNo()) == Oao.OaoStatus.OAO_STATUS_WAITING) start(a.getRoomNo(), r, room);
                break;
            case OAO_ACTION_FIRST_FINISH_VIEW_ANSWER:
                if (owner(a.getRoomNo(), uid)) room.send(7228, Oao.SOwnerFinishRead.newBuilder().setRoomNo(a.getRoomNo()).build());
                break;
            case OAO_ACTION_GET_GAME_RESULT: {
                Oao.SRoomInfo info = server.socket().roomInfo(a.getRoomNo());
                if (info == null) break;
                sender.send(7218, Oao.SGameResult.newBuilder().setRoomNo(a.getRoomNo()).setFinishType(r.finish)
                        .setScript(info.getStatusInfo().getScript()).setWinnerId(r.winnerId).build());
                if (info.getStatusInfo().getStatusType() == Oao.OaoStatus.OAO_STATUS_GAME_FINISHED) {
                    room.send(7224, info.toBuilder().setStatusInfo(info.getStatusInfo().toBuilder()
                            .setStatusType(Oao.OaoStatus.OAO_STATUS_WAITING).clearMsgs()).build());
                }
                break;
            }
            case OAO_ACTION_RECALL:
                r.messages.remove(a.getMsgId());
                room.send(7222, Oao.SRecallMsg.newBuilder().setRoomNo(a.getRoomNo()).setMsgId(a.getMsgId()).build());
                break;
            case OAO_ACTION_ASK_FOR_HINT:
                room.send(7250, Oao.SAskHint.newBuilder().setRoomNo(a.getRoomNo()).build());
                break;
            case OAO_ACTION_GET_CLUE_LIST:
                sender.send(7206, Oao.SClueList.newBuilder().setRoomNo(a.getRoomNo()).addAllClues(r.clues).addAllHints(r.hints).build());
                break;
            case OAO_ACTION_NOTE_OP:
                note(r, uid, a, sender, room);
                break;
            default:
                break;
        }
    }

    /** A room frame (ready, cards, vote) of a story or island room this stand-in keeps; false for any other room. */
    synchronized boolean onRoomFrame(String uid, int protoNum, byte[] body, Out room) throws com.google.protobuf.InvalidProtocolBufferException {
        String roomNo = com.zenmelin.wolf.common.protocol.Room.CReadyOne.parseFrom(body).getRoomNo(); // field 1 of each
        Oao.SRoomInfo info = server.socket().roomInfo(roomNo);
        if (info == null) return false;
        Room r = rooms.computeIfAbsent(roomNo, k -> new Room());
        switch (protoNum) {
            case 4003: {
                boolean action = com.zenmelin.wolf.common.protocol.Room.CReadyOne.parseFrom(body).getAction();
                if (action) r.ready.add(uid); else r.ready.remove(uid);
                room.send(4026, com.zenmelin.wolf.common.protocol.Room.SReadyOne.newBuilder().setRoomNo(roomNo).setUid(uid).setAction(action).build());
                String owner = info.getOwner().getUid();
                boolean standInOwner = !server.socket().signedIn(owner);
                boolean allReady = info.getGameType() == com.zenmelin.wolf.common.protocol.Defined.GameType.HGD
                        && info.getStatusInfo().getScript().getConfig().replace(" ", "").contains("\"allReady\":true");
                if (info.getStatusInfo().getStatusType() != Oao.OaoStatus.OAO_STATUS_WAITING || !(standInOwner || allReady)) break;
                for (String seated : seated(info)) {
                    if (!r.ready.contains(seated) && server.socket().signedIn(seated) && (standInOwner || !seated.equals(owner))) return true;
                }
                start(roomNo, r, room);
                break;
            }
            case 4033: {
                com.zenmelin.wolf.common.protocol.Room.CDistributeIdCard deal = com.zenmelin.wolf.common.protocol.Room.CDistributeIdCard.parseFrom(body);
                r.cards.clear();
                com.zenmelin.wolf.common.protocol.Room.SUidCardInfo.Builder out = com.zenmelin.wolf.common.protocol.Room.SUidCardInfo.newBuilder().setRoomNo(roomNo);
                if (!deal.getCanceled()) {
                    List<String> deck = new ArrayList<>();
                    for (Defined.HgdIdCard c : deal.getIdCardsList()) {
                        for (int i = 0; i < c.getNumber(); i++) deck.add(c.getIdName());
                    }
                    for (String seated : seated(info)) {
                        if (seated.equals(info.getOwner().getUid()) || r.cards.size() >= deck.size()) continue;
                        r.cards.put(seated, com.zenmelin.wolf.common.protocol.Room.UidCard.newBuilder().setUid(seated).setIdName(deck.get(r.cards.size())).build());
                    }
                    out.addAllIdCards(deal.getIdCardsList()).addAllUidCards(r.cards.values());
                }
                room.send(4034, out.build());
                break;
            }
            case 4035: {
                String published = com.zenmelin.wolf.common.protocol.Room.CPublishIdCard.parseFrom(body).getUid();
                com.zenmelin.wolf.common.protocol.Room.UidCard card = r.cards.get(published);
                if (card != null) r.cards.put(published, card.toBuilder().setOpened(true).build());
                room.send(4036, com.zenmelin.wolf.common.protocol.Room.SPublishedUid.newBuilder().setRoomNo(roomNo).setUid(published).build());
                break;
            }
            case 4037: {
                List<String> candidates = com.zenmelin.wolf.common.protocol.Room.CStartVote.parseFrom(body).getUidsList();
                r.votes.clear();
                room.send(4038, com.zenmelin.wolf.common.protocol.Room.SStartVote.newBuilder().setRoomNo(roomNo)
                        .setEndTime(System.currentTimeMillis() + 60_000).addAllUids(candidates).build());
                // stand-in players vote at once, for the first candidate that isn't themselves
                for (String seated : seated(info)) {
                    if (seated.equals(info.getOwner().getUid()) || server.socket().signedIn(seated)) continue;
                    for (String c : candidates) {
                        if (!c.equals(seated)) {
                            r.votes.put(seated, c);
                            break;
                        }
                    }
                }
                voteResult(roomNo, r, info, room);
                break;
            }
            case 4039:
                r.votes.put(uid, com.zenmelin.wolf.common.protocol.Room.CVote.parseFrom(body).getTargetUid());
                voteResult(roomNo, r, info, room);
                break;
            default:
                return false;
        }
        return true;
    }

    /** Once every seated non-owner voted: SVoteResult (4040), each target with its voters. */
    private void voteResult(String roomNo, Room r, Oao.SRoomInfo info, Out room) {
        for (String seated : seated(info)) {
            if (!seated.equals(info.getOwner().getUid()) && !r.votes.containsKey(seated)) return;
        }
        Map<String, com.zenmelin.wolf.common.protocol.Room.VoteEntry.Builder> entries = new java.util.LinkedHashMap<>();
        r.votes.forEach((from, to) -> entries.computeIfAbsent(to, k -> com.zenmelin.wolf.common.protocol.Room.VoteEntry.newBuilder().setToUid(k)).addFromUids(from));
        com.zenmelin.wolf.common.protocol.Room.SVoteResult.Builder result = com.zenmelin.wolf.common.protocol.Room.SVoteResult.newBuilder().setRoomNo(roomNo);
        entries.values().forEach(result::addVoteEntries);
        r.votes.clear();
        room.send(4040, result.build());
    }

    /** The round starts: the info GAMING with a new game id, SGameStart, SStatusStart; a stand-in island owner reads the answer at once. */
    private void start(String roomNo, Room r, Out room) {
        Oao.SRoomInfo info = server.socket().roomInfo(roomNo);
        long gameId = server.nextId("storyGame");
        r.ready.clear();
        r.cards.clear();
        r.votes.clear();
        r.finish = Oao.OaoGameFinishType.OAO_GAME_FINISH_NO_RESULT;
        r.winnerId = "";
        room.send(7224, info.toBuilder().setStatusInfo(info.getStatusInfo().toBuilder().setGameId(gameId)
                .setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING).clearMsgs()).build());
        room.send(7216, Oao.SGameStart.newBuilder().setRoomNo(roomNo).setGameId(gameId).build());
        room.send(7202, Oao.SStatusStart.newBuilder().setRoomNo(roomNo).setOaoStatus(Oao.OaoStatus.OAO_STATUS_GAMING).build());
        if (info.getGameType() == Defined.GameType.HGD && !server.socket().signedIn(info.getOwner().getUid())) {
            room.send(7228, Oao.SOwnerFinishRead.newBuilder().setRoomNo(roomNo).build());
        }
    }

    /** The round ends: the info GAME_FINISHED (its story with the answer), SGameEnd with the answer to view. */
    private void end(String roomNo, Room r, Oao.OaoGameFinishType finish, String winnerId, Out room) {
        Oao.SRoomInfo info = server.socket().roomInfo(roomNo);
        if (info == null || info.getStatusInfo().getStatusType() != Oao.OaoStatus.OAO_STATUS_GAMING) return;
        r.finish = finish;
        r.winnerId = winnerId;
        Oao.OaoStatusInfo.Builder status = info.getStatusInfo().toBuilder().setStatusType(Oao.OaoStatus.OAO_STATUS_GAME_FINISHED);
        Oao.OaoScript script = info.getStatusInfo().getScript();
        JsonObject story = server.find(info.getGameType() == Defined.GameType.HGD ? "island_questions.json" : "games_stories.json",
                String.valueOf(script.getScriptId()));
        if (script.getAnswer().isEmpty() && story != null && story.has("answer")) {
            status.setScript(script.toBuilder().setAnswer(story.get("answer").getAsString()));
        }
        room.send(7224, info.toBuilder().setStatusInfo(status).build());
        room.send(7212, Oao.SGameEnd.newBuilder().setRoomNo(roomNo).setFinishType(finish).setViewAnswer(true).build());
    }

    private static List<String> seated(Oao.SRoomInfo info) {
        List<String> out = new ArrayList<>();
        for (Defined.Position p : info.getSeatsList()) {
            if (p.hasUser() && !p.getUser().getUserId().isEmpty()) out.add(p.getUser().getUserId());
        }
        return out;
    }

    private Oao.OaoStatus status(String roomNo) {
        Oao.SRoomInfo info = server.socket().roomInfo(roomNo);
        return info == null ? Oao.OaoStatus.OAO_STATUS_UNKNOWN : info.getStatusInfo().getStatusType();
    }

    private void note(Room r, String uid, Oao.COaoAction a, Out sender, Out room) {
        boolean owner = owner(a.getRoomNo(), uid);
        switch (a.getEntityOpType()) {
            case ENTITY_OP_LIST: {
                Oao.SNoteList.Builder list = Oao.SNoteList.newBuilder().setRoomNo(a.getRoomNo()).addAllPublicNotes(r.publicNotes);
                for (Oao.OaoNote n : r.privateNotes) {
                    if (owner || uid.equals(r.writers.get(n.getIndex()))) list.addPrivateNotes(n);
                }
                sender.send(7226, list.build());
                break;
            }
            case ENTITY_OP_ADD: {
                Oao.OaoNote n = Oao.OaoNote.newBuilder().setIndex(r.nextNote++).setContent(a.getContent()).build();
                if (a.getNoteType() == Oao.NoteType.OAO_NOTE_PUBLIC) {
                    r.publicNotes.add(n);
                    room.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PUBLIC, Defined.EntityOpType.ENTITY_OP_ADD, n));
                } else {
                    r.privateNotes.add(n);
                    r.writers.put(n.getIndex(), uid);
                    sender.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PRIVATE, Defined.EntityOpType.ENTITY_OP_ADD, n));
                }
                break;
            }
            case ENTITY_OP_DELETE: {
                List<Oao.OaoNote> notes = a.getNoteType() == Oao.NoteType.OAO_NOTE_PUBLIC ? r.publicNotes : r.privateNotes;
                Oao.OaoNote n = find(notes, a.getNoteIndex());
                if (n == null) break;
                notes.remove(n);
                if (a.getNoteType() == Oao.NoteType.OAO_NOTE_PUBLIC) {
                    room.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PUBLIC, Defined.EntityOpType.ENTITY_OP_DELETE, n));
                    // a public note taken from a private one puts its source back as not added
                    Oao.OaoNote source = find(r.privateNotes, n.getFromIndex());
                    if (source != null) {
                        r.privateNotes.set(r.privateNotes.indexOf(source), source.toBuilder().setAdded(false).build());
                        sender.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PRIVATE, Defined.EntityOpType.ENTITY_OP_TRANSFORM, n));
                    }
                } else {
                    sender.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PRIVATE, Defined.EntityOpType.ENTITY_OP_DELETE, n));
                }
                break;
            }
            case ENTITY_OP_TRANSFORM: {
                // a private note copied to the public board; the private one is marked added
                Oao.OaoNote source = find(r.privateNotes, a.getNoteIndex());
                if (source == null || source.getAdded()) break;
                Oao.OaoNote added = source.toBuilder().setAdded(true).build();
                r.privateNotes.set(r.privateNotes.indexOf(source), added);
                Oao.OaoNote copy = Oao.OaoNote.newBuilder().setIndex(r.nextNote++).setFromIndex(source.getIndex())
                        .setContent(source.getContent()).build();
                r.publicNotes.add(copy);
                room.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PUBLIC, Defined.EntityOpType.ENTITY_OP_ADD, copy));
                sender.send(7230, changed(a, Oao.NoteType.OAO_NOTE_PRIVATE, Defined.EntityOpType.ENTITY_OP_TRANSFORM, added));
                break;
            }
            default:
                break;
        }
    }

    private static Oao.OaoNote find(List<Oao.OaoNote> notes, int index) {
        for (Oao.OaoNote n : notes) {
            if (n.getIndex() == index) return n;
        }
        return null;
    }

    private static Oao.SNoteChanged changed(Oao.COaoAction a, Oao.NoteType type, Defined.EntityOpType op, Oao.OaoNote n) {
        return Oao.SNoteChanged.newBuilder().setRoomNo(a.getRoomNo()).setNoteType(type).setOpType(op).setNote(n).build();
    }

    private Oao.Message.Builder message(Room r, Oao.OaoMessageType type, Defined.Player from) {
        return Oao.Message.newBuilder().setMsgId(r.nextMsgId++).setType(type).setPlayer(from)
                .setCreateTs(System.currentTimeMillis());
    }

    private void say(Room r, Out room, Oao.COaoAction a, Oao.Message.Builder m) {
        Oao.Message built = m.build();
        r.messages.put(built.getMsgId(), built);
        room.send(7204, Oao.SOaoMessage.newBuilder().setRoomNo(a.getRoomNo()).setMsg(built).build());
    }

    /** The player as the account keeps it (id, nickname, avatar). */
    private Defined.Player player(String uid) {
        Defined.Player.Builder p = Defined.Player.newBuilder().setUid(uid);
        JsonObject user = server.store().get("users", uid);
        if (user != null) {
            if (user.has("nickname")) p.setNickname(user.get("nickname").getAsString());
            if (user.has("avatar")) p.setAvatar(user.get("avatar").getAsString());
        }
        return p.build();
    }

    /** Whether uid owns the room, as the last room info sent for it says. */
    private boolean owner(String roomNo, String uid) {
        Oao.SRoomInfo info = server.socket().roomInfo(roomNo);
        return info != null && uid.equals(info.getOwner().getUid());
    }
}
