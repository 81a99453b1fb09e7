/*
 * Drives the starship panel of a live room through the gateway socket and the request log.
 * openPanel enters the room, builds LiveMainActivity from the intent the home screen started,
 * pushes a 4048 flight status (fuel 10 of 100), then taps the rocket's label to open the panel;
 * every test starts from it. Sent fuel is read back as 4049 frames and purchases as requests to
 * /v1/stellar/buy. Another listener's fuel is pushed as 4050 and read from the chat adapter.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Job L16: a starship flight (4048) shows its rocket in the room; its panel sends the fuel a listener adds or buys,
 * shows the stages' rewards, and another listener's fuel (4050) shows in the room chat.
 */
@RunWith(RobolectricTestRunner.class)
public class StellarPanelTest {
    private final StandInServer server = Screens.server();
    /**
     * Set by openPanel; the preview and chat tests read its fragment manager, so openPanel has to
     * run first.
     */
    private LiveMainActivity room;

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The room, a flying starship pushed by the gateway, and its panel opened from the rocket entry. */
    private StellarPanel openPanel() throws Exception {
        // The room intent is popped from the home screen's shadow and built into a real activity
        // by hand.
        HomeActivity home = Screens.enterLiveRoom("123456");
        room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The end time sits 300000 ms (five minutes) past AppController's current time, so the
        // flight is still running while the test acts on it.
        server.socket().push(4048, 0, Room.SStellarStatusStart.newBuilder().setRoomNo("123456").setStellarId(7).setName("星舰")
                .setStatus(Defined.StellarStatus.FLYING).setEndTime(AppController.get().getSystemCurrentTime() + 300000)
                .setCurrentFuel(10).setFuelUpper(100).build());
        ViewGroup stellar = room.findViewById(R.id.stellarLayout);
        // The label exists only once the pushed status has been handled, so the test waits for it
        // before tapping.
        Screens.waitFor(() -> stellar.findViewById(R.id.labelView) != null);
        Screens.click(stellar.findViewById(R.id.labelView));
        StellarPanel panel = room.getStellarController().getFullscreenDialog();
        assertTrue(panel != null && panel.getDialog().isShowing());
        return panel;
    }

    @Test
    public void flyingStarshipPanelSendsOneFuel() throws Exception {
        StellarPanel panel = openPanel();
        // Counting the 4049 frames already sent lets the new frame be found by its index, not by
        // being the only one.
        int sent = server.socket().frames(4049).size();
        // The first child of the choice row is the one checked below to send a single fuel (times
        // 1).
        Screens.click(((ViewGroup) panel.getDialog().findViewById(R.id.helpingChooseView)).getChildAt(0));
        Screens.waitFor(() -> server.socket().frames(4049).size() > sent);
        Room.CFuel fuel = Room.CFuel.parseFrom(server.socket().frames(4049).get(sent).body);
        assertEquals("123456", fuel.getRoomNo());
        assertEquals(1, fuel.getTimes());
    }

    /** The panel's fuel count opens the fuel offers; buying one pays for its fuel (the bag holds 1000 diamonds). */
    @Test
    public void fuelOfferBoughtFromThePurchaseList() throws Exception {
        StellarPanel panel = openPanel();
        // Waits for the bag to report coins, so the purchase is made with the bag already loaded.
        Screens.waitFor(() -> app.bag.UserBagManager.INSTANCE.getBagData().getCoin() > 0);
        Screens.click(panel.getDialog().findViewById(R.id.my_fuel_view));
        Screens.waitFor(() -> panel.getPurchaseDialog() != null && panel.getPurchaseDialog().getDialog().isShowing());
        RecyclerView offers = panel.getPurchaseDialog().getDialog().findViewById(R.id.recyclerView);
        // Two offers are expected; their texts are joined with "|" so one contains check covers
        // every row.
        Screens.waitFor(() -> offers.getChildCount() == 2);
        assertTrue(String.join("|", Screens.texts(offers)).contains("10块燃料"));

        Screens.click(offers.getChildAt(0).findViewById(R.id.btn_buy));
        Screens.waitFor(() -> server.last("/v1/stellar/buy") != null);
        // The first row's buy sends content 1 in the request JSON.
        assertEquals(1, server.last("/v1/stellar/buy").json().getAsJsonObject().get("content").getAsInt());
    }

    /** Fuel bought, the offers closed and opened again: a second offer bought is answered too, and the offers close again. */
    @Test
    public void fuelOfferBoughtAgainWhenTheOffersAreOpenedAgain() throws Exception {
        StellarPanel panel = openPanel();
        Screens.waitFor(() -> app.bag.UserBagManager.INSTANCE.getBagData().getCoin() > 0);
        Screens.click(panel.getDialog().findViewById(R.id.my_fuel_view));
        Screens.waitFor(() -> panel.getPurchaseDialog() != null && panel.getPurchaseDialog().getDialog().isShowing());
        android.app.Dialog offersDialog = panel.getPurchaseDialog().getDialog();
        RecyclerView offers = offersDialog.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> offers.getChildCount() == 2);
        Screens.click(offers.getChildAt(0).findViewById(R.id.btn_buy));
        // Back is pressed only after the buy is recorded and the dialog is cancelable again,
        // because a dialog that is not cancelable ignores back.
        Screens.waitFor(() -> server.last("/v1/stellar/buy") != null && shadowOf(offersDialog).isCancelable());
        offersDialog.onBackPressed();
        Screens.waitFor(() -> !offersDialog.isShowing());

        // Clearing the log makes server.last return the second buy and not the first.
        server.clearRequests();
        Screens.click(panel.getDialog().findViewById(R.id.my_fuel_view));
        // The same dialog and list objects are expected to show again on reopening, which is what
        // this wait and the click below rely on.
        Screens.waitFor(() -> offersDialog.isShowing() && offers.getChildCount() == 2);
        Screens.click(offers.getChildAt(0).findViewById(R.id.btn_buy));
        Screens.waitFor(() -> server.last("/v1/stellar/buy") != null);
        Screens.waitFor(() -> shadowOf(offersDialog).isCancelable());
        offersDialog.onBackPressed();
        assertTrue(!offersDialog.isShowing());
    }

    /** The panel's prize pool opens the reward preview: a tab per stage of the starship, its rewards in the grid. */
    @Test
    public void prizePoolPreviewListsTheStages() throws Exception {
        StellarPanel panel = openPanel();
        Screens.click(panel.getDialog().findViewById(R.id.prizePoolView));
        app.gift.dialog.StarshipGiftRewardPreviewDialog preview = Screens.fragment(room.getSupportFragmentManager(), app.gift.dialog.StarshipGiftRewardPreviewDialog.class);
        // Waits until the pager has an adapter and a reward text is drawn, since the tabs and grid
        // fill in after the dialog shows.
        Screens.waitFor(() -> preview.getViewPager() != null && preview.getViewPager().getAdapter() != null
                && String.join("|", Screens.texts(preview.getDialog().getWindow().getDecorView())).contains("玫瑰×1"));
        String shown = String.join("|", Screens.texts(preview.getDialog().getWindow().getDecorView()));
        // Three pages, one per stage, and the joined texts give the three stage titles in this
        // order.
        assertEquals(3, preview.getViewPager().getAdapter().getCount());
        assertTrue(shown, shown.contains("近地轨道|月球基地|星际远航"));
    }

    /** Another listener's fuel: its row (sender, fuel and bonus) in the room chat. */
    @Test
    public void fuelOfAnotherListenerShowsInTheChat() throws Exception {
        openPanel();
        // The chat fragment is looked up by its tag in the room's fragment manager.
        app.livechat.VoiceLiveMessageFragment chat = (app.livechat.VoiceLiveMessageFragment) room.getSupportFragmentManager().findFragmentByTag("chat");
        server.socket().push(4050, 0, Room.SFuel.newBuilder().setRoomNo("123456").setTimes(5).setBonus(2)
                .setFromUser(Defined.User.newBuilder().setUserId("20000002").setNickName("汤友二号")).build());
        // The last item's code must be the sender's id, which tells the pushed fuel's row apart
        // from earlier chat rows.
        Screens.waitFor(() -> chat.getAdapter().getItemCount() > 0
                && "20000002".equals(((app.model.GiftSlot) chat.getAdapter().getItem(chat.getAdapter().getItemCount() - 1)).code));
        int row = chat.getAdapter().getItemCount() - 1;
        chat.getMessageList().scrollToPosition(row); // a reader scrolled up sees a new-message hint instead
        // The view holder exists only once the row has been laid out after the scroll.
        Screens.waitFor(() -> chat.getMessageList().findViewHolderForAdapterPosition(row) != null);
        String shown = String.join("|", Screens.texts(chat.getMessageList().findViewHolderForAdapterPosition(row).itemView));
        assertTrue(shown, shown.contains("汤友二号：为星舰助力5块燃料，触发了暴击额外助力了2块燃料"));
    }
}
