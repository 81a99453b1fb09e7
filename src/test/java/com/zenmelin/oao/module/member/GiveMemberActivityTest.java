/*
 * Drives the gift-membership flow under Robolectric. The member screen's reward button starts
 * GiveMemberActivity, and its plan list is checked against a /v1/shop/vip request. A friend is
 * then picked through ShareFragmentActivity, the preselected plan is submitted, and the first
 * payment method is clicked. Each activity is built by hand from the intent the previous one
 * recorded as started, because Robolectric records started activities instead of launching them.
 */
package com.zenmelin.oao.module.member;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.module.payment.PaymentMethodDialog;
import com.zenmelin.oao.module.share.ShareFragmentActivity;
import com.zenmelin.oao.module.share.ShareFriendListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job P9: membership given to a friend, opened from the member screen. */
@RunWith(RobolectricTestRunner.class)
public class GiveMemberActivityTest {
    /**
     * Recorded requests are read back through last(path) and emptied by clearRequests in setUp.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after logIn drops the login's own requests, so last(...) only finds requests
        // made by the test body.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void thePlansAreListedAndAFriendAndPlanOpenThePayment() throws Exception {
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        Screens.click(member.findViewById(R.id.btn_reward));
        // The intent that btn_reward started is taken from the shadow, so GiveMemberActivity is
        // built with whatever extras the member screen put on it.
        Intent started = shadowOf(member).getNextStartedActivity();
        GiveMemberActivity give = Robolectric.buildActivity(GiveMemberActivity.class, started).setup().get();

        // the member plans (not the gift metas) fill the list
        RecyclerView list = give.findViewById(R.id.recyclerView);
        // The wait ends only once two plan rows are bound, and the next check confirms a
        // /v1/shop/vip request was made.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNotNull(server.last("/v1/shop/vip"));

        // 选择好友 opens the friend list, whose first friend's button hands the friend back; the first plan is preselected
        Screens.click(give.findViewById(R.id.chooseView));
        ShareFragmentActivity share = Robolectric.buildActivity(ShareFragmentActivity.class, shadowOf(give).getNextStartedActivity()).setup().visible().get();
        // The friend list is a fragment added under the tag KEY_FOLLOWING_FRIEND, so the test
        // waits for the tag to resolve before casting.
        Screens.waitFor(() -> share.getSupportFragmentManager().findFragmentByTag("KEY_FOLLOWING_FRIEND") != null);
        ShareFriendListFragment page = (ShareFriendListFragment) share.getSupportFragmentManager().findFragmentByTag("KEY_FOLLOWING_FRIEND");
        // page.recyclerView stays null until the fragment's view exists, hence the null check
        // before reading the adapter count.
        Screens.waitFor(() -> page.recyclerView != null && page.recyclerView.getAdapter().getItemCount() == 2);
        Screens.click(page.recyclerView.getChildAt(0).findViewById(R.id.btn_share));
        // closeView turning visible is what the test takes as the friend having been handed back;
        // only then is btn_reward pressed.
        Screens.waitFor(() -> give.findViewById(R.id.closeView).getVisibility() == View.VISIBLE);
        Screens.click(give.findViewById(R.id.btn_reward));

        // The methods dialog is tagged with the product id; oao_vip_1m is the first plan, which is
        // already selected because no plan row was clicked.
        Screens.waitFor(() -> give.getSupportFragmentManager().findFragmentByTag("oao_vip_1m") != null);
        PaymentMethodDialog dialog = (PaymentMethodDialog) give.getSupportFragmentManager().findFragmentByTag("oao_vip_1m");
        Screens.waitFor(() -> dialog.getView() != null);
        RecyclerView methods = dialog.getView().findViewById(R.id.recyclerView);
        // Without a layout pass the methods list has no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        layOut(methods);
        Screens.click(methods.findViewHolderForAdapterPosition(0).itemView);

        // the gift order names the plan and the friend (the payment stand-in then answers unpaid)
        Screens.waitFor(() -> server.last("/v1/order/pre_order/ali") != null);
        String body = server.last("/v1/order/pre_order/ali").body;
        // The whole body is the failure message. Both the plan's productId and the friend's toUid
        // 20000002 must be in it.
        assertTrue(body, body.contains("productId=oao_vip_1m") && body.contains("toUid=20000002"));
    }

    /**
     * Measures and lays out the list at exactly 1080 by 1920 pixels. It then waits until the
     * uptime clock is more than 350 ms past ViewKtKt.startUptimeMillis, so the click that follows
     * comes after that window.
     */
    private static void layOut(RecyclerView rv) throws Exception {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        Screens.waitFor(() -> SystemClock.uptimeMillis() - ViewKtKt.startUptimeMillis > 350);
    }
}
