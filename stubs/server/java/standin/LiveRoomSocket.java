// Backend stand-in (not the real server): the voice room's messages on the gateway socket. Room chat goes out to
// every app in the room, seats, the mic queue, seat counts and mic invitations are answered as the room's
// server would, from the users the HTTP sign-in knows.
package standin;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Room;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.channel.Channel;

/**
 * Called by {@link SocketServer} for the frames of a validated app. Answers: CRoomMessage (4006) as SRoomMessage
 * (4103) to every app; CMicrophoneManage (6211) as SMicrophoneManage (6212) to every app (a seat taken, a user sent
 * to the audience, the mic queue joined or left; an accepted invitation takes the first free seat); INVITE_MICROPHONE
 * as SInviteMicrophone (4047) to the invited user's app; CUserList (6205) of the mic queue as SUserList (6206);
 * CSeatSetting (6209) as SSeatSetting (6210) to every app.
 */
final class LiveRoomSocket {
    private final SocketServer socket;
    private final Store store;
    /** App connection -> the uid its login validated. */
    private final Map<Channel, String> uids = new ConcurrentHashMap<>();
    /** roomNo -> uids in the mic queue, in order. */
    private final Map<String, List<String>> queues = new ConcurrentHashMap<>();
    /** roomNo -> guest seat number -> uid on it. */
    private final Map<String, Map<Integer, String>> seats = new ConcurrentHashMap<>();

    LiveRoomSocket(SocketServer socket, Store store) {
        this.socket = socket;
        this.store = store;
    }

    void loggedIn(Channel channel, String uid) {
        uids.put(channel, uid);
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
                    .setUserid(uid).setNickname(u.getNickName()).setAvatar(u.getAvatar()).setText(m.getText())
                    .setStatus(uid.equals(m.getRoomNo()) ? Defined.LiveUserStatus.OWNER : Defined.LiveUserStatus.MEMBER).build());
        } else if (f.protoNum == 6211) {
            microphone(uid, Room.CMicrophoneManage.parseFrom(f.body));
        } else if (f.protoNum == 6205) {
            Live.CUserList m = Live.CUserList.parseFrom(f.body);
            if (m.getType() != Live.ListType.TYPE_ARRANGE) return;
            Live.SUserList.Builder list = Live.SUserList.newBuilder().setRoomNo(m.getRoomNo()).setType(m.getType());
            for (String queued : queue(m.getRoomNo())) list.addEntries(user(queued));
            socket.send(channel, 6206, list.build());
        } else if (f.protoNum == 6209) {
            Live.CSeatSetting m = Live.CSeatSetting.parseFrom(f.body);
            socket.push(6210, 0, Live.SSeatSetting.newBuilder().setRoomNo(m.getRoomNo()).setType(m.getType()).setNum(m.getNum()).build());
        }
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
                int free = 1;
                while (seats(room).containsKey(free)) free++;
                out.setOp(Defined.MicrophoneOp.REQUEST_FOR_MICROPHONE);
                take(room, uid, Defined.PositionType.POSITION_SEAT, free, out);
                break;
            default:
                break;
        }
        socket.push(6212, 0, out.build());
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

    /** The user as the sign-in stored them. */
    private Defined.User user(String uid) {
        JsonObject u = store.get("users", uid);
        Defined.User.Builder b = Defined.User.newBuilder().setUserId(uid);
        if (u != null && u.has("nickname") && !u.get("nickname").isJsonNull()) b.setNickName(u.get("nickname").getAsString());
        if (u != null && u.has("avatar") && !u.get("avatar").isJsonNull()) b.setAvatar(u.get("avatar").getAsString());
        return b.build();
    }
}
