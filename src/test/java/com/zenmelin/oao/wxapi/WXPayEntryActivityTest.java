/*
 * Drives a red-packet payment from PostRedPocketActivity through RedEnvelopeFragment and its
 * PaymentMethodDialog to the second payment method, then checks the intent the app gets back: it
 * names WXPayEntryActivity, that activity is exported, and the server recorded a WeChat pre-order
 * for the chosen product. Building WXPayEntryActivity from that intent must end with the screen
 * finishing and a toast holding the cancel text. The @Before logs in and then clears the server's
 * recorded requests, so the pre-order lookup reads only requests made by this test.
 */
package com.zenmelin.oao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.module.payment.PaymentMethodDialog;
import com.zenmelin.oao.module.payment.PostRedPocketActivity;
import com.zenmelin.oao.module.payment.RedEnvelopeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import payment.RedPocketType;
import standin.StandInServer;

/** Job P6: a WeChat payment's answer (the stand-in cancels) comes back through the pay entry screen. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void cancelledWeChatPayIsToldAndTheEntryScreenCloses() throws Exception {
        // a red packet paid by WeChat, as the chat opens its page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostRedPocketActivity.class)
                .putExtra("EXTRA_TYPE", RedPocketType.RED_POCKET).putExtra("EXTRA_USER", new ChatOne("", "汤友二号", "20000002"));
        PostRedPocketActivity page = Robolectric.buildActivity(PostRedPocketActivity.class, intent).setup().get();
        // The page's list must have both children before the post button is pressed.
        Screens.waitFor(() -> ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildCount() == 2);
        Screens.click(page.findViewById(R.id.btn_post));
        Fragment pocket = Screens.fragment(page.getSupportFragmentManager(), RedEnvelopeFragment.class);
        // The payment dialog is a child fragment of RedEnvelopeFragment tagged with the product
        // id, the same id the pre-order body is checked for below.
        Screens.waitFor(() -> pocket.getChildFragmentManager().findFragmentByTag("oao_red_pocket_6") != null);
        PaymentMethodDialog pay = (PaymentMethodDialog) pocket.getChildFragmentManager().findFragmentByTag("oao_red_pocket_6");
        Screens.waitFor(() -> ((RecyclerView) pay.requireView().findViewById(R.id.recyclerView)).getChildCount() == 2);
        // Child 1 is the second method in the dialog's list; the pre-order path checked below ends
        // in /wx.
        Screens.click(((RecyclerView) pay.requireView().findViewById(R.id.recyclerView)).getChildAt(1));

        // the WeChat stand-in answers by starting the app's pay entry screen
        Screens.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent queued during the wait, and
        // getNextStartedActivity then takes it from the application's shadow.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        assertTrue("WeChat starts it from outside", answer.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0).exported);
        // productId=oao_red_pocket_6 in the body matches the fragment tag awaited above.
        assertTrue(server.last("/v1/order/pre_order/wx").body.contains("productId=oao_red_pocket_6"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The finishing screen and a shown toast are awaited together before the toast is read.
        Screens.waitFor(() -> entry.isFinishing() && ShadowToast.getLatestToast() != null);
        // The toast's texts are collected from its view and joined without separators for the
        // contains check.
        String toast = String.join("", Screens.texts(ShadowToast.getLatestToast().getView()));
        assertTrue(toast, toast.contains("支付取消"));
    }
}
