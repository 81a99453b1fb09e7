package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;


import com.torreria.uix.hsgl.HorizontalScrollableGridLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.module.gifts.effect.SimpleRewardEffectLayout;
import com.zenmelin.oao.module.gifts.view.ComboFloatingActionButton;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView;
import com.zenmelin.oao.module.game.live.widget.FlightImageView;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.avatar.MetaDataManager;
import app.payment.recharge.ChargeBottomSheet;
import standin.Reply;
import standin.StandInServer;

/**
 * Job L12: a live room's user card sends a gift to that user as a room gift, which the room answers (chat row, price
 * paid, or for a gift short of coins the charge sheet); its combo button sends it again. Job L6: its 抖一抖 sends a make-fun to that user, which the room shows flying to him.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the room's chat list lays out no rows under legacy graphics
public class BaseLiveRoomPresenterTest {
    private static final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The card's 送礼 sends the rose to that user; the room's answer shows its chat row, and the panel opened again the price paid. */
    @Test
    public void cardPresentOpensThePanelForThatUserAndSends() throws Exception {
        LiveMainActivity room = roomWithSeatedUser();
        View panel = presentFromCard(room);
        // the send row keeps its height under the gift description rows
        assertTrue(panel.findViewById(R.id.btn_send).getHeight() > 0);
        // the recipient's name shows under the avatar
        assertTrue(panel.findViewById(R.id.userRecyclerView).findViewById(R.id.nameView).getHeight() > 0);
        int balance = balance(panel);
        Item.CGiftGive give = sent(panel);
        assertEquals("20000002", give.getReceiveIds(0));
        assertEquals("20001", give.getGiftId());
        // the room's answer: its gift effect shows while it lasts in the room's effect layer, in a row of the layer's inner width
        View gift = giftEffect(room);
        assertTrue(Screens.texts(gift).containsAll(java.util.Arrays.asList("汤友一号", "汤友二号")));
        Screens.readable(gift);
        Screens.waitFor(() -> gift.findViewById(R.id.numView).getWidth() > 0);  // its count, after the icon flies in
        // with its chat row (sender：送给 receiver gift), and the panel opened again shows the rose's 10 coins paid
        Screens.waitFor(() -> String.join("|", Screens.texts(room.getChatFragment().getMessageList())).contains("汤友一号：送给汤友二号玫瑰x1"));
        Screens.show("gift effect with the chat row", Screens.decor(room), new File("target/screens/gift_effect.png"));
        assertEquals(balance - 10, balance(presentFromCard(room)));
    }

    /** The card's 抖一抖 opens the make-fun panel (the stand-in's items); a free one goes to that user, flies to his seat and shows its effect there, which then goes. */
    @Test
    public void cardDouOpensTheMakeFunPanelWhosePickGoesToThatUser() throws Exception {
        // the card offers it to a seated user
        LiveMainActivity room = roomWithSeatedUser(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(2).setOpen(true)
                .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号")).build());
        TextView dou = card(room).findViewById(R.id.btn_dou);
        assertEquals(View.VISIBLE, dou.getVisibility());
        assertEquals("抖一抖", dou.getText().toString());
        Screens.click(dou);
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("dou") != null
                && room.getSupportFragmentManager().findFragmentByTag("dou").getView() != null
                && ((GridView) room.getSupportFragmentManager().findFragmentByTag("dou").getView().findViewById(R.id.gridView)).getChildCount() == 2);
        GridView grid = room.getSupportFragmentManager().findFragmentByTag("dou").getView().findViewById(R.id.gridView);
        int sent = server.socket().frames(7004).size();
        // animation frames run only as the looper's clock is advanced, not all at once
        ShadowChoreographer.setPaused(true);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Screens.waitFor(() -> server.socket().frames(7004).size() > sent);
        Item.CMakefun fun = Item.CMakefun.parseFrom(server.socket().frames(7004).get(sent).body);
        assertEquals("30001", fun.getItemId());
        assertEquals("20000002", fun.getToId());
        assertEquals("123456", fun.getRoomNo());
        // the room's 7104 from the stand-in: the item's icon flies from my seat to his (the clock held still until it is up,
        // then a ms a step until its icon is loaded), and on landing his seat plays the item's effect
        ViewGroup content = room.findViewById(android.R.id.content);
        FlightImageView[] flight = new FlightImageView[1];
        for (long end = System.currentTimeMillis() + 30000; flight[0] == null || flight[0].getDrawable() instanceof ColorDrawable; Thread.sleep(10)) {
            assertTrue(System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(flight[0] == null ? 0 : 1, TimeUnit.MILLISECONDS);
            for (int i = 0; i < content.getChildCount(); i++) if (content.getChildAt(i) instanceof FlightImageView) flight[0] = (FlightImageView) content.getChildAt(i);
        }
        assertEquals(View.VISIBLE, flight[0].getVisibility());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Screens.show("make-fun mid-flight", Screens.decor(room), new File("target/screens/makefun_flight.png"));
        BaseLiveAvatarView his = room.getLivePresenter().getSeatLayout().findSeatOf("20000002");
        Screens.waitFor(() -> flight[0].getParent() == null && his.getAnimView().getVideoItem() != null);
        // its first frame shows his seat's effect view
        View effect = his.findViewById(R.id.live_anim_view);
        Screens.waitFor(() -> effect.isShown() && effect.getWidth() > 0 && effect.getHeight() > 0);
        Screens.show("make-fun effect on his seat", his, new File("target/screens/makefun_seat_effect.png"));
        Screens.waitFor(() -> !effect.isShown()); // played once, it goes
        Screens.show("his seat after the make-fun", his, new File("target/screens/makefun_seat_after.png"));
    }

    /**
     * The combo: once the room echoes my gift, the combo button shows its 4 s countdown; each tap sends the gift
     * again and starts the countdown over; when it runs out the button leaves the room screen.
     */
    @Test
    public void comboButtonResendsTheGiftUntilItsCountdownEnds() throws Exception {
        LiveMainActivity room = roomWithSeatedUser();
        View panel = presentFromCard(room);
        // animation frames run only as the looper's clock is advanced, not all at once
        ShadowChoreographer.setPaused(true);
        sent(panel);
        ViewGroup content = room.findViewById(android.R.id.content);
        ComboFloatingActionButton[] combo = new ComboFloatingActionButton[1];
        Screens.waitFor(() -> {
            for (int i = 0; i < content.getChildCount(); i++) {
                View child = content.getChildAt(i);
                if (child instanceof ComboFloatingActionButton && child.getVisibility() == View.VISIBLE) combo[0] = (ComboFloatingActionButton) child;
            }
            return combo[0] != null;
        });
        int before = server.socket().frames(7002).size();
        for (int i = 0; i < 3; i++) {
            // past the wall-clock click throttle, with the looper's clock kept still
            while (System.currentTimeMillis() - ViewKtKt.startTimeMillis <= 350) Thread.sleep(10);
            combo[0].performClick();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // 9 s after the echo: each tap started the countdown over
        assertEquals(View.VISIBLE, combo[0].getVisibility());
        assertTrue(combo[0].getProgress() < combo[0].getMaxProgress());
        Screens.waitFor(() -> server.socket().frames(7002).size() >= before + 3);
        assertEquals(before + 3, server.socket().frames(7002).size());
        for (int i = before; i < before + 3; i++) {
            Item.CGiftGive give = Item.CGiftGive.parseFrom(server.socket().frames(7002).get(i).body);
            assertEquals("20001", give.getGiftId());
            assertEquals(1, give.getGiftNum());
            assertEquals("20000002", give.getReceiveIds(0));
        }
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Screens.waitFor(() -> combo[0].getParent() == null);
        assertEquals(View.GONE, combo[0].getVisibility());
    }

    /** The coins the gift panel shows, beside its send button. */
    private static int balance(View panel) {
        return Integer.parseInt(Screens.texts(((View) panel.findViewById(R.id.sendLayout).getParent()).findViewById(R.id.amountView)).get(0));
    }

    /** Send pressed: the room gift that reaches the room's socket. */
    static Item.CGiftGive sent(View panel) throws Exception {
        int sent = server.socket().frames(7002).size();
        Screens.click(panel.findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.socket().frames(7002).size() > sent);
        Item.CGiftGive give = Item.CGiftGive.parseFrom(server.socket().frames(7002).get(sent).body);
        assertEquals("123456", give.getRoomNo());
        return give;
    }

    static LiveMainActivity roomWithSeatedUser(Defined.Position... more) throws Exception {
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        Defined.User other = Defined.User.newBuilder().setUserId("20000002").setNickName("汤友二号").build();
        HomeActivity home = Screens.enterLiveRoom(Live.SRoomInfo.newBuilder()
                .setRoom(Live.RoomBase.newBuilder().setRoomNo("123456").setName("派对").setLiveSubType(Defined.LiveSubType.LIVE_COMMON))
                .setGameType(Defined.GameType.LIVE).setLiveId("live-1").setChannelId("chan-1")
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1).setOpen(true).setUser(other))
                .addAllSeats(java.util.Arrays.asList(more)).build());
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);  // the user allows the mic
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> room.getLivePresenter().getSeatLayout().findSeatOf("20000002") != null);
        return room;
    }

    /** Seat tap -> the user card. */
    static Dialog card(LiveMainActivity room) throws Exception {
        ShadowDialog.reset();
        View seat = (View) room.getLivePresenter().getSeatLayout().findSeatOf("20000002");
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Seat tap -> user card -> present; returns the gift panel once its gifts are listed. */
    static View presentFromCard(LiveMainActivity room) throws Exception {
        // on a device the panel is laid out before its gift list answers (the list fills the gift page's grid, which the
        // panel's pager makes at its first layout, and is dropped while there is none): held until that grid is there.
        // Every load of the list, cached or not (GiftCache's 3 s cache outlives a test here), goes through the bonus stats.
        CountDownLatch laidOut = new CountDownLatch(1);
        server.route("GET", "/v1/gift/bonusStat", c -> {
            laidOut.await();
            return Reply.ok(c.server.loadJson("gifts_bonus_stats.json"));
        });
        try {
            return presentFromCard(room, laidOut);
        } finally {
            laidOut.countDown();
        }
    }

    private static View presentFromCard(LiveMainActivity room, CountDownLatch laidOut) throws Exception {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);  // past the 3 s gift-list cache
        Screens.click(card(room).findViewById(R.id.btn_present));
        String tag = "post_gift_123456-20000002";
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && room.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View panel = room.getSupportFragmentManager().findFragmentByTag(tag).getView();
        Screens.waitFor(() -> panel.findViewById(R.id.gift_gridLayout) != null);
        laidOut.countDown();
        Screens.waitFor(() -> ((HorizontalScrollableGridLayout) panel.findViewById(R.id.gift_gridLayout)).getRecyclerView().getChildCount() > 0);
        return panel;
    }

    /** 海龟 x66 (6534 coins) is more than the giver's 1000: the room refuses it, so 余额不足，请充值 and the charge sheet show, the coins kept. */
    @Test
    public void aGiftShortOfCoinsOpensTheChargeSheetAndKeepsTheBalance() throws Exception {
        LiveMainActivity room = roomWithSeatedUser();
        View panel = presentFromCard(room);
        int balance = balance(panel), sent = server.socket().frames(7002).size();
        Screens.tap(Screens.withText(panel.findViewById(R.id.gift_gridLayout), "海龟"));
        Screens.tap(panel.findViewById(R.id.numView));
        android.widget.PopupWindow counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.tap(Screens.withText(counts.getContentView(), "一切顺利"));
        Screens.waitFor(() -> !counts.isShowing());
        Screens.tap(panel.findViewById(R.id.btn_send));
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("charge_live_20000001") instanceof ChargeBottomSheet);
        Item.CGiftGive give = Item.CGiftGive.parseFrom(server.socket().frames(7002).get(sent).body);
        assertEquals("20004x66", give.getGiftId() + "x" + give.getGiftNum());
        assertEquals(java.util.List.of("余额不足，请充值"), Screens.texts(ShadowToast.getLatestToast().getView()));
        Screens.show("charge sheet", ((ChargeBottomSheet) room.getSupportFragmentManager().findFragmentByTag("charge_live_20000001")).requireDialog().getWindow().getDecorView(),
                new File("target/screens/gift_short_of_coins.png"));
        assertEquals(balance, balance(presentFromCard(room)));
    }

    /** The gift view shown in a row of the room's effect layer, both sized and on screen. */
    static View giftEffect(LiveMainActivity room) throws Exception {
        Screens.waitFor(() -> room.gameOverlay.getRewardLayout() != null && room.gameOverlay.getRewardLayout().getCurrentGiftCount() > 0);
        SimpleRewardEffectLayout layer = room.gameOverlay.getRewardLayout();
        ViewGroup row = (ViewGroup) layer.getChildAt(0);
        View gift = row.getChildAt(0);
        assertEquals(layer.getWidth() - layer.getPaddingLeft() - layer.getPaddingRight(), row.getWidth());
        assertTrue(row.getHeight() > 0 && gift.getWidth() > 0 && gift.getHeight() > 0);
        assertTrue(gift.isShown() && gift.getGlobalVisibleRect(new android.graphics.Rect()));
        return gift;
    }
}
