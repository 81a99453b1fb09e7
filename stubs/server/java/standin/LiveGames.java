// Backend stand-in (not the real server): the voice rooms' games on the gateway socket, the blind date (live sub-type 1)
// and the auction (sub-type 2), kept per room and answered as the room's server would; an auction room's host who is a
// stand-in user bids by itself and brings the hammer down; a sale gives the buyer the seller's feedback gift and has the two
// name their relation, the names kept in the room.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.netty.channel.Channel;

/**
 * Called by {@link LiveRoomSocket}. A room's game starts in its waiting status. CBlindDateAction (6235): NEXT moves
 * the room to its next stage (waiting, guests' talk, choosing, announcing, confessing, then waiting again; each stage
 * ends in 5 minutes) as SLiveStatusStart (6236) to every app, the announcing stage with SCPList (6242) of the guests who chose each other,
 * the waiting stage with SRoomReset (6248: the room info's sub-type and anchors, its guest seats with the users the room keeps
 * on them) that puts the seats back on the waiting stage's seat layout; CHOOSE_PARTNER as SChoosePartner
 * (6240) to every app; TEST_INCR_TIME answers STestIncrTime (6246, the minute's price) to the asker; INCR_TIME as
 * SIncrTime (6238, 60 s) and END_GAME as the waiting stage, to every app. CAuctionStart (6261): SAuctionInfo (6262: the
 * chosen gift in steps of 1, 5 and 10 at its price in roomtypes_auction_info.json, the feedback gift, the reward's
 * content), then AUCTION_START ending in 3 s and AUCTION_BIDDING (6236), to every app. CAuctionAction (6260) BID as
 * SBidAction (6263: the bidder's total, the top bidder's gift, the room's total); END as SAuctionEnd (6264: sold (1)
 * to the top bidder, else unsold (2) with a toast), then AUCTION_INIT; no auction running, a bid or end is dropped;
 * AUCTION_FEEDBACK from the seller sets the feedback gift (giftId, num its amount) as SAuctionInfo (6262) to every app. When
 * bidding opens, a host who is a stand-in user (no app of theirs signed in) bids one gift and ends the auction 3 s later.
 * A sale gives the buyer the feedback gift (SGiftReceive 7102 from the seller, to every app); then, unless the two already
 * named their relation in the room (the sale's hasRelation), SSelectRelation (6265) 3 s later to the apps of the buyer
 * (user1) and the seller (user2) has them name it with the two names of the relation in roomtypes_auction_info.json: the buyer
 * chooses within 15 s (a stand-in user leaves it after 3 s), then the seller, else user1 takes the first name;
 * AUCTION_CALL_NAME from the one choosing (num 1 or 2: the chooser's name is the first or second) is answered as type 1
 * (the names each took, user1's first) to both apps, the names kept for the pair.
 */
final class LiveGames {
    private static final long STAGE_MILLIS = 5 * 60 * 1000, START_MILLIS = 3000, HAMMER_MILLIS = 3000;
    private static final int NAME_SECONDS = 15, STAND_IN_NAME_SECONDS = 3, RESULT_SECONDS = 3;
    private final SocketServer socket;
    private final Store store;
    private final Map<String, Live.SRoomInfo> infos;
    /** App connection -> the uid its login validated. */
    private final Map<Channel, String> uids;
    /** roomNo -> guest seat number -> uid on it, as LiveRoomSocket keeps them. */
    private final Map<String, Map<Integer, String>> seats;
    /** roomNo -> the room's game status. */
    private final Map<String, Live.LiveStatus> status = new ConcurrentHashMap<>();
    /** roomNo -> chooser uid -> chosen uid, in the blind date's choosing stage. */
    private final Map<String, Map<String, String>> choices = new ConcurrentHashMap<>();
    /** roomNo -> the running auction. */
    private final Map<String, Auction> auctions = new ConcurrentHashMap<>();
    /** roomNo -> "buyer|seller" of a sale -> its naming. */
    private final Map<String, Map<String, Naming>> namings = new ConcurrentHashMap<>();

    /** An auction: its seller, gift, price, info and the gifts each bidder bid. */
    private static final class Auction {
        String seller;
        String giftId;
        long price;
        Live.AuctionInfo info;
        final Map<String, Integer> bids = new ConcurrentHashMap<>();
        final Map<String, Defined.PlayerBrief> bidders = new ConcurrentHashMap<>();
    }

    /** A sale's naming: the buyer (user1), the seller (user2), the relation, who chooses (and the turn's number); the names each took, once chosen. */
    private static final class Naming {
        Defined.PlayerBrief user1;
        Defined.PlayerBrief user2;
        JsonObject relation;
        String chooser;
        int turn;
        String name1;
        String name2;
    }

    LiveGames(SocketServer socket, Store store, Map<String, Live.SRoomInfo> infos, Map<Channel, String> uids, Map<String, Map<Integer, String>> seats) {
        this.socket = socket;
        this.store = store;
        this.infos = infos;
        this.uids = uids;
        this.seats = seats;
    }

    void answer(Channel channel, String uid, SocketServer.Frame f) throws InvalidProtocolBufferException {
        if (f.protoNum == 6235) {
            blindDate(channel, uid, Live.CBlindDateAction.parseFrom(f.body));
        } else if (f.protoNum == 6261) {
            start(channel, uid, Live.CAuctionStart.parseFrom(f.body));
        } else if (f.protoNum == 6260) {
            Live.CAuctionAction m = Live.CAuctionAction.parseFrom(f.body);
            if (m.getOp() == Live.AuctionOp.AUCTION_OP_BID) bid(m.getRoomNo(), brief(uid), m.getNum());
            if (m.getOp() == Live.AuctionOp.AUCTION_OP_END) end(m.getRoomNo());
            if (m.getOp() == Live.AuctionOp.AUCTION_FEEDBACK) feedback(m.getRoomNo(), uid, m.getGiftId(), m.getNum());
            if (m.getOp() == Live.AuctionOp.AUCTION_CALL_NAME) callName(m.getRoomNo(), uid, m.getNum());
        }
    }

    private void blindDate(Channel channel, String uid, Live.CBlindDateAction m) {
        String room = m.getRoomNo();
        switch (m.getOp()) {
            case BLIND_DATE_OP_NEXT:
                Live.LiveStatus now = status.getOrDefault(room, Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT);
                stage(room, now == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_SHOW_LOVE || now.getNumber() < 1 || now.getNumber() > 5
                        ? Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT : Live.LiveStatus.forNumber(now.getNumber() + 1));
                break;
            case BLIND_DATE_OP_CHOOSE_PARTNER:
                String old = choices.computeIfAbsent(room, r -> new ConcurrentHashMap<>()).put(uid, m.getTargetUid());
                socket.push(6240, 0, Live.SChoosePartner.newBuilder().setRoomNo(room).setFromUid(uid).setToUid(m.getTargetUid())
                        .setOldToUid(old == null ? "" : old).build());
                break;
            case BLIND_DATE_OP_TEST_INCR_TIME:
                socket.send(channel, 6246, Live.STestIncrTime.newBuilder().setRoomNo(room).setAmount(10).build());
                break;
            case BLIND_DATE_OP_INCR_TIME:
                socket.push(6238, 0, Live.SIncrTime.newBuilder().setRoomNo(room).setIncrSec(60).build());
                break;
            case BLIND_DATE_OP_END_GAME:
                stage(room, Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT);
                break;
            default:
                break;
        }
    }

    /** The blind date's next stage to every app; announcing names the guests who chose each other. */
    private void stage(String room, Live.LiveStatus next) {
        status.put(room, next);
        if (next == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT || next == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_CHOOSE_PARTNER) choices.remove(room);
        socket.push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo(room).setStatus(next)
                .setEndTime(next == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT ? 0 : System.currentTimeMillis() + STAGE_MILLIS).build());
        if (next == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_ANNOUNCE_PARTNER) {
            Live.SCPList.Builder pairs = Live.SCPList.newBuilder().setRoomNo(room);
            Map<String, String> chosen = choices.getOrDefault(room, Map.of());
            for (Map.Entry<String, String> c : chosen.entrySet()) {
                if (c.getKey().compareTo(c.getValue()) < 0 && c.getKey().equals(chosen.get(c.getValue()))) {
                    pairs.addCpList(Live.CPInfo.newBuilder().setUid1(c.getKey()).setUid2(c.getValue()));
                }
            }
            socket.push(6242, 0, pairs.build());
        }
        if (next == Live.LiveStatus.LIVE_STATUS_BLIND_DATE_INIT) socket.push(6248, 0, reset(room));
    }

    /** The room's seats as kept: the room info's sub-type, anchors and guest seats, each with the user the room keeps on it. */
    private Live.SRoomReset reset(String room) {
        Live.SRoomReset.Builder out = Live.SRoomReset.newBuilder().setRoomNo(room);
        Live.SRoomInfo info = infos.get(room);
        if (info == null) return out.build();
        out.setLiveSubType(info.getRoom().getLiveSubType()).addAllAnchors(info.getAnchorsList());
        Map<Integer, String> kept = seats.getOrDefault(room, Map.of());
        for (Defined.Position p : info.getSeatsList()) {
            out.addSeats(kept.containsKey(p.getNum()) ? p.toBuilder().setUser(LiveRoomSocket.user(store, kept.get(p.getNum()))).build() : p);
        }
        return out.build();
    }

    private void start(Channel channel, String uid, Live.CAuctionStart m) {
        String room = m.getRoomNo();
        JsonObject config = JsonParser.parseString(StandInServer.loadText("roomtypes_auction_info.json")).getAsJsonObject();
        Auction a = new Auction();
        a.seller = uid;
        a.giftId = m.getAuctionGiftId();
        for (JsonElement g : config.getAsJsonArray("auctionGifts")) {
            // a price is "currency:amount"
            String price = g.getAsJsonObject().get("price").getAsString();
            if (g.getAsJsonObject().get("id").getAsString().equals(a.giftId)) a.price = Long.parseLong(price.substring(price.indexOf(':') + 1));
        }
        String content = "";
        for (JsonElement r : config.getAsJsonArray("rewards")) {
            if (r.getAsJsonObject().get("id").getAsInt() == m.getRewardId()) content = r.getAsJsonObject().get("content").getAsString();
        }
        Live.AuctionInfo.Builder info = Live.AuctionInfo.newBuilder().setContent(content).setTotalPrice(0);
        for (int step : new int[]{1, 5, 10}) info.addAuctionGifts(price(a, step));
        if (!m.getFeedbackGiftId().isEmpty()) info.setFeedbackGift(Live.GiftPrice.newBuilder().setGiftId(m.getFeedbackGiftId()).setAmount(m.getFeedbackGiftAmt()));
        a.info = info.build();
        auctions.put(room, a);
        socket.push(6262, 0, Live.SAuctionInfo.newBuilder().setRoomNo(room).setAuctionInfo(a.info).build());
        status.put(room, Live.LiveStatus.LIVE_STATUS_AUCTION_START);
        socket.push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo(room).setStatus(Live.LiveStatus.LIVE_STATUS_AUCTION_START)
                .setEndTime(System.currentTimeMillis() + START_MILLIS).build());
        channel.eventLoop().schedule(() -> {
            if (auctions.get(room) != a) return;
            status.put(room, Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING);
            socket.push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo(room).setStatus(Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING).build());
            // a host who is a stand-in user (no app of theirs online) bids a step, then brings the hammer down
            Live.SRoomInfo kept = infos.get(room);
            Defined.User host = kept == null || kept.getAnchorsCount() == 0 ? null : kept.getAnchors(0).getUser();
            if (host == null || host.getUserId().isEmpty() || host.getUserId().equals(a.seller) || uids.containsValue(host.getUserId())) return;
            bid(room, Defined.PlayerBrief.newBuilder().setUserId(host.getUserId()).setNickName(host.getNickName()).setAvatar(host.getAvatar()).build(), 1);
            channel.eventLoop().schedule(() -> {
                if (auctions.get(room) == a) end(room);
            }, HAMMER_MILLIS, TimeUnit.MILLISECONDS);
        }, START_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void bid(String room, Defined.PlayerBrief bidder, int num) {
        Auction a = auctions.get(room);
        if (a == null || status.get(room) != Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING) return;
        a.bids.merge(bidder.getUserId(), num, Integer::sum);
        a.bidders.put(bidder.getUserId(), bidder);
        String top = top(a);
        long total = 0;
        for (int n : a.bids.values()) total += n * a.price;
        a.info = a.info.toBuilder().setTopGift(price(a, a.bids.get(top))).setTopUser(a.bidders.get(top)).setTotalPrice(total).build();
        socket.push(6263, 0, Live.SBidAction.newBuilder().setRoomNo(room).setBidUser(bidder).setBidNum(num)
                .setTopGift(price(a, a.bids.get(top))).setTopUser(a.bidders.get(top)).setTotalPrice(total).build());
    }

    private void end(String room) {
        Auction a = auctions.remove(room);
        if (a == null) return;
        String top = top(a);
        Live.SAuctionEnd.Builder out = Live.SAuctionEnd.newBuilder().setRoomNo(room);
        Naming kept = top == null ? null : namings.computeIfAbsent(room, r -> new ConcurrentHashMap<>()).get(top + "|" + a.seller);
        if (top == null) {
            out.setResult(2).setToast("无人出价，本次拍拍流拍");
        } else {
            out.setResult(1).setFromUser(a.bidders.get(top)).setToUser(brief(a.seller)).setPrice(price(a, a.bids.get(top)))
                    .setContent(a.info.getContent()).setHasRelation(kept != null && kept.name1 != null)
                    .setDealTime(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date()));
        }
        socket.push(6264, 0, out.build());
        status.put(room, Live.LiveStatus.LIVE_STATUS_AUCTION_INIT);
        socket.push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo(room).setStatus(Live.LiveStatus.LIVE_STATUS_AUCTION_INIT).build());
        if (top == null) return;
        Defined.PlayerBrief buyer = a.bidders.get(top), seller = out.getToUser();
        if (a.info.hasFeedbackGift()) {
            // the seller's feedback gift goes to the buyer
            Live.GiftPrice gift = a.info.getFeedbackGift();
            socket.push(7102, 0, LiveRoomSocket.gift(socket.server, room, gift.getGiftId(), gift.getAmount(), seller, buyer).build());
        }
        if (kept != null && kept.name1 != null) return;
        Naming n = new Naming();
        n.user1 = buyer;
        n.user2 = seller;
        n.relation = JsonParser.parseString(StandInServer.loadText("roomtypes_auction_info.json")).getAsJsonObject().getAsJsonObject("relation");
        namings.get(room).put(top + "|" + a.seller, n);
        // the naming follows once the sale's result was shown (the app closes the result for it)
        socket.later(() -> choose(room, n, buyer), RESULT_SECONDS);
    }

    /** The seller's feedback gift for the running auction, to every app with the auction's info. */
    private void feedback(String room, String uid, String giftId, int amount) {
        Auction a = auctions.get(room);
        if (a == null || !uid.equals(a.seller) || giftId.isEmpty() || amount <= 0) return;
        a.info = a.info.toBuilder().setFeedbackGift(Live.GiftPrice.newBuilder().setGiftId(giftId).setAmount(amount)).build();
        socket.push(6262, 0, Live.SAuctionInfo.newBuilder().setRoomNo(room).setAuctionInfo(a.info).build());
    }

    /** It is the chooser's turn to name the relation: the selection to both apps; a turn that lapses goes to the seller, then user1 takes the first name. */
    private void choose(String room, Naming n, Defined.PlayerBrief chooser) {
        n.chooser = chooser.getUserId();
        int turn = ++n.turn, seconds = uids.containsValue(n.chooser) ? NAME_SECONDS : STAND_IN_NAME_SECONDS;
        relation(n, Live.SSelectRelation.newBuilder().setRoomNo(room).setType(0).setOperator(chooser)
                .setEndTime(System.currentTimeMillis() + seconds * 1000L)
                .setCallName1(n.relation.get("callName1").getAsString()).setCallName2(n.relation.get("callName2").getAsString()));
        socket.later(() -> {
            if (n.turn != turn || n.name1 != null || !namings.get(room).containsValue(n)) return;
            if (n.chooser.equals(n.user1.getUserId())) choose(room, n, n.user2);
            else named(room, n, n.user1.getUserId(), 1);
        }, seconds);
    }

    /** The chooser's naming: num 1 takes the relation's first name, 2 the second. */
    private void callName(String room, String uid, int num) {
        for (Naming n : namings.getOrDefault(room, Map.of()).values()) {
            if (n.name1 == null && uid.equals(n.chooser)) named(room, n, uid, num);
        }
    }

    /** The names each of the pair took, kept for them and shown to both apps (type 1). */
    private void named(String room, Naming n, String chooser, int num) {
        String first = n.relation.get("callName1").getAsString(), second = n.relation.get("callName2").getAsString();
        String mine = num == 2 ? second : first, other = num == 2 ? first : second;
        boolean user1 = chooser.equals(n.user1.getUserId());
        n.name1 = user1 ? mine : other;
        n.name2 = user1 ? other : mine;
        relation(n, Live.SSelectRelation.newBuilder().setRoomNo(room).setType(1).setEndTime(System.currentTimeMillis() + 5000)
                .setCallName1(n.name1).setCallName2(n.name2));
    }

    /** An SSelectRelation of the pair to the apps of its two users. */
    private void relation(Naming n, Live.SSelectRelation.Builder m) {
        Live.SSelectRelation out = m.setUser1(n.user1).setUser2(n.user2).setItemId(n.relation.get("itemId").getAsString()).build();
        for (Map.Entry<Channel, String> e : uids.entrySet()) {
            if (e.getValue().equals(n.user1.getUserId()) || e.getValue().equals(n.user2.getUserId())) socket.send(e.getKey(), 6265, out);
        }
    }

    /** The bidder who bid the most gifts, or null. */
    private static String top(Auction a) {
        String top = null;
        for (Map.Entry<String, Integer> b : a.bids.entrySet()) if (top == null || b.getValue() > a.bids.get(top)) top = b.getKey();
        return top;
    }

    private static Live.GiftPrice price(Auction a, int amount) {
        return Live.GiftPrice.newBuilder().setGiftId(a.giftId).setAmount(amount).setTotalPrice(amount * a.price).build();
    }

    private Defined.PlayerBrief brief(String uid) {
        Defined.User u = LiveRoomSocket.user(store, uid);
        return Defined.PlayerBrief.newBuilder().setUserId(uid).setNickName(u.getNickName()).setAvatar(u.getAvatar()).build();
    }
}
