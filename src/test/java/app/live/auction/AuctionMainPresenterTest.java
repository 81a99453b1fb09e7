/*
 * Tests an auction live room, which is a live room with sub-type 2. Each test enters the room
 * through Screens.enterLiveRoom, takes the intent home started, and builds LiveMainActivity from
 * it. The first test reads the room's auction fetch, then pushes auction info and a bidding
 * status. It opens the bid layout and parses the bid frame that is sent. The second checks the
 * room's layout choice on a 360x640dp screen. The third pushes an auction end and then a relation
 * selection, and checks the two dialogs they raise through the presenter's dialog getters.
 */
package app.live.auction;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.live.room.VoiceLiveRoomView;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L18: the auction part of a live room; a listener bids while the auction runs. */
@RunWith(RobolectricTestRunner.class)
public class AuctionMainPresenterTest {
    /**
     * Shared server: HTTP requests are read from it and gateway frames are pushed and captured on
     * its socket.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        // Every test enters the room as this logged-in user.
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /**
     * Native graphics draw real pixels, which the screenshot and the readability check on the top
     * bidder's name rely on.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void listenerBidsTheChosenStepWhileBidding() throws Exception {
        // an auction room (sub-type 2): its auction seats and their action button are shown
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE).setLiveId("live-1")
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.forNumber(2)))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)).build());
        // Consumes the intent that home started on entering the room.
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, started).setup().get();
        // the presenter fetches the auction settings of the room when the room starts
        Screens.waitFor(() -> server.last("/v1/auction/info") != null);
        // The auction fetch must name the same room number that was given in RoomBase.
        assertEquals("123456", server.last("/v1/auction/info").queryParam("roomNo"));

        // The cast fails with ClassCastException if the room's presenter is not a
        // VoiceLiveRoomView.
        AuctionMainPresenter auction = ((VoiceLiveRoomView) room.getLivePresenter()).getAuctionController();
        // Two bid steps: 1 for a price of 10 and 5 for a price of 50. The second step's amount, 5,
        // is the num the bid frame must carry below.
        server.socket().push(6262, 0, Live.SAuctionInfo.newBuilder().setRoomNo("123456").setAuctionInfo(Live.AuctionInfo.newBuilder()
                .addAuctionGifts(Live.GiftPrice.newBuilder().setGiftId("20001").setAmount(1).setTotalPrice(10))
                .addAuctionGifts(Live.GiftPrice.newBuilder().setGiftId("20001").setAmount(5).setTotalPrice(50))
                .setTotalPrice(30).setTopUser(Defined.PlayerBrief.newBuilder().setUserId("20000002").setNickName("汤友二号"))
                .setTopGift(Live.GiftPrice.newBuilder().setGiftId("20001").setAmount(5))).build());
        // The view must show the pushed total, 30, not the sum of the step prices (10 + 50 = 60);
        // contentEquals is used because getText returns a CharSequence.
        Screens.waitFor(() -> "30".contentEquals(((android.widget.TextView) room.findViewById(R.id.auction_total_price_view)).getText()));
        // the top bidder's name reads on the room's ground
        Screens.show("auction top bidder", Screens.decor(room), new java.io.File("target/screens/auction-top-bidder.png"));
        Screens.readable(Screens.withText(room.findViewById(R.id.auction_top_name_view), "汤友二号"));
        server.socket().push(6236, 0, Live.SLiveStatusStart.newBuilder().setRoomNo("123456")
                .setStatus(Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING).build());
        // Waiting for the presenter's status before clicking means the action button is handled in
        // the bidding state.
        Screens.waitFor(() -> auction.getLiveStatus() == Live.LiveStatus.LIVE_STATUS_AUCTION_BIDDING);

        Screens.click(room.findViewById(R.id.auction_action_view));
        assertEquals(View.VISIBLE, auction.getBidLayout().getVisibility());
        // Taken before the click, so index `sent` is the bid produced by button02.
        int sent = server.socket().frames(6260).size();
        Screens.click(auction.getBidLayout().findViewById(R.id.button02));
        Screens.waitFor(() -> server.socket().frames(6260).size() > sent);
        // The frame body parses as CAuctionAction; a body of another type fails the parse or the
        // assertions.
        Live.CAuctionAction bid = Live.CAuctionAction.parseFrom(server.socket().frames(6260).get(sent).body);
        assertEquals(Live.AuctionOp.AUCTION_OP_BID, bid.getOp());
        assertEquals("123456", bid.getRoomNo());
        assertEquals(5, bid.getNum());
    }

    /** An auction room (sub-type 2, as the room creation's auction choice stores it) shows the auction seats in place of the common ones, with chat and input on a 640dp screen. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void auctionSubTypeShowsTheAuctionSeats() throws Exception {
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.forNumber(2)))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)).build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        VoiceLiveRoomView voice = (VoiceLiveRoomView) room.getLivePresenter();
        // Both visibilities are checked, so a room showing the auction seats and the common seats
        // together fails.
        assertEquals(View.VISIBLE, room.findViewById(R.id.auctionLayout).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.seatLayout).getVisibility());
        // The presenter's seat-layout getter must return the auction layout itself in this
        // sub-type.
        assertEquals(voice.getAuctionLayout(), voice.getSeatLayout());
        // All three views must be on screen together under the 360x640dp qualifiers set on this
        // test.
        Screens.waitOnScreen(room, R.id.auctionLayout, R.id.chatLayout, R.id.inputView);
    }

    /**
     * A sale (auction end, result 1) shows the result dialog naming the buyer and the one bought (this user); the buyer's
     * naming of their relation then shows the naming dialog, the chooser's name readable on its ground.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void saleShowsTheResultDialog() throws Exception {
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder().setGameType(Defined.GameType.LIVE)
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setLiveSubType(Defined.LiveSubType.forNumber(2)))
                .addAnchors(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_ANCHOR).setNum(1).setOpen(true)).build());
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        AuctionMainPresenter auction = ((VoiceLiveRoomView) room.getLivePresenter()).getAuctionController();
        // Result 1, with 小明 as buyer and 汤友一号 as the one bought, and 知己 as the content that the
        // dialog must show.
        server.socket().push(6264, 0, Live.SAuctionEnd.newBuilder().setRoomNo("123456").setResult(1)
                .setFromUser(Defined.PlayerBrief.newBuilder().setUserId("20000002").setNickName("小明"))
                .setToUser(Defined.PlayerBrief.newBuilder().setUserId("20000001").setNickName("汤友一号"))
                .setPrice(Live.GiftPrice.newBuilder().setGiftId("20001").setAmount(5)).setContent("知己").setDealTime("12:00").build());
        // getGiftDialog is the getter that holds the result dialog here; waiting for isShowing
        // avoids reading an unattached window.
        Screens.waitFor(() -> auction.getGiftDialog() != null && auction.getGiftDialog().getDialog().isShowing());
        android.view.View result = auction.getGiftDialog().getDialog().getWindow().getDecorView();
        // The expected string joins the buyer's and the bought user's nicknames around 拍得.
        Screens.waitFor(() -> Screens.texts(result).contains("小明拍得汤友一号"));
        assertEquals(true, Screens.texts(result).contains("知己"));
        // The end time is set 30 s ahead of the current time, so the selection window is still
        // open when the dialog is raised.
        server.socket().push(6265, 0, Live.SSelectRelation.newBuilder().setRoomNo("123456").setType(0).setEndTime(System.currentTimeMillis() + 30000)
                .setOperator(Defined.PlayerBrief.newBuilder().setUserId("20000002").setNickName("小明")).setCallName1("哥哥").setCallName2("妹妹")
                .setUser1(Defined.PlayerBrief.newBuilder().setUserId("20000002").setNickName("小明"))
                .setUser2(Defined.PlayerBrief.newBuilder().setUserId("20000001").setNickName("汤友一号")).build());
        // Here getBidDialog is the getter that holds the naming dialog.
        Screens.waitFor(() -> auction.getBidDialog() != null && auction.getBidDialog().getDialog().isShowing());
        android.view.View naming = auction.getBidDialog().getDialog().getWindow().getDecorView();
        // A nonzero height means the dialog is laid out, so the screenshot and the readability
        // check see drawn views.
        Screens.waitFor(() -> naming.getHeight() > 0);
        Screens.show("naming dialog", naming, new java.io.File("target/screens/auction-naming-dialog.png"));
        Screens.readable(Screens.withText(naming, "小明 正在选择限定关系身份"));
    }
}
