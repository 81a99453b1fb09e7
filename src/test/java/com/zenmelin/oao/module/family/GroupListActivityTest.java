package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowToast;

import ando.widget.wheelview.WheelView;
import app.family.dialog.ApplyJoinDialog;
import app.family.dialog.SearchFamilyDialog;
import standin.StandInServer;

/** Job M19: browse the recommended groups and ask to join one from its row; find one by id, filter by place, list my groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {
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
    public void recommendedGroupsShowAndAJoinRequestIsSent() throws Exception {
        // The home tab's group entry starts the list with a plain intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class);
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class, open).setup().visible().get();
        GroupListFragment page = (GroupListFragment) activity.getPagerAdapter().getItem(0);
        Screens.waitFor(() -> page.adapter != null && page.adapter.getData().size() == 2
                && page.recyclerView.getChildCount() == 2);
        assertEquals("50", server.last("/v1/group/recommend").queryParam("count"));
        View row = page.recyclerView.getChildAt(0);
        assertTrue("row height " + row.getHeight(), row.getHeight() > 0);
        assertTrue(Screens.texts(row).contains("周末推理局"));

        Screens.click(row.findViewById(R.id.btn_join));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplyJoinDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText("一起玩");
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> page.adapter.getData().get(0).getApplied());
        assertTrue(server.last("/v1/clan/30000011/request").body.contains("一起玩"));
        Screens.waitFor(() -> Screens.texts(page.recyclerView.getChildAt(0)).contains("已申请"));
    }

    private GroupListActivity openList() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class);
        return Robolectric.buildActivity(GroupListActivity.class, open).setup().visible().get();
    }

    /**
     * The title bar's search finds a group by id and opens that group's detail, whose title bar shares the joined group;
     * an id of no group is not found.
     */
    @Test
    public void searchByIdOpensTheGroupWhichCanBeShared() throws Exception {
        GroupListActivity activity = openList();
        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchFamilyDialog);
        Dialog missing = ShadowDialog.getLatestDialog();
        ((EditText) missing.findViewById(R.id.alert_input_view)).setText("39999999");
        Screens.click(missing.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "群不存在".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchFamilyDialog && ShadowDialog.getLatestDialog() != missing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText("30000012");
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(detail)).contains("新手汤馆"));
        assertTrue(Screens.texts(Screens.decor(detail)).contains("ID: 30000012"));

        View share = detail.getTitleBar().getEndLayout().getChildAt(0);
        assertEquals(View.VISIBLE, share.getVisibility());
        Screens.click(share);
        // first share: the consent dialog, then the board
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("share_board") != null);
    }

    /** The place row opens the province picker (provinces_s.json); the picked city filters the list. */
    @Test
    public void pickedCityFiltersTheGroups() throws Exception {
        GroupListActivity activity = openList();
        // a page that has not loaded yet keeps a picked place for its first load (GroupListTitleAction)
        GroupListFragment page = (GroupListFragment) activity.getPagerAdapter().getItem(0);
        Screens.waitFor(() -> page.getHasLoaded());
        Screens.click(activity.findViewById(R.id.locationLayout));
        Screens.waitFor(() -> activity.findViewById(R.id.options1) != null);
        WheelView provinces = activity.findViewById(R.id.options1);
        // a drag far up stops the wheel at its last province (澳门, one city)
        long t = SystemClock.uptimeMillis();
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -100000, 0));
        Screens.click(activity.findViewById(R.id.btn_submit));
        Screens.waitFor(() -> "澳门".equals(server.last("/v1/group/recommend").queryParam("location")));
        assertEquals("澳门", ((TextView) activity.findViewById(R.id.selectionView)).getText().toString());
    }

    /** My groups, opened as the message tab's title bar opens them, list the joined groups. */
    @Test
    public void myGroupsListTheJoinedGroups() throws Exception {
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        GroupFragmentActivity.Companion.start(tab, "JOINED_GROUP_LIST", null);
        GroupFragmentActivity mine = Robolectric.buildActivity(GroupFragmentActivity.class, shadowOf(tab).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> mine.findViewById(R.id.recyclerView) != null
                && ((android.view.ViewGroup) mine.findViewById(R.id.recyclerView)).getChildCount() == 2);
        String shown = String.join("|", Screens.texts(Screens.decor(mine)));
        assertTrue(shown, shown.contains("已加入的群") && shown.contains("周末推理局") && shown.contains("新手汤馆"));
    }
}
