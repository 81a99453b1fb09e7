/*
 * Robolectric tests for the mail screens. The first opens EmailListActivity, pulls the mails
 * through onRefresh, and marks them read from the menu; the mail with attachments stays unread.
 * The second logs in as 20000004 through the launcher home and opens OfficialMessageActivity from
 * the message tab's mail item. It claims the first mail and sees the coin balance go from 1000 to
 * 1050 and item 10003 added. Reopened, that mail shows as received with a disabled button, and a
 * direct second claim is refused while the server's balance stays at 1050. setUp deletes the
 * stored claim record, because the server's store keeps state between tests.
 */
package com.zenmelin.oao.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.bag.UserBagManager;
import app.net.ApiClient;
import com.zenmelin.oao.module.chat.ConversationFragment;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.index.OfficialMessageActivity;
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog;
import standin.StandInServer;

/** Job A24: the mail list: a pull fetches the mails, the menu marks them read; 助手小龟's mail prize lands in the bag once. */
@RunWith(RobolectricTestRunner.class)
public class EmailListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.store().remove("mailDraws", "20000001:m1002"); // its mail not yet claimed (the stand-in outlives each test)
        server.clearRequests();
    }

    /** The text of the app's latest toast (ToastUtil puts it in its own view). */
    private static String toast() {
        // Returns null while no toast exists, so callers can poll it inside waitFor without a
        // NullPointerException.
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /**
     * Finds a direct TextView child whose text equals the given one. If none matches it throws an
     * AssertionError naming the text, so a failing test says which menu item was missing.
     */
    private static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            // contentEquals compares against any CharSequence, including styled text that equals()
            // would not match against a String.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void pullFetchesTheMailsAndMarkAllReadReadsThePlainOne() throws Exception {
        // the intent the conversation header's mail row starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailListActivity.class);
        EmailListActivity activity = Robolectric.buildActivity(EmailListActivity.class, intent).setup().get();
        // The counter reads the mail count over 60 and is "0/60" before any pull.
        Screens.waitFor(() -> "0/60".contentEquals(activity.numView.getText()));

        // The refresh listener is called directly instead of simulating a swipe gesture.
        activity.onRefresh();   // the pull-to-refresh listener
        Screens.waitFor(() -> activity.adapter.getData().size() == 2);
        assertEquals("2/60", activity.numView.getText().toString());
        assertTrue(server.last("/v1/mail/pull") != null);
        // Index 1 is the plain mail without attachments, unread after the pull.
        assertFalse(activity.adapter.getData().get(1).read);

        activity.findViewById(R.id.btn_submit).performClick();
        // The popup's content view holds the menu entries as TextViews, which child() matches by
        // label.
        child((ViewGroup) activity.clarityPopup.getContentView(), "一键已读").performClick();
        Screens.waitFor(() -> "已读取完毕".equals(toast()));
        // The read flag is polled separately because the adapter may update after the toast
        // appears.
        Screens.waitFor(() -> activity.adapter.getData().get(1).read);
        // the mail with attachments stays unread until it is received
        assertFalse(activity.adapter.getData().get(0).read);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAssistantsMailPrizeLandsInTheBalanceOnce() throws Exception {
        // 20000004 with the first bag and the mail not yet claimed (the stand-in outlives each test)
        server.store().remove("bags", "20000004");
        server.store().remove("mailDraws", "20000004:m1002");
        // Logging in as 13800000004 makes 20000004 the user, whose bag and claim records were just
        // removed from the store.
        HomeActivity home = Screens.launcherHome("13800000004");
        Screens.click(home.tabHost.getTabWidget().getChildTabViewAt(3)); // 消息
        // The message tab's fragment is found by the tag MainTab builds for index 3, and the
        // conversation list is searched among its child fragments.
        ConversationFragment conversations = Screens.fragment(home.getSupportFragmentManager().findFragmentByTag(
                app.tab.MainTab.Companion.tagFor(3)).getChildFragmentManager(), ConversationFragment.class);
        Screens.waitFor(() -> conversations.getEmailItem() != null && conversations.getEmailItem().isShown());
        Screens.click(conversations.getEmailItem()); // 助手小龟
        OfficialMessageActivity mails = Robolectric.buildActivity(OfficialMessageActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> mails.getAdapter() != null && mails.getAdapter().getData().size() == 2);
        // The starting balance of 1000 has to be loaded before the claim, so the later 1050 can
        // only come from the claim itself.
        Screens.waitFor(() -> UserBagManager.INSTANCE.getBagData().getCoin() == 1000);

        androidx.recyclerview.widget.RecyclerView list = mails.findViewById(R.id.recyclerView);
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_receive));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog);
        Screens.show("mail prize claimed", ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/a24-mail-claimed.png"));
        // the coins are in the balance the app re-reads, the card in the bag
        Screens.waitFor(() -> UserBagManager.INSTANCE.getBagData().getCoin() == 1050);
        assertTrue(UserBagManager.INSTANCE.findItem("10003") != null);

        // opened again, the mail reads 已领取 (its claim disabled); a second claim of it is refused and adds nothing
        mails.finish();
        // A new tap on the same mail item starts a fresh OfficialMessageActivity, which must
        // reload the mail's claimed state.
        Screens.click(conversations.getEmailItem());
        OfficialMessageActivity again = Robolectric.buildActivity(OfficialMessageActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> again.getAdapter() != null && again.getAdapter().getData().size() == 2);
        androidx.recyclerview.widget.RecyclerView rows = again.findViewById(R.id.recyclerView);
        // The holder for row 0 exists only once the list has laid out, so it is polled before
        // being read.
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        TextView claimed = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_receive);
        // The data flag, the 已领取 label and the disabled button are all required together.
        assertTrue(again.getAdapter().getData().get(0).received && "已领取".contentEquals(claimed.getText()) && !claimed.isEnabled());
        Screens.show("mail claimed, opened again", Screens.decor(again), new java.io.File("target/screens/a24-mail-again.png"));
        // The claim is sent straight through the API, bypassing the disabled button; blockingFirst
        // waits for the reply.
        assertFalse(ApiClient.getApiService().rxDraw(Collections.singletonList("m1002")).blockingFirst().isSuccess());
        // The balance is read back from the server, not the app's cache, showing the refused claim
        // added nothing.
        assertEquals(1050, ApiClient.getNoticeApi().getBagPack().blockingFirst().data.getCoin());
    }
}
