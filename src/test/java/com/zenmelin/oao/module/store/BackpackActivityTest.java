/*
 * Opens the backpack the way a user reaches it: from HomeActivity's tab 4, by clicking
 * backpackView and building BackpackActivity from the started intent. The first test finds the
 * item named 10004 on the all page, opens its PropDetailDialog, presses the 装备 button, and checks
 * the toast, the /v1/item request, the closed dialog and the item's updated canUse. The second
 * test backs out once the ring page's fragment is added and then destroys the activity. setUp logs
 * in and empties the request log so that last() sees only this test's requests.
 */
package com.zenmelin.oao.module.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.store.purchase.PropDetailDialog;
import standin.StandInServer;

/** Job P4: the backpack opened from the mine tab lists the user's items; using one equips it. */
@RunWith(RobolectricTestRunner.class)
public class BackpackActivityTest {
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

    /** The text of the app's latest toast (its own view). */
    private static String toast() {
        // Returns null until a toast has been shown, so waitFor can poll it safely before the
        // first toast.
        if (ShadowToast.getLatestToast() == null) return null;
        // The app's toast carries its own view; its text is read from that view's message
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void mineTabOpensTheBackpackAndUsingAnItemEquipsIt() throws Exception {
        HomeActivity home = Screens.home();
        // Tab 4 is the one whose view holds backpackView; -1 is passed unchanged as the second
        // argument.
        home.switchTab(4, -1);
        // The tab's views appear after the switch, so backpackView is awaited before it is
        // clicked.
        Screens.waitFor(() -> home.findViewById(R.id.backpackView) != null);
        Screens.click(home.findViewById(R.id.backpackView));
        Intent started = shadowOf(home).getNextStartedActivity();
        BackpackActivity backpack = Robolectric.buildActivity(BackpackActivity.class, started).setup().get();

        // the "all" page shows both items of the bag
        StoreListFragment all = (StoreListFragment) backpack.getItems().get("all").getFragment();
        Screens.waitFor(() -> all.getListAdapter() != null && all.getListAdapter().getData().size() == 2);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        // Nothing lays the list out here, so it is measured and laid out at 1080x1920 by hand;
        // without this, findViewHolderForAdapterPosition finds no holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // The test does not fix the order of the two items, so it finds the one named 10004:
        // position 0 if it comes first, otherwise 1.
        int frame = "10004".equals(all.getListAdapter().getItem(0).getName()) ? 0 : 1;

        Screens.click(rv.findViewHolderForAdapterPosition(frame).itemView);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PropDetailDialog);
        PropDetailDialog detail = (PropDetailDialog) ShadowDialog.getLatestDialog();
        // In this dialog the cancel button carries the 装备 (equip) action.
        assertEquals("装备", detail.getCancelButton().getText().toString());
        Screens.click(detail.getCancelButton());

        Screens.waitFor(() -> "使用成功".equals(toast()));
        // The use request names item 10004 and sends type "1".
        JsonObject use = server.last("/v1/item").json().getAsJsonObject();
        assertEquals("10004", use.get("itemId").getAsString());
        assertEquals("1", use.get("type").getAsString());
        // After success the dialog is closed and the entry at the same position reports canUse as
        // true.
        assertEquals(false, detail.isShowing());
        assertEquals(true, all.getListAdapter().getItem(frame).getCanUse());
    }

    @Test
    public void leavingTheBackpackWithItsTabbedPagesClosesIt() throws Exception {
        HomeActivity home = Screens.home();
        home.switchTab(4, -1);
        Screens.waitFor(() -> home.findViewById(R.id.backpackView) != null);
        Screens.click(home.findViewById(R.id.backpackView));
        // The controller is kept so the test can drive the remaining lifecycle steps after the
        // back press.
        ActivityController<BackpackActivity> controller = Robolectric.buildActivity(BackpackActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // the stand-in's item list names the ring page, whose tab list is read-only
        Screens.waitFor(() -> controller.get().getItems().get("ring") != null && controller.get().getItems().get("ring").getFragment().isAdded());
        // The back press runs first and the rest of the lifecycle follows, so destroy happens
        // while the ring page is added; the test passes if nothing throws and the activity ends
        // destroyed.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        assertEquals(true, controller.get().isDestroyed());
    }
}
