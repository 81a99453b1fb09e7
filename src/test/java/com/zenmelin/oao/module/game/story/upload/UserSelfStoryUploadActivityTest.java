package com.zenmelin.oao.module.game.story.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.ktx.ViewKtKt;
import com.zenmelin.oao.module.game.story.UserSelfSoupHistoryListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.event2.ChangeQuestionEvent;
import app.game.story2.RoomRulesDialog;
import standin.StandInServer;

/** Job G9: write a private story (title, question, answer through the editor) and upload it to open and enter a private room with it; its title bar opens the history and the rules. */
@RunWith(RobolectricTestRunner.class)
public class UserSelfStoryUploadActivityTest {
    private final StandInServer server = Screens.server();

    public static class Rooms {
        final List<ChangeQuestionEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ChangeQuestionEvent e) {
            events.add(e);
        }
    }

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void writtenStoryIsUploadedAndItsPrivateRoomCreatedAndEntered() throws Exception {
        com.zenmelin.oao.module.index.HomeActivity home = Screens.home(); // attaches the room entry handler
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserSelfStoryUploadActivity.Launcher.start(caller, false);
        UserSelfStoryUploadActivity upload = Robolectric.buildActivity(UserSelfStoryUploadActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // the title bar: the rules item explains private rooms (its 500 ms throttle), the history item lists earlier private stories
        Screens.waitFor(() -> System.currentTimeMillis() - ViewKtKt.startTimeMillis > 500);
        Screens.click(upload.getTitleBar().getEndLayout().getChildAt(1));
        // (home's own notices may show over it: look for it among the shown dialogs)
        android.app.Dialog rules = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof RoomRulesDialog).findFirst().orElse(null);
        assertTrue(rules != null);
        rules.dismiss();
        Screens.click(upload.getTitleBar().getEndLayout().getChildAt(0));
        assertEquals(UserSelfSoupHistoryListActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());

        Screens.write(upload, upload.findViewById(R.id.edit_title), "午夜电梯");
        Screens.write(upload, upload.findViewById(R.id.edit_text), "电梯为何停在13楼");
        Screens.write(upload, upload.findViewById(R.id.edit_text1), "他是盲人，数错了楼层");
        Rooms rooms = new Rooms();
        EventBus.getDefault().register(rooms);
        try {
            Screens.click(upload.findViewById(R.id.btn_sure));
            Screens.waitFor(() -> !rooms.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(rooms);
        }
        JsonObject body = server.last("/v1/oaoPrivateScript").json().getAsJsonObject();
        assertEquals("午夜电梯", body.get("title").getAsString());
        assertEquals("电梯为何停在13楼", body.get("question").getAsString());
        assertEquals("他是盲人，数错了楼层", body.get("answer").getAsString());
        // the room is asked for the story the stand-in keeps under the id it answered
        assertEquals("午夜电梯", server.store().get("privateScripts", rooms.events.get(0).oaoId).get("title").getAsString());
        assertEquals(1, rooms.events.get(0).scriptType); // a private room
        // the room screen starts (after the editor screens the test opened)
        Screens.waitFor(() -> {
            android.content.Intent started = shadowOf(home).getNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(com.zenmelin.oao.module.game.story.game.ScriptMainActivity.class.getName());
        });
        assertEquals(Long.parseLong(rooms.events.get(0).oaoId), app.story.RoomManager.getScriptId());
        assertEquals(com.zenmelin.wolf.common.protocol.Defined.OaoType.OAO_PRIVATE, app.story.RoomManager.INSTANCE.getRoomInfo().getOaoType());
    }

    /** The story picker's 自用房 shows the private-room tips first; their 确定 opens the private story upload. */
    @Test
    public void tipsDialogOkOpensTheUpload() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.zenmelin.oao.module.game.story.CreateStoryActivity.Companion.start(caller, false, 1, false, com.zenmelin.wolf.common.protocol.Oao.OaoSubType.OAO_SUB_TYPE_COMMON);
        com.zenmelin.oao.module.game.story.CreateStoryActivity picker = Robolectric.buildActivity(
                com.zenmelin.oao.module.game.story.CreateStoryActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        Screens.click(picker.findViewById(R.id.self_room));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof app.game.story2.CreateRoomTipsDialog);
        Screens.click(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_ok));
        assertEquals(UserSelfStoryUploadActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }

    /** The title bar's history (历史) lists the user's private stories, the kept one among them. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void historyListsTheUsersPrivateStories() throws Exception {
        JsonObject kept = new JsonObject();
        kept.addProperty("id", "7701");
        kept.addProperty("uid", "20000001");
        kept.addProperty("title", "午夜电梯");
        kept.addProperty("question", "电梯为何停在13楼");
        server.store().put("privateScripts", "7701", kept);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserSelfStoryUploadActivity.Launcher.start(caller, false);
        UserSelfStoryUploadActivity upload = Robolectric.buildActivity(UserSelfStoryUploadActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Screens.click(upload.getTitleBar().getEndLayout().getChildAt(0));
        UserSelfSoupHistoryListActivity history = Robolectric.buildActivity(UserSelfSoupHistoryListActivity.class,
                shadowOf(upload).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(history)).contains("午夜电梯"));
        // its texts read on the card, and on the picked card once it is tapped
        java.util.function.Supplier<android.view.View> row = () -> (android.view.View) Screens.withText(Screens.decor(history), "午夜电梯").getParent();
        Screens.readable(row.get());
        Screens.click(row.get());
        Screens.waitFor(() -> Screens.contrast(0xFF33294A, row.get().getBackground()) == 1);
        Screens.readable(row.get());
        Screens.show("private story history, picked", Screens.decor(history), new java.io.File("target/screens/g9-history-picked.png"));
    }
}
