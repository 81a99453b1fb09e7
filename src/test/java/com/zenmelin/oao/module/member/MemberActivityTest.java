/*
 * Walks the membership purchase from the launcher's home. The 我的 tab's vipZoneLayout starts
 * MemberActivity, whose title bar item starts SimpleWebActivity on the explain page. btn_open
 * shows the MemberBuyDialog plan sheet, and the second plan with the terms ticked opens
 * PaymentMethodDialog. After the first method is clicked, the order must reach the Alipay
 * pre-order path, a cancel toast must show, and no membership reload may follow. The class runs in
 * native graphics mode, under which Screens.show writes the sheet to a PNG and Screens.readable
 * checks its text.
 */
package com.zenmelin.oao.module.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.payment.PaymentMethodDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job P8: membership opened from the mine tab: a plan and a method make an order that stays unpaid; its title bar explains membership; the plan sheet's terms read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after logIn leaves only requests made by the test itself for the later lookups.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Lays the list out and clicks its row (list items are throttled on the looper clock). */
    private static void clickRow(RecyclerView rv, int position) throws Exception {
        // RecyclerView creates view holders only on layout, so a fixed 1080 by 1920 pass comes
        // before looking up the row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        Screens.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String toast() {
        // Returns null before any toast, which lets callers write "text".equals(toast()) without
        // their own null check.
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void aPlanPaidWithAlipayMakesAnOrderAndStaysUnpaid() throws Exception {
        HomeActivity home = Screens.launcherHome();
        Screens.tap(Screens.withText(Screens.decor(home), "我的"));
        // The mine tab's layout may not exist right after the tap, so the view is looked up inside
        // the wait each time. isShown also needs every ancestor to be visible.
        Screens.waitFor(() -> home.findViewById(R.id.vipZoneLayout) != null && home.findViewById(R.id.vipZoneLayout).isShown());
        Screens.tap(home.findViewById(R.id.vipZoneLayout));
        // Robolectric records the started intent instead of launching it, so MemberActivity is
        // built from that intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, started).setup().get();
        // The title bar is only clicked after getVipInfo is non-null.
        Screens.waitFor(() -> member.getVipInfo() != null);
        // the title bar's item explains membership
        Screens.click(member.getTitleBar().getEndLayout().getChildAt(0));
        Intent explain = shadowOf(member).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), explain.getComponent().getClassName());
        assertTrue(explain.getStringExtra("url"), explain.getStringExtra("url").endsWith("member/explain.html"));

        Screens.tap(member.findViewById(R.id.btn_open));
        // The sheet is found by the tag bottom_member_charge_layer right after the tap, and its
        // view is awaited separately because it is created later.
        MemberBuyDialog plans = (MemberBuyDialog) member.getSupportFragmentManager().findFragmentByTag("bottom_member_charge_layer");
        Screens.waitFor(() -> plans.getView() != null);
        RecyclerView list = plans.getView().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The button text is checked while the two-plan list is showing.
        assertEquals("开通享特权", ((TextView) plans.getView().findViewById(R.id.btn_open)).getText().toString());
        // the sheet opens whole, its terms to tick in the window
        assertTrue(Screens.inWindow(plans.getView().findViewById(R.id.user_protocol)));
        // the terms (《会员服务协议》, 《用户隐私协议》 in their link colour) read on the sheet
        Screens.show("plan sheet", plans.getDialog().getWindow().getDecorView(), new java.io.File("target/screens/member-plan-sheet.png"));
        Screens.readable(plans.getView());
        // Row 1 is the second plan. With the terms box ticked, btn_open leads to a methods dialog
        // tagged oao_vip_3m, that plan's product id.
        clickRow(list, 1);
        ((CheckBox) plans.getView().findViewById(R.id.user_protocol)).setChecked(true);
        Screens.click(plans.getView().findViewById(R.id.btn_open));

        Screens.waitFor(() -> member.getSupportFragmentManager().findFragmentByTag("oao_vip_3m") != null);
        PaymentMethodDialog methods = (PaymentMethodDialog) member.getSupportFragmentManager().findFragmentByTag("oao_vip_3m");
        Screens.waitFor(() -> methods.getView() != null);
        // Clearing again just before the method click means server.last below can only match this
        // click's order. It also keeps requests made while the screen loaded out of the
        // /v1/vip/user check.
        server.clearRequests();
        clickRow(methods.getView().findViewById(R.id.recyclerView), 0);

        // the order reaches the server; the payment stand-in answers unpaid (cancelled)
        Screens.waitFor(() -> "支付取消".equals(toast()));
        // The form body is split on & and its first field must be the product. For example,
        // productId=oao_vip_3m&toUid=... gives productId=oao_vip_3m.
        assertEquals("productId=oao_vip_3m", server.last("/v1/order/pre_order/ali").body.split("&")[0]);
        // After the cancel, no /v1/vip/user request may have been recorded since the clear above.
        assertNull("no purchase result reloads the membership", server.last("/v1/vip/user"));
    }
}
