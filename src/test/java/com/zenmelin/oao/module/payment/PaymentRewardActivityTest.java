/*
 * Opens the recharge reward tiers from a CHARGE_REWARD link on the launcher's home and claims the
 * first tier, labelled (30/30). The claim must toast 领取成功, POST tier id 11 to /v1/recharge, and
 * show a CommonGoodsDetailDialog listing only that tier's prizes. After the dialog is dismissed,
 * the test waits for a second GET on /v1/recharge and for row 0's button to read 已领取, then writes
 * the screen to a PNG. The test runs at a 360 by 640 dp configuration in native graphics mode,
 * which Screens.show draws with.
 */
package com.zenmelin.oao.module.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog;
import com.zenmelin.oao.util.LinkType;
import com.zenmelin.oao.util.RichTextLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandInServer;

/** Jobs P12, P13: the recharge reward tiers opened from a link on home (from the launcher); a reached tier is claimed once, with its own rewards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRewardActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after logIn makes the GET count below start at zero for this test.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReachedTierIsListedAndClaimed() throws Exception {
        HomeActivity home = Screens.launcherHome();
        RichTextLinks.Companion.handleLink(new RichTextLinks.Link(LinkType.CHARGE_REWARD, Collections.emptyMap(), "oao://arr"));
        Intent started = shadowOf(home).getNextStartedActivity();
        PaymentRewardActivity screen = Robolectric.buildActivity(PaymentRewardActivity.class, started).setup().get();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A fixed 1080 by 1920 layout pass makes the list create view holders so row 0 can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // (30/30) shows the first tier reached, and its button reads 领取 before the claim.
        assertEquals("(30/30)", ((TextView) row.findViewById(R.id.labelView)).getText().toString());
        TextView draw = row.findViewById(R.id.btn_draw);
        assertEquals("领取", draw.getText().toString());

        // The claim click waits until the uptime clock is more than 350 ms past
        // ViewKtKt.startUptimeMillis.
        Screens.waitFor(() -> SystemClock.uptimeMillis() - ViewKtKt.startUptimeMillis > 350);
        Screens.click(draw);
        // The toast is matched by the text in its message view, so an unrelated toast does not end
        // the wait.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "领取成功".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        // the claim names the tier (the list then reloads with GET on the same path)
        assertEquals("{\"id\":\"11\"}", server.requests().stream()
                .filter(r -> r.method.equals("POST") && r.path.equals("/v1/recharge")).findFirst().get().body);
        // the tier's own reward shows, and after the page's refresh the tier stays claimed
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's texts are joined with | so the whole list shows as the failure message.
        String prizes = String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // 星光头像框 and 7天 must be present and 海浪气泡 absent, so a dialog listing another tier's prizes
        // fails.
        assertTrue(prizes, prizes.contains("星光头像框") && prizes.contains("7天") && !prizes.contains("海浪气泡"));
        // The dialog is dismissed before the refresh is awaited. Two GETs on /v1/recharge means
        // the first load plus the reload after the claim.
        ShadowDialog.getLatestDialog().dismiss();
        // The view holder can be null while the list rebinds, so it is checked before its button
        // is read. contentEquals compares the CharSequence without converting it first.
        Screens.waitFor(() -> server.requests().stream().filter(r -> r.method.equals("GET") && r.path.equals("/v1/recharge")).count() == 2
                && list.findViewHolderForAdapterPosition(0) != null
                && "已领取".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_draw)).getText()));
        Screens.show("claimed tier", Screens.decor(screen), new java.io.File("target/screens/p12-claimed-tier.png"));
    }
}
