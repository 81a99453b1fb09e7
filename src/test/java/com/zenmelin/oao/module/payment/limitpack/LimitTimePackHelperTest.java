package com.zenmelin.oao.module.payment.limitpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.payment.PaymentMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import limittime.PackGoodsDialog;
import standin.StandInServer;

/**
 * Job P15: nothing creates the limited-time pack helper (home's code has no place for it: no anchor id,
 * and ViewActionClickListener only reads its initialCount), so the test puts it on a plain anchor in home:
 * the pack query fills the entry with its countdown, the entry opens the detail banner, its button
 * the payment methods, and a paid result (the test's own call) shows the pack's goods.
 */
@RunWith(RobolectricTestRunner.class)
public class LimitTimePackHelperTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void entryOpensDetailAndAPaidPackShowsItsGoods() throws Exception {
        HomeActivity home = Screens.home();
        LinearLayout anchor = new LinearLayout(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(anchor);
        LimitTimePackHelper helper = new LimitTimePackHelper(anchor);
        home.getLifecycle().addObserver(helper);

        Screens.waitFor(() -> anchor.getChildCount() == 1);
        assertNotNull(server.last("/v1/pack/limited"));
        TextView timer = anchor.getChildAt(0).findViewById(R.id.limit_pack_entry_text);
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("\\d+:[0-5]\\d:[0-5]\\d"));

        Screens.click(anchor.getChildAt(0));
        Screens.waitFor(() -> helper.getBannerView() != null && helper.getBannerView().isAttachedToWindow());
        assertNotNull(server.last("/v1/pack/limitedDetail"));
        assertEquals("¥6", ((TextView) helper.getBannerView().findViewById(R.id.limit_pack_price)).getText().toString());
        assertEquals("¥30", ((TextView) helper.getBannerView().findViewById(R.id.limit_pack_origin)).getText().toString());

        Screens.click(helper.getBannerView().findViewById(R.id.btnView));
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("limit-time-pack") != null);
        PaymentMethodDialog methods = (PaymentMethodDialog) home.getSupportFragmentManager().findFragmentByTag("limit-time-pack");
        methods.getOnResult().invoke(true);

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PackGoodsDialog);
        assertEquals(0, anchor.getChildCount());
        assertNull(helper.getBannerView());
    }
}
