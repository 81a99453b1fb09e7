/*
 * Checks recharge from the home tab. Tapping amountView on the HomeFragment tagged by
 * MainTab.tagFor(1) starts GamePaymentActivity. The second amount opens PaymentMethodDialog tagged
 * oao_coin_300, and the first method sends an Alipay pre-order. The payment ends with a 支付取消
 * toast, after which UserBagManager's coin count must equal the count read before paying. clickRow
 * lays the list out before clicking because RecyclerView has view holders only after layout.
 */
package com.zenmelin.oao.module.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.adapter.HomeFragment;
import app.bag.UserBagManager;
import app.tab.MainTab;
import standin.Recorded;
import standin.StandInServer;

/** Job P5: recharge from the home balance: an amount and a method make an order; the payment stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class GamePaymentActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after logIn leaves only the test's own requests for server.last.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Lays the list out and clicks its row (list items are throttled on the looper clock). */
    private static void clickRow(RecyclerView rv, int position) throws Exception {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The click goes through Screens.click on the laid-out row's itemView.
        Screens.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String toast() {
        // Returns null until a toast exists, so the wait's equals check needs no null guard.
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void anAmountPaidWithAlipayMakesAnOrderAndStaysUnpaid() throws Exception {
        HomeActivity home = Screens.home();
        // MainTab.Companion.tagFor(1) gives the fragment tag of tab index 1, whose view holds
        // amountView.
        HomeFragment tab = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.click(tab.getView().findViewById(R.id.amountView));
        // GamePaymentActivity is built from the intent recorded on home's shadow, keeping any
        // extras the tap added.
        Intent started = shadowOf(home).getNextStartedActivity();
        GamePaymentActivity payment = Robolectric.buildActivity(GamePaymentActivity.class, started).setup().get();
        // The coin count is read before ordering so the last assertion can show the cancelled
        // payment left it unchanged.
        int coins = UserBagManager.INSTANCE.getBagData().getCoin();

        RecyclerView amounts = payment.findViewById(R.id.chargeRecyclerView);
        // The adapter can still be unset when the screen opens, so it is null-checked before the
        // count of two is compared.
        Screens.waitFor(() -> amounts.getAdapter() != null && amounts.getAdapter().getItemCount() == 2);
        clickRow(amounts, 1);
        // The dialog tag is the chosen amount's product id, oao_coin_300 for row 1.
        Screens.waitFor(() -> payment.getSupportFragmentManager().findFragmentByTag("oao_coin_300") != null);
        PaymentMethodDialog methods = (PaymentMethodDialog) payment.getSupportFragmentManager().findFragmentByTag("oao_coin_300");
        Screens.waitFor(() -> methods.getView() != null);
        clickRow(methods.getView().findViewById(R.id.recyclerView), 0);

        // the order reaches the server; the payment stand-in answers unpaid (cancelled)
        Screens.waitFor(() -> "支付取消".equals(toast()));
        Recorded order = server.last("/v1/order/pre_order/ali");
        // Only the body's first &-separated field is compared. For example,
        // productId=oao_coin_300&... gives productId=oao_coin_300.
        assertEquals("productId=oao_coin_300", order.body.split("&")[0]);
        assertEquals(coins, UserBagManager.INSTANCE.getBagData().getCoin());
    }
}
