/*
 * Exercises the group settings screen and the screens it leads to under Robolectric, against the
 * shared server from Screens, checking both what the views show and the requests that server
 * records. Each test opens GroupSettingsActivity with an EXTRA_ID group id and waits for the
 * loaded group text before acting. Actions go through the Screens helpers (click, tap, waitFor).
 * Activity hand-offs are done by hand: the test takes the recorded started intent or result from
 * shadowOf and builds or feeds the next activity itself. The @Before hook resets group 30000011's
 * stored changes and dissolution and clears the request log, so server.last and request counts
 * only see the current test's calls.
 */
package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.gson.JsonObject;


import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.app.chat.model.GroupApplyMessage;
import com.zenmelin.oao.ktx.ViewKtKt;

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
import org.robolectric.shadows.ShadowToast;

import app.family.dialog.GroupMessageDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import standin.StandInServer;

/** Job M22: the group settings' rows say what they do; the group's owner edits its notice from them (back asks first), the member list's title bar offers adding and removing members (a removed one leaves the list), and a join request opens from its row. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsActivityTest {
    /**
     * The server object Screens hands out. Tests read its store and its request log (last,
     * requests) to check what the screens sent.
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        // Every test acts as this account, which the tests below treat as the owner of group
        // 30000011.
        Screens.logIn("13800000001");
        server.store().remove("clanChanges", "30000011"); // the group as its data file has it (the stand-in outlives each test)
        server.store().remove("dissolvedClans", "30000011");
        // Without this, server.last could return a request from an earlier test, and the mute
        // test's count of 1 could be inflated.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        // Cleared so a picker directory set during one test does not carry over to the next.
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    @Test
    public void theOwnerChangesTheNotice() throws Exception {
        // The group chat's title bar opens the settings with the group id.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("EXTRA_ID", "30000011");
        // setup() runs the activity through create, start and resume. The group data arrives
        // asynchronously, so nothing is clicked until the notice text is on screen.
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(settings)).contains("周六晚八点开局"));
        Screens.click(settings.findViewById(R.id.groupNoticeLayout));
        // Robolectric only records the intent instead of launching the activity; the test takes it
        // so it can build the edit screen with the exact extras the settings supplied.
        Intent editIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupSettingsEditActivity.class.getName(), editIntent.getComponent().getClassName());

        GroupSettingsEditActivity edit = Robolectric.buildActivity(GroupSettingsEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.inputView)).setText("周日下午两点开局");
        // the title bar's back item asks before the change is dropped
        Screens.click(edit.getTitleBar().getStartView());
        // The prompt may be shown from a posted callback, hence the wait rather than an immediate
        // check.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("内容已修改，是否确定放弃编辑？"));
        // Dismissing the discard prompt keeps the edit screen open with the typed text, so the
        // next click submits it instead of dropping it.
        ShadowDialog.getLatestDialog().dismiss();
        // Child 0 of the title bar's end layout acts as the submit item here. It sets RESULT_OK
        // with the edited text in the result intent.
        Screens.click(edit.getTitleBar().getEndLayout().getChildAt(0));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Hands the edit screen's result to the settings as if returning from it. Without this,
        // the settings never learn the new text and send no PUT.
        shadowOf(settings).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Screens.waitFor(() -> server.last("/v1/clan/30000011/notice") != null);
        assertEquals("PUT", server.last("/v1/clan/30000011/notice").method);
        // The request body is JSON whose "content" field carries the new notice text.
        assertEquals("周日下午两点开局", server.last("/v1/clan/30000011/notice").json().getAsJsonObject().get("content").getAsString());
    }

    /** A member turns on 消息免打扰 after the group's owner dissolved it: refused, the switch goes back and nothing more is sent. */
    @Test
    public void aRefusedMuteSwitchesBackWithoutSendingAgain() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("EXTRA_ID", "30000012");
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(settings)).contains("新手汤馆"));
        // The group is marked dissolved only after the screen has loaded. The settings therefore
        // show normally, but the mute request that follows is refused.
        server.store().put("dissolvedClans", "30000012", new JsonObject());
        try {
            SwitchCompat mute = settings.findViewById(R.id.groupForbidNotifyView);
            Screens.click(mute);
            // Waits for both the request and the switch falling back to unchecked.
            Screens.waitFor(() -> server.last("/v1/clan/30000012/mute") != null && !mute.isChecked());
            // An extra second lets any repeated send or re-toggle surface before the count below
            // is taken.
            long settled = System.currentTimeMillis() + 1000;
            Screens.waitFor(() -> System.currentTimeMillis() > settled);
            assertFalse(mute.isChecked());
            // Exactly one mute request. If switching back re-fired the switch's handler, a second
            // request would appear and this would be 2.
            assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/v1/clan/30000012/mute")).count());
        } finally {
            // In finally, so a failed assertion still leaves group 30000012 undissolved for other
            // tests.
            server.store().remove("dissolvedClans", "30000012");
        }
    }

    /** A21: the owner picks a red gallery picture as the group's avatar; the settings opened again show it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAvatarPickedFromTheGalleryStaysTheGroups() throws Exception {
        // Prepares the gallery picture a.png for the picker. The check further down expects its
        // first pixel to be red.
        Screens.redGallery("a.png");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("EXTRA_ID", "30000011");
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(settings)).contains("周六晚八点开局"));
        // The test does not pick anything itself; the avatar upload request on the group's avatar
        // path is the sign the pick went through.
        Screens.click(settings.findViewById(R.id.groupAvatarLayout));
        Screens.waitFor(() -> server.last("/v1/clan/30000011/avatar") != null);
        // The first screen is finished and a new one is built from the same intent. This makes the
        // avatar come from freshly loaded group data rather than from state the first screen kept.
        settings.finish();
        // visible() attaches the window so the image is actually set and drawn. NATIVE graphics
        // mode lets getPixel return real colours.
        GroupSettingsActivity again = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> again.<android.widget.ImageView>findViewById(R.id.avatarView).getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) again.<android.widget.ImageView>findViewById(R.id.avatarView).getDrawable()).getBitmap().getPixel(0, 0) == android.graphics.Color.RED);
        // Saves a screenshot of the reopened screen to the given file.
        Screens.show("group avatar from the gallery", Screens.decor(again), new java.io.File("target/screens/a21-group-avatar.png"));
    }

    /** The owner's settings: the title bar names the screen, and a tap on a row's word does what it says (rename, dissolve: the group is gone from my groups). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTapOnARowsWordDoesWhatItSays() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("EXTRA_ID", "30000011");
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(settings)).contains("周六晚八点开局"));
        assertTrue(Screens.texts(settings.getTitleBar()).contains("群设置"));
        // The tap goes to the row's label text rather than the row view, so a label that swallowed
        // the tap would fail the next assertion.
        Screens.tap(Screens.withText(Screens.decor(settings), "群名称"));
        assertEquals(GroupSettingsEditActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The scroll container is two levels above groupOperateLayout. Scrolling by the full
        // height of its content (scrollTo clamps) brings the bottom rows, including dissolve, on
        // screen so the tap can land.
        ScrollView rows = (ScrollView) settings.findViewById(R.id.groupOperateLayout).getParent().getParent();
        rows.scrollTo(0, rows.getChildAt(0).getHeight());
        Screens.tap(Screens.withText(Screens.decor(settings), "解散或退出该群"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否解散该群？"));
        // Confirming dissolve deletes the group on the server and finishes the settings screen.
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        Screens.waitFor(settings::isFinishing);
        assertEquals("DELETE", server.last("/v1/clan/30000011").method);
        // my groups, as the message tab's title bar opens them
        Activity tab = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the plain activity; the next line builds
        // GroupFragmentActivity from that intent.
        GroupFragmentActivity.Companion.start(tab, "JOINED_GROUP_LIST", null);
        GroupFragmentActivity mine = Robolectric.buildActivity(GroupFragmentActivity.class, shadowOf(tab).getNextStartedActivity()).setup().visible().get();
        // Waiting for another group's name proves the list has loaded. Without it, the absence
        // check below could pass on a list that is still empty.
        Screens.waitFor(() -> Screens.texts(Screens.decor(mine)).contains("新手汤馆"));
        Screens.show("my groups after dissolving", Screens.decor(mine), new java.io.File("target/screens/m22-my-groups.png"));
        assertFalse(Screens.texts(Screens.decor(mine)).contains("周末推理局"));
    }

    /** A join request among the group notices (opened as the message tab's 群聊通知消息 row opens them): a tap on its text opens it, and the owner's 同意 is answered. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aJoinRequestOpensFromItsRow() throws Exception {
        // Connects the IM client so the message inserted next lands in the local conversation
        // store the notices screen reads.
        Screens.connectIm();
        GroupApplyMessage apply = GroupApplyMessage.obtain();
        apply.setClanName("周末推理局");
        apply.setNickName("汤友二号");
        apply.setUserId("20000002");
        apply.setRequestId("7");
        // Inserted as an incoming private message from sender "10010", in the conversation EnvKeys
        // derives from that id. The notices screen below is opened with the same robotId "10010".
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("10010"), "10010",
                new Message.ReceivedStatus(0), apply, System.currentTimeMillis(), null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSysMessageActivity.class).putExtra("robotId", "10010");
        GroupSysMessageActivity notices = Robolectric.buildActivity(GroupSysMessageActivity.class, open).setup().get();
        // The row text combines the applicant's nickname with the fixed phrase, so waiting for it
        // confirms the inserted message was read.
        Screens.waitFor(() -> Screens.withText(Screens.decor(notices), "汤友二号 申请加入群聊") != null);
        Screens.tap(Screens.withText(Screens.decor(notices), "汤友二号 申请加入群聊"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GroupMessageDialog && ShadowDialog.getLatestDialog().isShowing());
        Screens.tap(Screens.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && Screens.texts(ShadowToast.getLatestToast().getView()).contains("处理成功"));
        // The request id "7" set on the message above becomes the path segment, and agreeing sends
        // approval=true as the body.
        assertEquals("approval=true", server.last("/v1/clan/request/7").body);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theOwnersMemberListOffersAddingAndRemovingFromItsTitleBar() throws Exception {
        // Removing any stored membership change restores the member list the group's data starts
        // with.
        server.store().remove("clanMembers", "30000011"); // 小雨 in the group again (the stand-in outlives each test)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingsActivity.class).putExtra("EXTRA_ID", "30000011");
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, open).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(settings)).contains("周六晚八点开局"));
        Screens.click(settings.findViewById(R.id.groupMemberLayout));
        Intent membersIntent = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupMemberListActivity.class.getName(), membersIntent.getComponent().getClassName());
        // Built from the recorded intent, so the list gets the group id the settings passed.
        GroupMemberListActivity members = Robolectric.buildActivity(GroupMemberListActivity.class, membersIntent).setup().get();
        ViewGroup end = members.getTitleBar().getEndLayout();
        // Before a mode is chosen, the first end item (the removal confirm) is hidden; only the
        // manage item at index 1 is usable.
        assertEquals(View.GONE, end.getChildAt(0).getVisibility());

        // the manage item (its 500 ms throttle) offers adding and removing members
        Screens.waitFor(() -> System.currentTimeMillis() - ViewKtKt.startTimeMillis > 500);
        // The manage item opens the bottom dialog tagged family_member_bottom_dialog; the test
        // finds its "删除" entry and checks that "添加" sits beside it.
        Screens.click(end.getChildAt(1));
        View delete = Screens.dialogText(members.getSupportFragmentManager(), "family_member_bottom_dialog", "删除");
        assertTrue(Screens.withText(delete.getRootView(), "添加") != null);
        // The member list loads on its own; two rows must be present before switching to delete
        // mode and selecting.
        Screens.waitFor(() -> members.getListAdapter().getItemCount() == 2);
        Screens.tap(delete);
        // Position 0 is expected to hold 小雨, which the next assertion confirms.
        View xiaoyu = members.getMemberList().getLayoutManager().findViewByPosition(0);
        assertTrue(Screens.texts(xiaoyu).contains("小雨"));
        Screens.tap(xiaoyu.findViewById(R.id.selected_checkbox));
        // In delete mode, end item 0 is shown and asks to confirm removing the selected count; one
        // checkbox ticked gives "1名成员".
        Screens.click(end.getChildAt(0));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定要移除1名成员？"));
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        // The removal goes to the server and the list refreshes; one member remains after 小雨
        // leaves.
        Screens.waitFor(() -> members.getListAdapter().getItemCount() == 1);
        Screens.show("members after removing 小雨", Screens.decor(members), new java.io.File("target/screens/m22-members-removed.png"));
        assertFalse(Screens.texts(Screens.decor(members)).contains("小雨"));
    }
}
