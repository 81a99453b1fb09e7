/*
 * Runs the present flow from the store to the shop request. The store's first page loads two
 * goods. The first goods' buy dialog gets its 7-day option and present button clicked. The friend
 * list that click starts picks its first friend, and that friend's present dialog confirms the
 * purchase. The POST to /v1/shop is then checked field by field, along with the success text and
 * the friend's bag on the server. The helper own finds a view among the dialog's direct children,
 * and lastPost scans every recorded request for the latest shop POST.
 */
package app.store.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.share.ShareFragmentActivity;
import com.zenmelin.oao.module.share.ShareFriendListFragment;
import com.zenmelin.oao.module.store.StoreActivity;
import com.zenmelin.oao.module.store.StoreListFragment2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Recorded;
import standin.StandInServer;

/** Job P3: the buy dialog's present button picks a friend, whose present dialog buys the goods for them. */
@RunWith(RobolectricTestRunner.class)
public class PresentGoodsDialogTest {
    /**
     * Shared server from Screens; its recorded requests and store are read at the end.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after login leaves only this test's requests for lastPost to scan.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void presentingTheFirstGoodsToAFriendBuysItForThem() throws Exception {
        // A bare Activity starts the store so the started intent can be read back through
        // shadowOf.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivity.Companion.start(from, null);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        // The pager adapter's first page is the goods list.
        StoreListFragment2 list = (StoreListFragment2) ((app.base.FragmentListPagerAdapter) store.viewPager.getAdapter()).getItem(0);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getData().size() == 2);
        RecyclerView rv = list.getRecyclerView();
        // Measured and laid out by hand at 1080x1920 so the RecyclerView binds its rows and
        // position 0 has a view holder to click.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        Screens.click(rv.findViewHolderForAdapterPosition(0).itemView);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BuyGoodsDialog);
        Screens.click(own(ShadowDialog.getLatestDialog(), R.id.rg_deadline).findViewById(R.id.btn_seven_day)); // the second option: 7 days for 600 coins
        // The present button starts the friend-list activity, read back from the store below.
        Screens.click(own(ShadowDialog.getLatestDialog(), R.id.ll_present_commodity));

        // the friend list the buy dialog opens; the first friend's button
        Intent open = shadowOf(store).getNextStartedActivity();
        assertEquals(ShareFragmentActivity.class.getName(), open.getComponent().getClassName());
        ShareFragmentActivity share = Robolectric.buildActivity(ShareFragmentActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> share.getSupportFragmentManager().findFragmentByTag("KEY_FOLLOWING_FRIEND") != null);
        ShareFriendListFragment page = (ShareFriendListFragment) share.getSupportFragmentManager().findFragmentByTag("KEY_FOLLOWING_FRIEND");
        // The page's adapter fills after the activity is shown; two friends are expected.
        Screens.waitFor(() -> page.recyclerView != null && page.recyclerView.getAdapter().getItemCount() == 2);
        View first = page.recyclerView.getChildAt(0);
        assertTrue(Screens.texts(first).contains("汤友二号"));
        Screens.click(first.findViewById(R.id.btn_share));

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PresentGoodsDialog);
        PresentGoodsDialog present = (PresentGoodsDialog) ShadowDialog.getLatestDialog();
        // Opens a confirm dialog on top; the next wait holds until the latest dialog is no longer
        // the present one.
        Screens.click(own(present, R.id.tv_commodity));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != present);
        // Confirming sends the POST to /v1/shop.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> lastPost() != null);
        JsonObject body = lastPost().json().getAsJsonObject();
        // toUid must be the chosen friend, not the logged-in user.
        assertEquals("20000002", body.get("toUid").getAsString());
        assertEquals("10004", body.get("id").getAsString());
        // The level must match the 7-day option chosen in the buy dialog.
        assertEquals(1, body.get("level").getAsInt());
        assertEquals("10001", body.get("currency").getAsString());
        // The success text shows in whichever dialog is latest after the purchase.
        Screens.waitFor(() -> Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("赠送成功，道具已放入好友背包中"));
        // the goods went into the friend's bag (kept for him from now on)
        assertNotNull(server.store().get("bags", "20000002"));
    }

    /** The dialog's own view with this id (its preview content repeats some ids). */
    private static View own(Dialog dialog, int id) {
        // findViewById returns the first match anywhere in the tree, so the search starts from
        // goods_layout's parent and checks only its direct children, skipping ids nested inside
        // the preview.
        ViewGroup root = (ViewGroup) dialog.findViewById(R.id.goods_layout).getParent();
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i).getId() == id) return root.getChildAt(i);
        // Null when no direct child has the id.
        return null;
    }

    private Recorded lastPost() {
        Recorded found = null;
        // found is overwritten on each match, so the last matching request wins; it stays null
        // when there is none, which the wait on lastPost relies on.
        for (Recorded r : server.requests()) if (r.method.equals("POST") && r.path.equals("/v1/shop")) found = r;
        return found;
    }
}
