// Backend stand-in (not the real server): the story rooms' game actions (Oao.COaoAction, 7203) as
// the game server answers them on good input: messages go to the room, clues, hints and notes are
// kept per room number and read back on request.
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
