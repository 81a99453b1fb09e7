/*
 * Covers the group list screens under Robolectric. Recommended groups load into the first pager
 * page, and a join request with a message marks the row as applied. The title-bar search reports a
 * missing id and opens a found group's detail, whose share goes through a consent dialog before
 * the share board appears. The place picker filters the list by city. From the message tab, the
 * user's own groups grow by one after a group is created there, and that group is then shared to
 * the square. Each test starts logged in with recorded requests cleared; teardown also clears the
 * picker folder property set by the last test.
 */
package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ando.widget.wheelview.WheelView;
import app.tab.MainTab;
import com.torreria.uix.UITitleBarView;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivity;
import com.zenmelin.oao.module.usercenter.ui.DynamicPublishActivityTest;
import app.family.dialog.ApplyJoinDialog;
import app.family.dialog.SearchFamilyDialog;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** Job M19: browse the recommended groups and ask to join one from its row; find one by id, filter by place, list my groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Cleared so that the login's own requests can't satisfy any server.last check below.
        server.clearRequests();
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void logOut() throws Exception {
        // Only the last test sets this property, but clearing it after every test keeps the next
        // test from seeing its folder.
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    @Test
    public void recommendedGroupsShowAndAJoinRequestIsSent() throws Exception {
        // The home tab's group entry starts the list with a plain intent.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupListActivity.class);
        // visible() attaches the window so rows are laid out and measured; the row-height check
        // below depends on it.
        GroupListActivity activity = Robolectric.buildActivity(GroupListActivity.class, open).setup().visible().get();
        // Item 0 of the pager is the page listing the recommended groups.
        GroupListFragment page = (GroupListFragment) activity.getPagerAdapter().getItem(0);
        // Waits for both the adapter data and the laid-out children, since data can arrive before
        // the RecyclerView has bound its rows.
        Screens.waitFor(() -> page.adapter != null && page.adapter.getData().size() == 2
                && page.recyclerView.getChildCount() == 2);
        // The recommend request must ask for 50 groups through its count query parameter.
        assertEquals("50", server.last("/v1/group/recommend").queryParam("count"));
        View row = page.recyclerView.getChildAt(0);
        // A zero height would mean the row was bound but collapsed; the failure message prints the
        // measured height.
        assertTrue("row height " + row.getHeight(), row.getHeight() > 0);
        assertTrue(Screens.texts(row).contains("周末推理局"));

        // The row's join button opens ApplyJoinDialog; the text typed into it must end up in the
        // request body.
        Screens.click(row.findViewById(R.id.btn_join));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplyJoinDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText("一起玩");
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        // The row's data flips to applied only after the request for group 30000011 is sent. The
        // rebound row then shows 已申请, which is why the final check waits again.
        Screens.waitFor(() -> page.adapter.getData().get(0).getApplied());
        assertTrue(server.last("/v1/clan/30000011/request").body.contains("一起玩"));
        Screens.waitFor(() -> Screens.texts(page.recyclerView.getChildAt(0)).contains("已申请"));
    }

    /**
     * Opens the list visible, because the search and place tests click views that need a laid-out
     * window.
     */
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
        // The first child of the title bar's end layout opens the search dialog.
        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchFamilyDialog);
        Dialog missing = ShadowDialog.getLatestDialog();
        ((EditText) missing.findViewById(R.id.alert_input_view)).setText("39999999");
        Screens.click(missing.findViewById(R.id.alert_btn_ok));
        // The toast text is read through R.id.message on the toast's own view, and it must be 群不存在
        // for an id that matches no group.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && "群不存在".equals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        // A missing id must not start any activity.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        Screens.click(activity.getTitleBar().getEndLayout().getChildAt(0));
        // The wait also requires a new dialog instance, so the earlier dialog for the missing id
        // can't satisfy it.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchFamilyDialog && ShadowDialog.getLatestDialog() != missing);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText("30000012");
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(detail)).contains("新手汤馆"));
        assertTrue(Screens.texts(Screens.decor(detail)).contains("ID: 30000012"));

        // For a found group, the detail's first title-bar end child is the share action, and it
        // must be visible.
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
        // Waits for the first load to finish, so the picked city has to trigger a reload rather
        // than be held for a first load.
        Screens.waitFor(() -> page.getHasLoaded());
        Screens.click(activity.findViewById(R.id.locationLayout));
        Screens.waitFor(() -> activity.findViewById(R.id.options1) != null);
        WheelView provinces = activity.findViewById(R.id.options1);
        // a drag far up stops the wheel at its last province (澳门, one city)
        long t = SystemClock.uptimeMillis();
        // Same gesture as on the create screen: an upward drag of 100010 px in one instant stops
        // the wheel on its last province.
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -100000, 0));
        Screens.click(activity.findViewById(R.id.btn_submit));
        // The reload sends the picked city as the location query parameter of the recommend
        // request.
        Screens.waitFor(() -> "澳门".equals(server.last("/v1/group/recommend").queryParam("location")));
        // The place row must show the picked city after the picker closes.
        assertEquals("澳门", ((TextView) activity.findViewById(R.id.selectionView)).getText().toString());
    }

    /**
     * Jobs M19, M20, M16: from the launcher, the message tab's title bar opens my groups (已加入的群), whose 创建 creates
     * a group with a name and a photo; back on the list it is listed with the joined groups, and its settings share it
     * to the square.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupCreatedFromMyGroupsIsListedThereAndShared() throws Exception {
        // One 4x4 image in the picker folder is enough for the create screen's avatar pick to
        // return a file.
        File gallery = folder.newFolder("gallery");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(gallery, "a.png"));
        System.setProperty("oao.picker.dir", gallery.getAbsolutePath());
        HomeActivity home = Screens.launcherHome();
        // Tapping 消息 switches to MainTab 3. Both that tab's fragment and its view are created only
        // after the switch, hence the wait on both.
        Screens.tap(Screens.withText(Screens.decor(home), "消息"));
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(3)) != null
                && home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(3)).getView() != null);
        View messages = home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(3)).requireView();
        Screens.click(((UITitleBarView) messages.findViewById(R.id.titleBarView)).getEndLayout().getChildAt(0));
        // The controller is kept so the list can be paused and resumed around the create screen,
        // as when another activity covers it.
        ActivityController<GroupFragmentActivity> list = Robolectric.buildActivity(GroupFragmentActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible();
        GroupFragmentActivity mine = list.get();
        ViewGroup rows = mine.findViewById(R.id.recyclerView);
        // The user starts with two joined groups.
        Screens.waitFor(() -> rows.getChildCount() == 2);

        Screens.click(mine.findViewById(R.id.btn_create));
        list.pause();
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        Screens.click(create.findViewById(R.id.avatarView));
        Screens.waitFor(() -> create.getAvatarFile() != null);
        ((EditText) create.findViewById(R.id.inputView)).setText("灯塔读书会");
        Screens.click(create.findViewById(R.id.btn_create));
        Screens.waitFor(create::isFinishing);
        // The new row is waited for only after resuming; three rows means the created group was
        // added to the two joined ones.
        list.resume();
        Screens.waitFor(() -> rows.getChildCount() == 3);
        String shown = String.join("|", Screens.texts(Screens.decor(mine)));
        assertTrue(shown, shown.contains("已加入的群") && shown.contains("灯塔读书会") && shown.contains("周末推理局") && shown.contains("新手汤馆"));
        Screens.show("my groups with the group created", Screens.decor(mine), new File("target/screens/m19-my-groups-created.png"));

        // the new group's row opens its chat, whose title bar's settings share it (广场) with the typed text
        View created = null;
        // Finds the created group's row by its name; if no row matched, created stays null and the
        // click fails.
        for (int i = 0; i < rows.getChildCount(); i++) if (Screens.texts(rows.getChildAt(i)).contains("灯塔读书会")) created = rows.getChildAt(i);
        Screens.click(created);
        GroupChatActivity chat = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        Screens.click(chat.getTitleBar().getEndLayout().getChildAt(0));
        // The id is read with peek before getNextStartedActivity consumes the intent, and it later
        // names the share endpoint.
        String id = shadowOf(chat).peekNextStartedActivity().getStringExtra("EXTRA_ID");
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, shadowOf(chat).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> "灯塔读书会".contentEquals(((TextView) settings.findViewById(R.id.groupNameView)).getText()));
        // The invite row opens the share board; publishFromBoard picks its 广场 entry and returns
        // the publish page that opens.
        Screens.click(settings.findViewById(R.id.groupInviteLayout));
        DynamicPublishActivity page = DynamicPublishActivityTest.publishFromBoard(settings, "广场");
        Screens.waitFor(() -> Screens.texts(Screens.decor(page)).contains("灯塔读书会"));
        ((EditText) page.findViewById(R.id.inputView)).setText("来读书会坐坐");
        Screens.show("created group's share", Screens.decor(page), new File("target/screens/m16-created-group-share.png"));
        // The first end child of the publish page's title bar sends the post.
        Screens.click(((ViewGroup) page.findViewById(R.id.title_end_layout)).getChildAt(0));
        Screens.waitFor(page::isFinishing);
        // The typed text must be sent as txt to /v1/clan/share/ followed by the group id read from
        // the settings intent.
        assertEquals("来读书会坐坐", server.last("/v1/clan/share/" + id).json().getAsJsonObject().get("txt").getAsString());
    }
}
