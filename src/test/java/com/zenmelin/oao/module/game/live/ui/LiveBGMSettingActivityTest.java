/*
 * Checks that the background music screen lists music from the server and that confirming a pick
 * sends it as the room's music. The test enters room 123456 with Screens.enterLiveRoom and builds
 * LiveBGMSettingActivity from a plain intent. It then clicks the row whose text is a song name,
 * clicks the title bar's "确定" text and parses the resulting frame 6203 as CChangeRoom. textView, a
 * depth-first search for a TextView whose text equals the given string, finds both the row and the
 * confirm item.
 */
package com.zenmelin.oao.module.game.live.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job L11: the background music screen lists the server's music; a confirmed pick becomes the room's music. */
@RunWith(RobolectricTestRunner.class)
public class LiveBGMSettingActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** The view under root showing exactly this text. */
    private static View textView(View root, String text) {
        // contentEquals compares against any CharSequence, so styled or spanned text still matches
        // by its characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are searched in index order, so the first match in a depth-first walk
                // wins.
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when no view under root matches. The callers' following getParent or click would
        // then fail.
        return null;
    }

    @Test
    public void confirmedMusicIsSentAsTheRoomsBackgroundMusic() throws Exception {
        Screens.enterLiveRoom("123456");
        // the room settings start it with a plain intent
        LiveBGMSettingActivity bgm = Robolectric.buildActivity(LiveBGMSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveBGMSettingActivity.class)).setup().visible().get();
        RecyclerView list = bgm.findViewById(R.id.recyclerView);
        // the first row is "no music", then the server's music
        Screens.waitFor(() -> list.getChildCount() == 3);
        // The click goes to the row, the text view's parent, since the text alone may not handle
        // the pick.
        Screens.click((View) textView(list, "星河漫步").getParent());

        // Index of the next 6203 frame; the frame read after the wait is the one the confirm
        // sends.
        int sent = server.socket().frames(6203).size();
        Screens.click(textView(bgm.getTitleBar(), "确定"));
        Screens.waitFor(() -> server.socket().frames(6203).size() > sent);
        Live.CChangeRoom change = Live.CChangeRoom.parseFrom(server.socket().frames(6203).get(sent).body);
        assertEquals(Live.RoomChangeType.WEDDING_BGM, change.getType());
        assertEquals("123456", change.getRoom().getRoomNo());
        // The picked row's song id must reach the frame inside the room's bgm.
        assertEquals("b3002", change.getRoom().getBgm().getSongId());
    }
}
