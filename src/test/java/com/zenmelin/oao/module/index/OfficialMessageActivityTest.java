package com.zenmelin.oao.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.db.pojo.AppEmail;
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog;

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

import standin.StandInServer;

/** Job A24: official mail, its list pulled from the server and its attachments received. */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageActivityTest {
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
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mailsArePulledAndReceivingAnAttachmentDrawsItOrFailsWithoutPrizes() throws Exception {
        // the intent the conversation tab's mail entry starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialMessageActivity.class);
        OfficialMessageActivity activity = Robolectric.buildActivity(OfficialMessageActivity.class, intent).setup().get();
        // The pull answers two mails; the wait holds until both are in the adapter.
        Screens.waitFor(() -> activity.getAdapter() != null && activity.getAdapter().getData().size() == 2);
        assertNotNull(server.last("/v1/mail/pull"));
        String texts = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(texts, texts.contains("恭喜获得活动奖励，请领取附件") && texts.contains("欢迎来到海龟汤"));

        // the mail with attachments is the newest: first row
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppEmail mail = activity.getAdapter().getData().get(0);
        assertEquals("m1002", mail.id);
        // Row 0's receive button must be visible, since the test clicks it below.
        View receive = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_receive);
        assertEquals(View.VISIBLE, receive.getVisibility());
        // its attachments' amounts (×50, days) read on their ground
        Screens.readable(list.findViewHolderForAdapterPosition(0).itemView);
        Screens.show("mail", Screens.decor(activity), new java.io.File("target/screens/a24-mail.png"));

        // a failed draw shows no prizes and leaves the mail to receive
        server.setFailure("/v1/mail/draw", 500, "领取失败");
        // setFailure makes the draw answer 500, so this click must leave the mail unreceived and
        // open no CommonGoodsDetailDialog.
        Screens.click(receive);
        // Waits for the draw request and for the latest dialog to be closed before the outcome is
        // checked.
        Screens.waitFor(() -> server.last("/v1/mail/draw") != null && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog) && !mail.received);

        server.resetRoutes(); // the default answer again
        Screens.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_receive));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog);
        // The draw body is a JSON array of mail ids, here only m1002.
        assertEquals("[\"m1002\"]", server.last("/v1/mail/draw").json().toString());
        // The successful draw sets both flags on the same AppEmail object the adapter holds.
        assertTrue(mail.received && mail.read);
        // the prizes are named: the coins too
        String prizes = String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Screens.show("mail prizes", ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/a24-mail-prizes.png"));
        // Each prize must be named in the dialog, the coin amount as x50.
        assertTrue(prizes, prizes.contains("海龟币") && prizes.contains("x50") && prizes.contains("深海卡片"));
    }
}
