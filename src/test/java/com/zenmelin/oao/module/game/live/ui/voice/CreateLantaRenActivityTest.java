/*
 * Checks the create-room form: the chosen room type, name and tag go to the room-creation call,
 * and the room screen then opens. Setup logs in, opens the home screen, grants the record-audio
 * permission and clears recorded requests. Each test then opens the form as the room list does,
 * fills it and presses start. The common type sends the second of two tags. The blind-date type
 * sends its single tag without a choice.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L2: the create-room form sends the chosen type, name and tag to room creation, which opens the new room. */
@RunWith(RobolectricTestRunner.class)
public class CreateLantaRenActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        Screens.home(); // attaches the room entry handler that creates the room
        // The permission is already held when the form creates the room.
        shadowOf(AppController.get()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Cleared after the home screen's own calls, so last finds only this test's creation call.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The form as the room list's create button opens it. */
    private CreateLantaRenActivity open() throws Exception {
        Intent intent = new Intent(AppController.getContext(), CreateLantaRenActivity.class).putExtra("locked", false);
        return Robolectric.buildActivity(CreateLantaRenActivity.class, intent).setup().get();
    }

    @Test
    public void commonRoomSendsNameAndChosenServerTag() throws Exception {
        CreateLantaRenActivity activity = open();
        GridView tags = activity.findViewById(R.id.voice_room_theme_gv);
        // The common type shows two tags. Waiting for both makes sure the second exists to click.
        Screens.waitFor(() -> tags.getChildCount() == 2);
        ((TextView) activity.findViewById(R.id.inputView)).setText("周末夜聊");
        // Clicks the second tag, index 1, whose text the body must carry as its tag.
        Screens.click(tags.getChildAt(1).findViewById(R.id.text));
        // With a name and a tag set, the start button reads 开始 before it is pressed.
        assertEquals("开始", ((TextView) activity.findViewById(R.id.begin_start)).getText().toString());
        Screens.click(activity.findViewById(R.id.begin_start));

        Screens.waitFor(() -> server.last("/v1/rooms/createLive") != null);
        JsonObject body = server.last("/v1/rooms/createLive").json().getAsJsonObject();
        // liveSubType 0 marks the common room, and 1 marks blind date in the other test.
        assertEquals(0, body.get("liveSubType").getAsInt());
        assertEquals("周末夜聊", body.get("name").getAsString());
        assertEquals("唱歌", body.get("tag").getAsString());
        // the new room's server sends its info when the app signs in there: the room screen opens
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(com.zenmelin.oao.module.game.live.LiveMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blindDateRoomTakesItsOwnTagWithoutAsking() throws Exception {
        CreateLantaRenActivity activity = open();
        GridView tags = activity.findViewById(R.id.voice_room_theme_gv);
        // Switching to blind date replaces the tag grid with its single tag.
        Screens.click(activity.findViewById(R.id.btn_rt_blind));
        // the blind date type shows its own single tag
        Screens.waitFor(() -> tags.getChildCount() == 1 && "相亲".contentEquals(((TextView) tags.getChildAt(0).findViewById(R.id.text)).getText()));
        ((TextView) activity.findViewById(R.id.inputView)).setText("相亲角");
        // No tag is clicked: the blind-date type's only tag is the one sent.
        Screens.click(activity.findViewById(R.id.begin_start));

        Screens.waitFor(() -> server.last("/v1/rooms/createLive") != null);
        JsonObject body = server.last("/v1/rooms/createLive").json().getAsJsonObject();
        // liveSubType 1 for the blind-date type chosen above.
        assertEquals(1, body.get("liveSubType").getAsInt());
        assertEquals("相亲", body.get("tag").getAsString());
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(com.zenmelin.oao.module.game.live.LiveMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
