/*
 * Covers proposing from the couple screen in two ways. In the first, the server holds an empty CP
 * and a bag with ring r1. The screen opens its ring picker by itself, and sending the ring with a
 * vow starts the letter screen with the vow, the partner and the ring. In the second, a user with
 * no CP and no ring starts from the launcher, is sent to the store by the no-ring dialog, buys the
 * ring, proposes from the partner's row and sends the letter. That user then finds the partner
 * waiting when the couple screen opens again. Each started screen is built from the intent its
 * starter recorded.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.store.data.PropItemsSimple;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job M27: the couple screen picks the partner from the marry list and proposes with a ring. */
@RunWith(RobolectricTestRunner.class)
public class LoversMainActivityTest {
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
    public void proposalWithARingOpensTheLetterForThePartner() throws Exception {
        // An empty id with cpType 0 gives a user with no current CP; the bag below holds one
        // wedding ring, r1, for the picker to offer.
        server.setData("/v1/marriage/cp_info", JsonParser.parseString("{\"id\":\"\",\"cpType\":0}"));
        server.setData("/v1/bagpackV2", JsonParser.parseString("{\"uid\":\"20000001\",\"oaoCoin\":0,\"charmCoin\":0,\"items\":["
                + "{\"metaId\":\"r1\",\"type\":\"wedding_ring\",\"amount\":1,\"validT\":-1,\"expT\":-1,\"name\":\"真爱婚戒\"}]}"));
        // as the bond screen's CP action opens it for the chat partner
        AppCompatActivity bond = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoversMainActivity.Launcher.start(bond, new SimpleUser("20000002", "汤友二号", "", 2), null);
        Intent open = shadowOf(bond).getNextStartedActivity();
        LoversMainActivity screen = Robolectric.buildActivity(LoversMainActivity.class, open).setup().get();
        // The ring picker dialog, tagged select_lovers_ring, appears here without any tap.
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("select_lovers_ring") != null);
        assertTrue(server.last("/v1/marriage/marry_list_v2") != null);
        String tips = ((android.widget.TextView) screen.findViewById(R.id.marry_tips)).getText().toString();
        // The tips line states the guard value of 3000 needed before a proposal.
        assertEquals("守护值达到3000就可以向TA求婚了哦", tips);

        DialogFragment rings = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_lovers_ring");
        // Resetting ShadowDialog makes getLatestDialog return only a dialog shown after this
        // point, so the wait below finds the vow dialog and not the picker.
        ShadowDialog.reset();
        Screens.click(rings.requireDialog().findViewById(R.id.btnSend));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog vow = ShadowDialog.getLatestDialog();
        ((EditText) vow.findViewById(R.id.inputView)).setText("愿与你风雨同路");
        // Confirming the vow starts the letter screen.
        Screens.click(vow.findViewById(R.id.alert_btn_ok));

        Intent letter = shadowOf(screen).getNextStartedActivity();
        assertEquals(WritingPaperActivity.class.getName(), letter.getComponent().getClassName());
        // The letter carries the typed vow, the partner passed to the launcher and the chosen ring
        // as keepsake.
        assertEquals("愿与你风雨同路", letter.getStringExtra("content"));
        assertEquals("20000002", ((SimpleUser) letter.getParcelableExtra("marryUser")).getId());
        assertEquals("r1", ((PropItemsSimple) letter.getParcelableExtra("keepsake")).getMetaId());
    }

    /**
     * A user in no CP (13800000004) gets the partner list; with no ring, 确定 opens the store, and the bought ring proposes:
     * the letter sent, the couple screen opened again lists the partner as waiting (等待).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserWithoutACpBuysARingAndProposes() throws Exception {
        // Logs in as 13800000004 through the launcher, so this user's data is loaded instead of
        // the default login's.
        com.zenmelin.oao.module.index.HomeActivity bond = Screens.launcherHome("13800000004");
        // the meta data, as the launcher fetches it
        Screens.waitFor(() -> app.avatar.MetaDataManager.INSTANCE.getMetaById("r1") != null);
        // as the chat's CP action opens it
        LoversMainActivity.Launcher.start(bond, new SimpleUser("20000002", "汤友二号", "", 2), null);
        // visible() attaches the screen's window, so its views and dialogs can be drawn for the
        // screenshots.
        LoversMainActivity screen = Robolectric.buildActivity(LoversMainActivity.class, shadowOf(bond).getNextStartedActivity()).setup().visible().get();
        // With no ring in the bag the screen shows the no-ring dialog; its text is matched to be
        // sure it is that dialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("你还没有婚戒哦，请购买婚戒后求婚"));
        Screens.show("partner list", Screens.decor(screen), new java.io.File("target/screens/m27-partners.png"));
        // 确定 on that dialog starts the store, where 真爱婚戒 is bought for this bond.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.buyForBond(Robolectric.buildActivity(com.zenmelin.oao.module.store.StoreActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get(), "真爱婚戒");

        // 求婚 on the partner's row
        android.view.View row = Screens.withText(screen.findViewById(R.id.listLayout), "汤友二号");
        while (row.findViewById(R.id.btn_reply) == null) row = (android.view.View) row.getParent();
        // The name's text view sits inside the row; the loop above climbs its parents until one
        // holds btn_reply, the row's propose button.
        Screens.click(row.findViewById(R.id.btn_reply));
        // The propose button opens the same ring picker the first test saw.
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("select_lovers_ring") != null);
        DialogFragment rings = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_lovers_ring");
        // Waits until the picker lists the ring just bought, so the send uses it.
        Screens.waitFor(() -> rings.getDialog() != null && Screens.texts(rings.requireDialog().getWindow().getDecorView()).contains("真爱婚戒"));
        Screens.show("ring picker", rings.requireDialog().getWindow().getDecorView(), new java.io.File("target/screens/m27-rings.png"));
        // Reset again so the latest dialog is the vow dialog the send opens.
        ShadowDialog.reset();
        Screens.click(rings.requireDialog().findViewById(R.id.btnSend));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog vow = ShadowDialog.getLatestDialog();
        ((EditText) vow.findViewById(R.id.inputView)).setText("愿与你风雨同路");
        Screens.click(vow.findViewById(R.id.alert_btn_ok));
        Intent letter = shadowOf(screen).getNextStartedActivity();
        assertEquals(WritingPaperActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals("r1", ((PropItemsSimple) letter.getParcelableExtra("keepsake")).getMetaId());

        // the letter on the free paper, sent
        WritingPaperActivity paper = Robolectric.buildActivity(WritingPaperActivity.class, letter).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView papers = paper.findViewById(R.id.iconRecycleView);
        // The paper list holds two papers; position 1 is scrolled into view so its holder exists
        // before the click.
        Screens.waitFor(() -> papers.getAdapter() != null && papers.getAdapter().getItemCount() == 2);
        papers.scrollToPosition(1);
        Screens.waitFor(() -> papers.findViewHolderForAdapterPosition(1) != null);
        Screens.click(papers.findViewHolderForAdapterPosition(1).itemView);
        ShadowDialog.reset();
        // The reset before the title bar's send item lets the wait below match only the dialog
        // that follows the proposal.
        Screens.click(paper.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> server.last("/v1/marriage/propose") != null);
        // The proposal is posted with the partner's uid as toUid.
        assertEquals("20000002", server.last("/v1/marriage/propose").json().getAsJsonObject().get("toUid").getAsString());
        // After the proposal, the latest dialog is a LoversExpressDialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.lovers.LoversExpressDialog);

        // the couple screen opened again: the partner proposed to waits for the answer
        LoversMainActivity.Launcher.start(bond, new SimpleUser("20000002", "汤友二号", "", 2), null);
        LoversMainActivity again = Robolectric.buildActivity(LoversMainActivity.class, shadowOf(bond).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> again.findViewById(R.id.listLayout) != null && Screens.texts(again.findViewById(R.id.listLayout)).contains("汤友二号"));
        android.view.View waiting = Screens.withText(again.findViewById(R.id.listLayout), "汤友二号");
        while (waiting.findViewById(R.id.btn_reply) == null) waiting = (android.view.View) waiting.getParent();
        // The row's button is found as before, by climbing from the partner's name.
        android.widget.TextView button = waiting.findViewById(R.id.btn_reply);
        Screens.show("partner waiting", Screens.decor(again), new java.io.File("target/screens/m27-waiting.png"));
        // A partner awaiting the answer shows 等待 on a disabled button, so no second proposal can
        // be made from that row.
        assertEquals("等待", button.getText().toString());
        assertTrue(!button.isEnabled());
    }
}
