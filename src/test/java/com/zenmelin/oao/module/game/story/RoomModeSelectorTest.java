/*
 * Exercises the room-mode selector that StartGameManager2.showStartGameView adds to the caller's
 * content view. showSelector sets the host-state and threshold answers, shows the selector, and
 * returns the topmost child once it is a RoomModeSelector. The tests then click text mode and
 * follow the intent that click starts. Host state 2 leads to the quiz and state 3 to
 * CreateStoryActivity. From HomeActivity the picker's create button sends createOao and enters
 * ScriptMainActivity; from a plain activity it raises a ChangeQuestionEvent, which Requests
 * catches on EventBus. setUp empties StartGameManager2's cached conditions so each test reads the
 * answers it set.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.StartGameManager2;
import com.zenmelin.oao.module.usercenter.search.SoupSearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.event2.ChangeQuestionEvent;
import standin.Reply;
import standin.StandInServer;

/** Job G4: pick the text mode in the room-mode selector, pick a story (or search for one from the title bar) and ask for the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomModeSelectorTest {
    private final StandInServer server = Screens.server();

    public static class Requests {
        /**
         * EventBus delivers on the posting thread by default, so the list is filled before the
         * waiting code checks it.
         */
        final List<ChangeQuestionEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ChangeQuestionEvent e) {
            events.add(e);
        }
    }

    @Before
    public void setUp() throws Exception {
        // What a phone login stores (LoginRepository's own result handling).
        Screens.logIn("13800000001");
        // Cleared so server.last finds only requests made during the test itself.
        server.clearRequests();
        // the host conditions are cached for the process: start each test from an empty cache
        StartGameManager2.INSTANCE.getCachedConditions().setBasic(null);
        StartGameManager2.INSTANCE.getCachedConditions().setDetail(null);
    }

    private RoomModeSelector showSelector(Activity caller, int hostState) throws Exception {
        // state is the only field set in the host answer; 2 sends a text-mode click to the quiz
        // and 3 to the story picker, as the tests assert.
        server.setData("/v1/oaoGuide/host", JsonParser.parseString("{\"state\":" + hostState + "}"));
        // Every threshold flag is true, so only the host state differs between tests.
        server.setData("/v1/oaoRoom/threshold", JsonParser.parseString("{\"canMasterCommon\":true,\"canMasterAudio\":true,\"canPlayAudio\":true}"));
        // The selector is attached to the caller's own window instead of being started as an
        // activity.
        StartGameManager2.INSTANCE.showStartGameView(caller, "home", null);
        ViewGroup content = caller.findViewById(android.R.id.content);
        // The most recently added view is the last child of android.R.id.content; the count check
        // also covers an empty content view.
        Screens.waitFor(() -> content.getChildCount() > 0 && content.getChildAt(content.getChildCount() - 1) instanceof RoomModeSelector);
        return (RoomModeSelector) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void hostNotYetTestedIsSentToTheQuiz() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        showSelector(caller, 2).findViewById(R.id.btn_mode_text).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HomerQuestionTestActivity.class.getName(), intent.getComponent().getClassName());
        // Text mode asks for mediaType 1; the default of 0 makes a missing extra fail.
        assertEquals(1, intent.getIntExtra("mediaType", 0));
    }

    /** From home, the picked story's room is created (v1/rooms/createOao) and entered with the room info the room server sends. */
    @Test
    public void storyRoomCreatedFromHomeIsEntered() throws Exception {
        com.zenmelin.oao.module.index.HomeActivity home = Screens.home();
        showSelector(home, 3).findViewById(R.id.btn_mode_text).performClick();
        // From home the picker is started on HomeActivity, so its intent is read from there.
        CreateStoryActivity picker = Robolectric.buildActivity(CreateStoryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> picker.getListFragment().adapter != null && picker.getListFragment().adapter.getData().size() > 0);
        Screens.click(picker.getListFragment().recyclerView.getChildAt(0));
        Screens.click(picker.findViewById(R.id.create_room));
        // peek leaves the intent queued, so the next line can still take it with
        // getNextStartedActivity.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(com.zenmelin.oao.module.game.story.game.ScriptMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // RoomManager must hold the same script id that the createOao request carried.
        assertEquals(server.last("/v1/rooms/createOao").json().getAsJsonObject().get("scriptId").getAsLong(), app.story.RoomManager.getScriptId());
        assertEquals(1, server.last("/v1/rooms/createOao").json().getAsJsonObject().get("mediaType").getAsInt());
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void textModeOpensStoryPickerAndCreateAsksForTheRoomWithTheChosenStory() throws Exception {
        // Every script-list GET returns one story, id 901, so the picker has a single row whose id
        // the event must carry.
        server.route("GET", "/v1/oaoScript/{path}", c -> Reply.ok(JsonParser.parseString(
                "[{\"id\":\"901\",\"title\":\"午夜电梯\",\"question\":\"电梯为何停在13楼\",\"owner\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}}]")));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        showSelector(caller, 3).findViewById(R.id.btn_mode_text).performClick();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CreateStoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("mediaType", 0));
        // With a default of true, the check passes only if the extra is present and false.
        assertFalse(intent.getBooleanExtra("exchange", true));

        CreateStoryActivity picker = Robolectric.buildActivity(CreateStoryActivity.class, intent).setup().get();
        try {
            Screens.waitFor(() -> picker.getListFragment().recyclerView != null && picker.getListFragment().recyclerView.getChildCount() > 0);
        } catch (AssertionError e) {
            // Rethrown with the picker's texts and every recorded request, to tell an empty answer
            // from a missing call.
            throw new AssertionError("no story in " + Screens.texts(Screens.decor(picker)) + " after " + server.requests());
        }
        // the title bar's search item opens the story search to pick from
        Screens.click(picker.getTitleBar().getEndLayout().getChildAt(0));
        Intent search = shadowOf(picker).getNextStartedActivity();
        assertEquals(SoupSearchActivity.class.getName(), search.getComponent().getClassName());
        // With a default of false, the extra must be present and true.
        assertTrue(search.getBooleanExtra("justSearch", false));
        RecyclerView list = picker.getListFragment().recyclerView;
        // The search intent is only recorded, not launched, so the story is still picked from the
        // picker's own list.
        list.getChildAt(0).performClick();
        Screens.waitFor(() -> true);
        Requests requests = new Requests();
        // Registered only around the click and removed in finally, so the subscriber never
        // outlives the test on the process-wide default bus.
        EventBus.getDefault().register(requests);
        try {
            picker.findViewById(R.id.create_room).performClick();
            Screens.waitFor(() -> !requests.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(requests);
        }
        // oaoId carries the id of the picked story from the routed list, and mediaType carries
        // text mode's 1.
        assertEquals("901", requests.events.get(0).oaoId);
        assertEquals(1, requests.events.get(0).mediaType);
    }
}
