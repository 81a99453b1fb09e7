/*
 * Exercises the couple nest screen and its settings as the nest's start method opens them. The own
 * nest is started through Companion.start with the CP booking type, and its loaded info and rings
 * are checked. The title bar's more item then opens a bottom sheet, and pick chooses its settings
 * row. On the settings screen, the divorce row, the message board permission and the help item are
 * each clicked in turn. The posted loveNest body and the settings request are compared after each
 * step. A second test starts a KEEPSAKE nest for an unknown id and expects the screen to close
 * with a toast.
 */
package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import app.wedding.WeddingBookingType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job M29: the own couple nest with its rings, its settings from the nest menu, and the message board's visit permission. */
@RunWith(RobolectricTestRunner.class)
public class UserXiaoWoActivityTest {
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

    /** Clicks the row at index in the list of the bottom sheet shown under tag. */
    private static void pick(FragmentActivity activity, String tag, int index) throws Exception {
        // The sheet is only looked up by tag once it has been added; the wait covers the time
        // until then.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The list lives in the sheet's dialog window, not in the activity's layout, so it is
        // searched from that window's decor view.
        RecyclerView list = find(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog().getWindow().getDecorView());
        // the options row scrolls sideways
        list.scrollToPosition(index);
        // scrollToPosition lays the row out later, so its view holder is polled for rather than
        // read at once.
        Screens.waitFor(() -> list.findViewHolderForAdapterPosition(index) != null);
        Screens.click(list.findViewHolderForAdapterPosition(index).itemView);
    }

    /**
     * Depth-first search that returns the first RecyclerView at or under v, in child order, or
     * null if there is none. For a view that is not a ViewGroup, the loop condition fails at once.
     */
    private static RecyclerView find(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void ownNestOpensItsSettingsWhereTheBoardIsLimitedToFriends() throws Exception {
        // as the own profile's nest card opens it
        AppCompatActivity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // start only records the intent on profile; the nest is built from that intent so it gets
        // the extras start puts in.
        UserXiaoWoActivity.Companion.start(profile, WeddingBookingType.CP, "20000001");
        Intent open = shadowOf(profile).getNextStartedActivity();
        UserXiaoWoActivity nest = Robolectric.buildActivity(UserXiaoWoActivity.class, open).setup().get();
        // getNestInfo stays null until the nest has loaded, and everything checked below depends
        // on that load.
        Screens.waitFor(() -> nest.getNestInfo() != null);
        assertTrue(server.last("/v1/close/nest/20000001") != null);
        assertEquals("成为CP关系520天了", ((android.widget.TextView) nest.findViewById(R.id.tipView)).getText().toString());
        // the rings grid names each ring
        android.widget.GridView rings = nest.findViewById(R.id.ring_list_gv);
        Screens.waitFor(() -> rings.getAdapter().getCount() == 2);
        // getView with a null convertView builds row 0 fresh, so its texts can be read even if the
        // grid has not laid it out.
        assertTrue(Screens.texts(rings.getAdapter().getView(0, null, rings)).contains("真爱婚戒"));

        Screens.click(nest.titleBar.getEndLayout().getChildAt(0));
        // the menu lists decoration, settings, help
        pick(nest, "LoversNestMoreBottomDialog", 1);
        Intent settings = shadowOf(nest).getNextStartedActivity();
        UserXiaoWoSettingActivity setting = Robolectric.buildActivity(UserXiaoWoSettingActivity.class, settings).setup().get();
        assertEquals("20000001", setting.getRequest().getNestId());
        assertEquals("20000002", setting.getRequest().getToUid());
        // a couple's settings name their divorce row and show none of the single or keepsake rows
        java.util.List<String> rows = Screens.texts(Screens.decor(setting));
        assertTrue(rows.toString(), rows.contains("离婚") && !rows.contains("更换单身戒指") && !rows.contains("解除关系"));
        Screens.click(setting.findViewById(R.id.divorceView));
        assertEquals(DivorceActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        Screens.click(setting.getMessageBoardVisitView());
        // anyone, mutual friends
        pick(setting, "", 1);
        // getPendingGuestBookP reaching -1 shows the screen has handled the answer, so the body
        // and stored value are compared only after that.
        Screens.waitFor(() -> server.last("/v1/loveNest") != null && setting.getPendingGuestBookP() == -1);
        JsonObject body = server.last("/v1/loveNest").json().getAsJsonObject();
        assertEquals("20000001", body.get("id").getAsString());
        // Row 1 sends guestBookP 1, and the settings request keeps that same value afterwards.
        assertEquals(1, body.get("guestBookP").getAsInt());
        assertEquals(1, setting.getRequest().getGuestBookP());

        // the settings' title bar opens the nest's explanation page
        Screens.click(setting.getTitleBar().getEndLayout().getChildAt(0));
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** A nest of no relation is not found: the screen tells it and closes. */
    @Test
    public void unknownNestIsNotFound() throws Exception {
        AppCompatActivity profile = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // r9 has no nest, so the screen should end itself; the wait fails only if it never starts
        // finishing.
        UserXiaoWoActivity.Companion.start(profile, WeddingBookingType.KEEPSAKE, "r9");
        UserXiaoWoActivity nest = Robolectric.buildActivity(UserXiaoWoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        Screens.waitFor(nest::isFinishing);
        // For this booking type the request path is /v1/loveNest/r9, unlike the CP nest's
        // /v1/close/nest path.
        assertTrue(server.last("/v1/loveNest/r9") != null);
        assertEquals(null, nest.getNestInfo());
        Screens.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null
                && Screens.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains("小窝不存在"));
    }
}
