package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.live.auction.AuctionMainPresenter;
import app.live.auction.CallNameDialog;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.live.ui.voice.CreateLantaRenActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Jobs L5 and L18 from the launcher with the stand-in's own answers: a guest seat, an auction (L19's blind date: BlindDateControllerTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveRoomGamesTest {

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Job L5: a listed voice room, searched from home, shows its open guest seats; a listener's tap takes one. */
    @Test
    public void listenerTakesAFreeSeatOfAListedRoom() throws Exception {
        HomeActivity home = Screens.launcherHome();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        LiveMainActivity room = Screens.searchRoom(home, "123456", LiveMainActivity.class);
        View seat = room.findViewById(R.id.guest_seat_2);
        Screens.waitFor(() -> seat.isShown() && seat.getHeight() > 0);
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView());
        Screens.waitFor(() -> Screens.texts(seat).contains("汤友一号"));
        Screens.show("listed room, seat taken", Screens.decor(room), new File("target/screens/l5-seat-taken.png"));
    }

    /**
     * Job L5: a seated guest of a listed room taps his own avatar and leaves the seat by his card's 抱下麦; the host of a
     * room he created takes a guest (another user who sat down) down by the guest's card's 抱下麦. The room's answer
     * empties the seat each time.
     */
    @Test
    public void cardsDownActionEmptiesTheSeatOfTheGuestOrOfTheGuestTheHostTakesDown() throws Exception {
        HomeActivity home = Screens.launcherHome();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        LiveMainActivity room = Screens.searchRoom(home, "123456", LiveMainActivity.class);
        View seat = room.findViewById(R.id.guest_seat_2);
        Screens.waitFor(() -> seat.isShown() && seat.getHeight() > 0);
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView());
        Screens.waitFor(() -> Screens.texts(seat).contains("汤友一号"));
        downByCard(seat);
        Screens.waitFor(() -> !Screens.texts(seat).contains("汤友一号"));
        Screens.show("guest left the seat", Screens.decor(room), new File("target/screens/l5-guest-left-seat.png"));

        // the user leaves the room (back, 退出房间; back is ignored in the room's first 5 s), then creates his own room from
        // the island tab (create, voice mode, 开始), where 汤友二号 sits down on the first guest seat
        org.robolectric.shadows.ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        org.robolectric.shadows.ShadowDialog.reset();
        room.onBackPressed();
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        Screens.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_cancel));
        Screens.waitFor(room::isFinishing);
        LiveMainActivity hosted = createRoom(home, R.id.btn_rt_normal, "主持房");
        View guest = hosted.findViewById(R.id.guest_seat_1);
        Screens.waitFor(() -> guest.isShown() && guest.getHeight() > 0);
        Screens.server().socket().enterSeat("20000002", "20000001");
        Screens.waitFor(() -> Screens.texts(guest).contains("汤友二号"));
        downByCard(guest);
        Screens.waitFor(() -> !Screens.texts(guest).contains("汤友二号"));
        Screens.show("host took the guest down", Screens.decor(hosted), new File("target/screens/l5-host-took-guest-down.png"));
    }

    /** Taps the seat's avatar, then its user card's 抱下麦. */
    private static void downByCard(View seat) throws Exception {
        org.robolectric.shadows.ShadowDialog.reset();
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView());
        Screens.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        View down = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_down);
        Screens.waitFor(() -> down.isShown() && down.getHeight() > 0);
        Screens.click(down);
    }

    /**
     * Job L18: in the auction room (sub-type 2) a listener takes the first seat, sets the auction (reward and gift) and
     * starts it, then adds the feedback gift; the room's host, a stand-in user, bids and brings the hammer down: the sale
     * names the buyer, the buyer gets the feedback gift, and the buyer, leaving the naming to the seller, has the seller
     * name their relation (老板 for the seller), answered with the names both took.
     */
    @Test
    public void sellerStartsAnAuctionThatTakesABidAndSells() throws Exception {
        HomeActivity home = Screens.launcherHome();
        shadowOf(home.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        LiveMainActivity room = Screens.searchRoom(home, "345678", LiveMainActivity.class);
        View seat = room.findViewById(R.id.auctionLayout).findViewById(R.id.seat_1);
        Screens.waitFor(() -> room.getLivePresenter() instanceof VoiceLiveRoomView && seat.isShown());
        Screens.click(((com.zenmelin.oao.widget.UICircleAvatarView) seat.findViewById(R.id.live_avatar_view)).getAvatarView());
        Screens.waitFor(() -> Screens.texts(seat).contains("汤友一号"));
        Screens.click(room.findViewById(R.id.auction_action_view));
        androidx.fragment.app.DialogFragment set = (androidx.fragment.app.DialogFragment) waitFragment(room, "AuctionContentSet");
        View panel = set.getDialog().getWindow().getDecorView();
        RecyclerView rewards = panel.findViewById(R.id.content_recycler_view), gifts = panel.findViewById(R.id.auction_recycler_view);
        Screens.waitFor(() -> rewards.getChildCount() > 0 && gifts.getChildCount() > 0);
        Screens.click(rewards.getChildAt(0));
        Screens.click(gifts.getChildAt(0));
        Screens.show("auction settings", panel, new File("target/screens/l18-auction-settings.png"));
        for (int i = 0; i < rewards.getChildCount(); i++) { // the rewards (陪聊一小时, 唱一首歌) read on their dark grounds
            TextView reward = rewards.getChildAt(i).findViewById(R.id.text);
            assertTrue(reward.getText() + "", reward.getBackground() instanceof android.graphics.drawable.GradientDrawable
                    && Screens.contrast(reward.getCurrentTextColor(), reward.getBackground()) >= 4.5);
        }
        Screens.click(panel.findViewById(R.id.btn_ok));

        AuctionMainPresenter auction = ((VoiceLiveRoomView) room.getLivePresenter()).getAuctionController();
        // the seller's feedback gift for the buyer (添加: the gift panel's first gift, 保存) shows on the auction
        // (the panel's gift list, which goes through the bonus stats, is held until the panel's grid is there, as on a device)
        java.util.concurrent.CountDownLatch laidOut = new java.util.concurrent.CountDownLatch(1);
        Screens.server().route("GET", "/v1/gift/bonusStat", c -> {
            laidOut.await();
            return standin.Reply.ok(c.server.loadJson("gifts_bonus_stats.json"));
        });
        View add = room.findViewById(R.id.auction_feedback_gift_add);
        Screens.waitFor(add::isShown);
        Screens.click(add);
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("auction_board") != null
                && room.getSupportFragmentManager().findFragmentByTag("auction_board").getView() != null
                && room.getSupportFragmentManager().findFragmentByTag("auction_board").getView().findViewById(R.id.gift_gridLayout) != null);
        laidOut.countDown();
        View board = room.getSupportFragmentManager().findFragmentByTag("auction_board").getView();
        Screens.waitFor(() -> ((com.torreria.uix.hsgl.HorizontalScrollableGridLayout) board.findViewById(R.id.gift_gridLayout)).getRecyclerView().getChildCount() > 0);
        Screens.click(board.findViewById(R.id.btn_send));
        Screens.waitFor(() -> room.findViewById(R.id.auction_gift_view).isShown()
                && "1".contentEquals(((TextView) room.findViewById(R.id.auction_gift_count_view)).getText()));
        TextView total = room.findViewById(R.id.auction_total_price_view);
        // the host's bid of one 玫瑰 (10) while bidding
        Screens.waitFor(() -> "10".contentEquals(total.getText()) && Screens.texts(room.findViewById(R.id.auction_top_name_view)).contains("房主二"));
        Screens.show("auction bid", Screens.decor(room), new File("target/screens/l18-auction-bid.png"));
        Screens.waitFor(() -> auction.getGiftDialog() != null && auction.getGiftDialog().getDialog().isShowing()
                && Screens.texts(auction.getGiftDialog().getDialog().getWindow().getDecorView()).contains("房主二拍得汤友一号"));
        Screens.show("auction sold", auction.getGiftDialog().getDialog().getWindow().getDecorView(), new File("target/screens/l18-auction-sold.png"));
        app.livechat.VoiceLiveMessageFragment chat = (app.livechat.VoiceLiveMessageFragment) room.getSupportFragmentManager().findFragmentByTag("chat");
        Screens.waitFor(() -> {
            for (int i = 0; i < chat.getAdapter().getItemCount(); i++) {
                app.model.GiftSlot row = (app.model.GiftSlot) chat.getAdapter().getItem(i);
                if ("20000001".equals(row.code) && String.valueOf(row.desc).startsWith("送给房主二")) return true;
            }
            return false;
        });
        Screens.show("feedback gift to the buyer", Screens.decor(room), new File("target/screens/l18-feedback-gift.png"));

        // the naming: the buyer's turn passes to the seller, who takes 老板 and submits it
        Screens.waitFor(() -> auction.getBidDialog() != null && auction.getBidDialog().getDialog().isShowing()
                && Screens.texts(auction.getBidDialog().getContainer()).contains("汤友一号 正在选择限定关系身份"));
        CallNameDialog naming = auction.getBidDialog();
        Screens.click(naming.getContainer().findViewById(R.id.leftCallSelectView));
        Screens.waitFor(() -> naming.getContainer().findViewById(R.id.btn_ok).isShown());
        Screens.show("naming chosen", naming.getDialog().getWindow().getDecorView(), new File("target/screens/l18-naming-chosen.png"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        Screens.click(naming.getContainer().findViewById(R.id.btn_ok));
        Screens.waitFor(() -> naming.getContainer().findViewById(R.id.btn_ok) == null && naming.getDialog().isShowing());
        View named = naming.getContainer();
        assertEquals("跟班", ((TextView) named.findViewById(R.id.leftCallNameView)).getText().toString());
        assertEquals("老板", ((TextView) named.findViewById(R.id.rightCallNameView)).getText().toString());
        Screens.show("naming answered", naming.getDialog().getWindow().getDecorView(), new File("target/screens/l18-naming-answered.png"));
    }

    /** The island tab's create, voice mode, the room type (a common room takes its first tag), the name and 开始: the user's room. */
    public static LiveMainActivity createRoom(HomeActivity home, int type, String name) throws Exception {
        CreateLantaRenActivity create = Robolectric.buildActivity(CreateLantaRenActivity.class, Screens.islandCreate(home, R.id.btn_mode_voice)).setup().visible().get();
        Screens.click(create.findViewById(type));
        if (type == R.id.btn_rt_normal) {
            ViewGroup tags = create.findViewById(R.id.voice_room_theme_gv);
            Screens.waitFor(() -> tags.getChildCount() > 0);
            Screens.click(tags.getChildAt(0).findViewById(R.id.text));
        }
        Screens.write(create, create.findViewById(R.id.inputView), name);
        shadowOf(create).getNextStartedActivity(); // the name's editor, done with
        Screens.click(create.findViewById(R.id.begin_start));
        Screens.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null || shadowOf(home).peekNextStartedActivity() != null);
        Activity from = shadowOf(create).peekNextStartedActivity() != null ? create : home;
        return Robolectric.buildActivity(LiveMainActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static androidx.fragment.app.Fragment waitFragment(LiveMainActivity room, String tag) throws InterruptedException {
        Screens.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return room.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
