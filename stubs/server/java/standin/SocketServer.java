// Backend stand-in (not the real server): the game gateway's socket on 127.0.0.1, with the app's
// framing (int32 bodyLen | int32 protoNum | body); answers login validation, heartbeats, the
// story rooms' game actions, ready, cards and votes (StoryGame), the spy rooms' readies and actions
// (SpyGame) and the voice room's messages and any room's gifts and make-funs (LiveRoomSocket), every
// answer wrapped in Resp.SResponse, and records what the app sent; a test may hand in another user's
// act (act, enterSeat), which the stand-in answers as it would the app's.
package standin;

import com.google.gson.JsonObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.zenmelin.wolf.common.protocol.Auth;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;
import com.zenmelin.wolf.common.protocol.Resp;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.protocol.Spy;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;

/**
 * Started with {@link StandInServer}. Login validation (Auth.CValidateLogin, 1003) is checked
 * against the tokens the HTTP sign-in issued: a known token answers code 0 with
 * Auth.SValidateLogin under proto 1103, any other token code 401. A heartbeat
 * (Resp.CHeartbeat, 9003) answers proto 9002. A story room's action (Oao.COaoAction, 7203) from a
 * validated app goes to {@link StoryGame}, as do the ready (4003), card and vote frames (4033-4039)
 * of a story or island room it keeps; a spy room's ready (Room.CReadyOne, 4003, game type SPY) and
 * action (Spy.CSpyAction, 7404) to {@link SpyGame}; the voice room's messages, and the gifts (7002) and make-funs
 * (7004) of any room, go to LiveRoomSocket; others are only recorded.
 */
public final class SocketServer {

    /** One frame the app sent. */
    public static final class Frame {
        public final int protoNum;
        public final byte[] body;

        Frame(int protoNum, byte[] body) {
            this.protoNum = protoNum;
            this.body = body;
        }
    }

    final StandInServer server;
    private final NioEventLoopGroup group = new NioEventLoopGroup(1);
    private final List<Frame> frames = new CopyOnWriteArrayList<>();
    private final List<Channel> clients = new CopyOnWriteArrayList<>();
    /** The uid each validated app logged in with. */
    private final Map<Channel, String> uids = new ConcurrentHashMap<>();
    /** The last story room info sent for each room number. */
    private final Map<String, Oao.SRoomInfo> roomInfos = new ConcurrentHashMap<>();
    /** The info (message number, message) of the room each uid created or asked to enter last, sent on that uid's next login (its room server's). */
    private final Map<String, Map.Entry<Integer, MessageLite>> created = new ConcurrentHashMap<>();
    private final StoryGame story;
    final SpyGame spy;
    private Channel channel;
    private final LiveRoomSocket live;

    SocketServer(StandInServer server) {
        this.server = server;
        this.story = new StoryGame(server);
        this.spy = new SpyGame(server);
        this.live = new LiveRoomSocket(this, server.store());
    }

    void start() {
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new FrameDecoder(), new Answer());
                    }
                });
        try {
            channel = bootstrap.bind("127.0.0.1", 0).sync().channel();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return ((InetSocketAddress) channel.localAddress()).getPort();
    }

    /** The frames the app sent, oldest first. */
    public List<Frame> frames() {
        return frames;
    }

    /** The frames of one proto number. */
    public List<Frame> frames(int protoNum) {
        List<Frame> out = new java.util.ArrayList<>();
        for (Frame f : frames) {
            if (f.protoNum == protoNum) out.add(f);
        }
        return out;
    }

    /** Sends a message to every connected app, wrapped in Resp.SResponse under protoNum. */
    public void push(int protoNum, int code, MessageLite data) {
        keep(data);
        Resp.SResponse response = response(protoNum, code, data);
        for (Channel c : clients) {
            c.writeAndFlush(frame(ParseRegistryMap.SRESPONSE, response));
        }
    }

    /** A room created, searched or matched by uid: its info (a story or island room's 7224, a live room's 6202) answers uid's next login. */
    void created(String uid, int protoNum, MessageLite info) {
        if (info instanceof Oao.SRoomInfo) roomInfos.put(((Oao.SRoomInfo) info).getRoomNo(), (Oao.SRoomInfo) info);
        created.put(uid, Map.entry(protoNum, info));
    }

    /** The last story room info sent for the room, or null. */
    Oao.SRoomInfo roomInfo(String roomNo) {
        return roomInfos.get(roomNo);
    }

    /** Whether an app is signed in as uid (others are stand-in users). */
    boolean signedIn(String uid) {
        return uids.containsValue(uid);
    }

    /** Another user's act in a story or island room (a COaoAction 7203, or 4003, 4033-4039) or a blind date's (6235), answered as the app's: to the room. */
    public void act(String uid, int protoNum, MessageLite m) throws InvalidProtocolBufferException {
        StoryGame.Out toRoom = (num, msg) -> push(num, 0, msg);
        if (protoNum == 6235) live.act(uid, new Frame(protoNum, m.toByteArray()));
        else if (protoNum == ParseRegistryMap.OAO_ROOM_ACTION) story.onAction(uid, Oao.COaoAction.parseFrom(m.toByteArray()), (num, msg) -> { }, toRoom);
        else story.onRoomFrame(uid, protoNum, m.toByteArray(), toRoom);
    }

    /**
     * Another user enters a waiting story or island room and takes a free seat: the room gets its new info (7224); in a
     * live room they ask for its first free guest seat, which the room hears as an app's ask (6212).
     */
    public void enterSeat(String uid, String roomNo) {
        if (!roomInfos.containsKey(roomNo)) {
            live.enterSeat(uid, roomNo);
            return;
        }
        push(ParseRegistryMap.OAO_ROOM_INFO, 0, RoomRoutes.seatOnFree(roomInfos.get(roomNo), LiveRoomSocket.user(server.store(), uid)));
    }

    /** The rooms whose info was sent: story and island rooms, then live rooms. */
    List<MessageLite> rooms() {
        List<MessageLite> out = new java.util.ArrayList<>(roomInfos.values());
        out.addAll(live.infos());
        return out;
    }

    /** Keeps a room info that goes out, so the room can be found and entered again. */
    private void keep(MessageLite data) {
        if (data instanceof Oao.SRoomInfo) roomInfos.put(((Oao.SRoomInfo) data).getRoomNo(), (Oao.SRoomInfo) data);
        if (data instanceof Live.SRoomInfo) live.roomInfo((Live.SRoomInfo) data);
    }

    /** Sends a message to one app, wrapped in Resp.SResponse under protoNum. */
    void send(Channel c, int protoNum, MessageLite data) {
        send(c, protoNum, 0, data);
    }

    /** Sends an answer of this code (a refusal's, 5xx, with no data) to one app. */
    void send(Channel c, int protoNum, int code, MessageLite data) {
        if (data != null) keep(data);
        c.writeAndFlush(frame(ParseRegistryMap.SRESPONSE, response(protoNum, code, data)));
    }

    /** Runs r after the seconds on the socket's own loop: what a room's server does by itself later (its users' turns, timed stages). */
    void later(Runnable r, long seconds) {
        group.schedule(r, seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Closes the connections of all apps (the listener stays open). */
    public void dropClients() {
        for (Channel c : clients) {
            c.close();
        }
    }

    void stop() {
        if (channel != null) channel.close();
        group.shutdownGracefully(0, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static Resp.SResponse response(int protoNum, int code, MessageLite data) {
        Resp.SResponse.Builder b = Resp.SResponse.newBuilder()
                .setProtoNum(protoNum)
                .setCode(code)
                .setSt(System.currentTimeMillis());
        if (data != null) b.setData(data.toByteString());
        return b.build();
    }

    static ByteBuf frame(int protoNum, MessageLite message) {
        byte[] body = message.toByteArray();
        ByteBuf buf = io.netty.buffer.Unpooled.buffer(body.length + 8);
        buf.writeInt(body.length);
        buf.writeInt(protoNum);
        buf.writeBytes(body);
        return buf;
    }

    /** int32 bodyLen | int32 protoNum | body, kept whole until all of it arrived. */
    static final class FrameDecoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            if (in.readableBytes() < 8) return;
            in.markReaderIndex();
            int len = in.readInt();
            int num = in.readInt();
            if (in.readableBytes() < len) {
                in.resetReaderIndex();
                return;
            }
            byte[] body = new byte[len];
            in.readBytes(body);
            out.add(new Frame(num, body));
        }
    }

    final class Answer extends SimpleChannelInboundHandler<Frame> {
        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            clients.add(ctx.channel());
            super.channelActive(ctx);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            clients.remove(ctx.channel());
            uids.remove(ctx.channel());
            live.closed(ctx.channel());
            super.channelInactive(ctx);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, Frame f) throws InvalidProtocolBufferException {
            // recorded once answered, so a test's own push after it reaches the app after the answer
            try {
                answer(ctx, f);
            } finally {
                frames.add(f);
            }
        }

        private void answer(ChannelHandlerContext ctx, Frame f) throws InvalidProtocolBufferException {
            Resp.SResponse answer = null;
            Map.Entry<Integer, MessageLite> enter = null;
            if (f.protoNum == ParseRegistryMap.CVALIDATE_LOGIN) {
                Auth.CValidateLogin login = Auth.CValidateLogin.parseFrom(f.body);
                JsonObject ref = server.store().get("tokens", login.getAccessToken());
                if (ref == null) {
                    answer = response(ParseRegistryMap.SVALIDATE_LOGIN, 401, null);
                } else {
                    Auth.SValidateLogin ok = Auth.SValidateLogin.newBuilder()
                            .setId(ref.get("uid").getAsString())
                            .build();
                    answer = response(ParseRegistryMap.SVALIDATE_LOGIN, 0, ok);
                    uids.put(ctx.channel(), ok.getId());
                    live.loggedIn(ctx.channel(), ok.getId());
                    enter = created.remove(ok.getId());
                }
            } else if (f.protoNum == ParseRegistryMap.CHEARTBEAT) {
                answer = response(ParseRegistryMap.SHEARTBEAT, 0,
                        Resp.SHeartbeat.getDefaultInstance());
            } else if (f.protoNum == ParseRegistryMap.OAO_ROOM_ACTION && uids.containsKey(ctx.channel())) {
                story.onAction(uids.get(ctx.channel()), Oao.COaoAction.parseFrom(f.body),
                        (num, m) -> ctx.writeAndFlush(frame(ParseRegistryMap.SRESPONSE, response(num, 0, m))),
                        (num, m) -> push(num, 0, m));
            } else if ((f.protoNum == ParseRegistryMap.SPY_ROOM_ACTION || f.protoNum == ParseRegistryMap.ROOM_CREADY_ONE
                    && Room.CReadyOne.parseFrom(f.body).getGameType() == Defined.GameType.SPY) && uids.containsKey(ctx.channel())) {
                StoryGame.Out sender = (num, m) -> ctx.writeAndFlush(frame(ParseRegistryMap.SRESPONSE, response(num, 0, m))), room = (num, m) -> push(num, 0, m);
                if (f.protoNum == ParseRegistryMap.SPY_ROOM_ACTION) spy.onAction(uids.get(ctx.channel()), Spy.CSpyAction.parseFrom(f.body), sender, room);
                else spy.onReady(uids.get(ctx.channel()), Room.CReadyOne.parseFrom(f.body), sender, room);
            } else if ((f.protoNum == ParseRegistryMap.ROOM_CREADY_ONE || f.protoNum >= 4033 && f.protoNum <= 4039)
                    && uids.containsKey(ctx.channel()) && roomInfos.containsKey(Room.CReadyOne.parseFrom(f.body).getRoomNo())) {
                // a story or island room's ready, cards and vote (each frame's roomNo is its field 1)
                story.onRoomFrame(uids.get(ctx.channel()), f.protoNum, f.body, (num, m) -> push(num, 0, m));
            } else {
                live.answer(ctx.channel(), f);
            }
            if (answer != null) {
                ctx.writeAndFlush(frame(ParseRegistryMap.SRESPONSE, answer));
            }
            // the room server of a room the user just created, searched or matched sends its info once the app signs in
            if (enter != null) send(ctx.channel(), enter.getKey(), enter.getValue());
        }
    }
}
