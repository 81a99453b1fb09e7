/*
 * Checks both sides of an agreed divorce on the divorce screen, opened with isWedding set to
 * false. In the first test, the server's default marriage status leads to the warning tip.
 * Confirming then sends do_divorce with type=0 and hides the operation area. The second test first
 * replaces marry_status with a status whose proposal comes from the partner, uid 20000002. With
 * that status the same button sends reply_divorce with oper=1 instead.
 */
package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import standin.Recorded;
import standin.StandInServer;

/** Job M32: a married user applies for an agreed divorce from the nest settings, or agrees to the partner's. */
@RunWith(RobolectricTestRunner.class)
public class DivorceActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void agreedDivorceApplicationIsSentAndTheScreenWaitsForThePartner() throws Exception {
        // as the couple nest's settings open it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DivorceActivity.class).putExtra("isWedding", false);
        DivorceActivity divorce = Robolectric.buildActivity(DivorceActivity.class, open).setup().get();
        TextView tip = divorce.findViewById(R.id.center_tips);
        // The button is only used once the tip shows the text for the loaded status.
        Screens.waitFor(() -> "在一起不容易，离婚请三思".contentEquals(tip.getText()));

        // Reset so that the latest dialog is the confirm this click opens.
        ShadowDialog.reset();
        Screens.click(divorce.findViewById(R.id.btn_sure));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));

        // The hidden operation area marks the answered application, so the request and the tip are
        // checked only after it.
        Screens.waitFor(() -> divorce.findViewById(R.id.operate_content).getVisibility() == View.GONE);
        Recorded applied = server.last("/v1/marriage/do_divorce");
        assertTrue(applied.body, applied.body.contains("type=0"));
        assertEquals("离婚申请已经发出，请等待对方答复", tip.getText().toString());
    }

    @Test
    public void partnersApplicationIsAgreedTo() throws Exception {
        // setData comes before the activity is built because the screen reads marry_status once it
        // is set up.
        server.setData("/v1/marriage/marry_status", com.google.gson.JsonParser.parseString("{\"cpStatus\":2,\"propose\":{\"fromUid\":\"20000002\"},"
                + "\"cpInfo\":{\"user1\":{\"id\":\"20000001\"},\"user2\":{\"id\":\"20000002\"}}}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DivorceActivity.class).putExtra("isWedding", false);
        DivorceActivity divorce = Robolectric.buildActivity(DivorceActivity.class, open).setup().get();
        TextView tip = divorce.findViewById(R.id.center_tips);
        Screens.waitFor(() -> "申请离婚，是否接受".contentEquals(tip.getText()));

        // No confirm dialog is awaited here: clicking on the partner's application sends the reply
        // directly.
        Screens.click(divorce.findViewById(R.id.btn_sure));
        Screens.waitFor(() -> "你同意了协议离婚申请，你们的婚姻关系已结束".contentEquals(tip.getText()));
        Recorded reply = server.last("/v1/marriage/reply_divorce");
        assertTrue(reply.body, reply.body.contains("oper=1"));
        assertEquals(View.GONE, divorce.findViewById(R.id.operate_content).getVisibility());
    }
}
