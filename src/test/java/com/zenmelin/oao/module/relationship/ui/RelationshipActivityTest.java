/*
 * Covers proposing a bond from the relationship screen opened for chat partner 20000002. One test
 * seeds the bag with a single girlfriend keepsake, then follows the picker sheet, the confirm
 * dialog and the propose request. The other test starts with no keepsake. It follows the empty-bag
 * prompt into the store, buys a keepsake there and proposes with it. Both tests call
 * `ShadowDialog.reset` just before the step whose dialog they need, so `getLatestDialog` returns
 * that step's dialog rather than an earlier one.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;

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

/** Job M26: proposing a bond to a chat partner with a keepsake from the bag. */
@RunWith(RobolectricTestRunner.class)
public class RelationshipActivityTest {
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
    public void girlfriendInviteProposesWithTheChosenToken() throws Exception {
        // Seeds the bag response with exactly one item, of type female_token and metaId f1. The
        // propose body is later expected to carry f1 as its ringId.
        server.setData("/v1/bagpackV2", JsonParser.parseString("{\"uid\":\"20000001\",\"oaoCoin\":0,\"charmCoin\":0,\"items\":["
                + "{\"metaId\":\"f1\",\"type\":\"female_token\",\"amount\":1,\"validT\":-1,\"expT\":-1,\"name\":\"闺蜜信物\"}]}"));
        // as the chat's RELATION action opens it
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RelationshipActivity.Launcher.start(chat, new SimpleUser("20000002", "汤友二号", "", 1));
        Intent open = shadowOf(chat).getNextStartedActivity();
        RelationshipActivity screen = Robolectric.buildActivity(RelationshipActivity.class, open).setup().get();
        // Waits for the closeness value 10 and a girlfriend count to render, which shows the
        // screen's data calls have returned.
        Screens.waitFor(() -> "10".contentEquals(((android.widget.TextView) screen.findViewById(R.id.loverValueView)).getText())
                && ((android.widget.TextView) screen.findViewById(R.id.girlNumView)).getText().length() > 0);

        // each bond's button names the bond it proposes
        assertEquals("邀请闺蜜", ((android.widget.TextView) screen.findViewById(R.id.girlActionView)).getText().toString());
        Screens.click(screen.findViewById(R.id.girlActionView));
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("select_lovers_keepsake") != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_lovers_keepsake");
        // Clearing the recorded dialogs here makes the next latest dialog the confirmation that
        // the send button opens.
        ShadowDialog.reset();
        Screens.click(sheet.requireDialog().findViewById(R.id.btnSend));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));

        Screens.waitFor(() -> server.last("/v1/close/propose") != null);
        JsonObject body = server.last("/v1/close/propose").json().getAsJsonObject();
        assertEquals("20000002", body.get("toUid").getAsString());
        // The girlfriend action sends closeness 1. The ringId field carries the keepsake's metaId
        // even though the item is not a ring.
        assertEquals(1, body.get("closeness").getAsInt());
        assertEquals("f1", body.get("ringId").getAsString());
    }

    /** With no keepsake, 邀请闺蜜's 确定 opens the store, which sells one; bought, it proposes the bond. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aKeepsakeBoughtInTheStoreProposesTheBond() throws Exception {
        // No bag data is seeded in this test; the steps below expect the prompt that no keepsake
        // is held.
        AppCompatActivity chat = Screens.launcherHome();
        RelationshipActivity.Launcher.start(chat, new SimpleUser("20000002", "汤友二号", "", 1));
        RelationshipActivity screen = Robolectric.buildActivity(RelationshipActivity.class, shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> ((android.widget.TextView) screen.findViewById(R.id.girlNumView)).getText().length() > 0);
        Screens.tap(screen.findViewById(R.id.girlActionView));
        // Several dialogs may have been recorded, so the filter picks the showing one whose text
        // is the no-keepsake prompt.
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && noKeepsake(d)));
        Screens.click(ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && noKeepsake(d)).findFirst().get().findViewById(R.id.alert_btn_ok));
        // `buyForBond` buys the named item in the store screen, which is built from the intent
        // that the prompt's OK started.
        Screens.buyForBond(Robolectric.buildActivity(com.zenmelin.oao.module.store.StoreActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get(), "友谊手链");

        Screens.tap(screen.findViewById(R.id.girlActionView));
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("select_lovers_keepsake") != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_lovers_keepsake");
        // Waits until the picker lists the bought item, which shows the bag was reloaded after the
        // purchase.
        Screens.waitFor(() -> sheet.getDialog() != null && Screens.texts(sheet.requireDialog().getWindow().getDecorView()).contains("友谊手链"));
        Screens.show("keepsake picker", sheet.requireDialog().getWindow().getDecorView(), new java.io.File("target/screens/m26-keepsake.png"));
        ShadowDialog.reset();
        Screens.click(sheet.requireDialog().findViewById(R.id.btnSend));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> server.last("/v1/close/propose") != null);
        // The proposal now carries k1, the bought keepsake's id, in place of the f1 seeded in the
        // first test.
        assertEquals("k1", server.last("/v1/close/propose").json().getAsJsonObject().get("ringId").getAsString());
    }

    /**
     * Identifies the prompt by its full text, because the prompt and the confirm dialog share the
     * `alert_btn_ok` button id.
     */
    private static boolean noKeepsake(Dialog d) {
        return Screens.texts(d.getWindow().getDecorView()).contains("你还没有闺蜜信物，请获取信物后再进行邀请");
    }
}
