/*
 * Follows the invite path of the bond screen started with no user. Here the girlfriend action
 * opens a friend-picker screen instead of the keepsake sheet. A friend already bound as girlfriend
 * offers a use button. Choosing the seeded keepsake f1 in the sheet sends a form-encoded use_token
 * request, whose raw body is compared as a whole.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job M26: inviting from the bond screen, a girlfriend keepsake is used on a friend already bound so. */
@RunWith(RobolectricTestRunner.class)
public class RelationshipUseActivityTest {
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
    public void keepsakeIsUsedOnAFriendAlreadyInTheBond() throws Exception {
        // Seeds the bag with one girlfriend keepsake, f1, the id the request must carry as itemId.
        server.setData("/v1/bagpackV2", JsonParser.parseString("{\"uid\":\"20000001\",\"oaoCoin\":0,\"charmCoin\":0,\"items\":["
                + "{\"metaId\":\"f1\",\"type\":\"female_token\",\"amount\":1,\"validT\":-1,\"expT\":-1,\"name\":\"闺蜜信物\"}]}"));
        // the bond screen in invite mode (no user), as the relationship list's add button opens it
        AppCompatActivity list = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null user puts the bond screen in invite mode, so its girlfriend action starts
        // `RelationshipUseActivity`.
        RelationshipActivity.Launcher.start(list, null);
        RelationshipActivity bonds = Robolectric.buildActivity(RelationshipActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> ((android.widget.TextView) bonds.findViewById(R.id.girlNumView)).getText().length() > 0);
        Screens.click(bonds.findViewById(R.id.girlActionView));
        Intent open = shadowOf(bonds).getNextStartedActivity();
        RelationshipUseActivity screen = Robolectric.buildActivity(RelationshipUseActivity.class, open).setup().get();

        // the second friend is already a girlfriend: "use"
        RecyclerView friends = screen.findViewById(R.id.listLayout).findViewById(R.id.recyclerView);
        Screens.waitFor(() -> friends.findViewHolderForAdapterPosition(1) != null);
        // Position 1 is the friend who is already a girlfriend; that row's `btn_reply` is the use
        // action.
        Screens.click(friends.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_reply));
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("select_lovers_keepsake") != null);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("select_lovers_keepsake");
        Screens.click(sheet.requireDialog().findViewById(R.id.btnSend));

        Screens.waitFor(() -> server.last("/v1/close/use_token") != null);
        String form = server.last("/v1/close/use_token").body;
        // The exact form string pins the field order, the uid 20000003 of the second friend, the
        // keepsake f1 and confirm=false.
        assertEquals("toUid=20000003&itemId=f1&confirm=false", form);
    }
}
