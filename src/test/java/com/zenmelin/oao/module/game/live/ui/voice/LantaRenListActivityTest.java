/*
 * Robolectric tests of LantaRenListActivity, each run after a fresh login and home screen and
 * ended with Screens.endTest. The list test waits for two rows, checks their texts and the room
 * list request, then taps the second row and reads the room number sent to the search endpoint.
 * The create test finds the title bar's 创建 text through the recursive textView search, taps it,
 * confirms the alert with 确定 and checks that AuthenticationActivity is the next activity started.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job L1: the voice room list shows the rooms the server lists; a tap on one joins it. Job L2: its create item. */
@RunWith(RobolectricTestRunner.class)
public class LantaRenListActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        Screens.home(); // attaches the room entry handler
        // Clearing after login and home means server.last below only sees requests made by the
        // activity itself.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void listShowsTheRoomsAndATapSearchesThatRoom() throws Exception {
        LantaRenListActivity activity = Robolectric.buildActivity(LantaRenListActivity.class).setup().get();
        // The null check comes first because the recycler view may not exist yet when the
        // condition is first polled; 2 matches the two room names asserted below.
        Screens.waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        String texts = String.join("|", Screens.texts(list));
        assertTrue(texts, texts.contains("夜聊派对") && texts.contains("唱歌房"));
        assertTrue(server.last("/v2/voice/room_list") != null);

        // findViewHolderForAdapterPosition gives null for a row that is not laid out; the wait for
        // two children ensures position 1, the second row, is.
        Screens.click(list.findViewHolderForAdapterPosition(1).itemView);
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        // The search request's JSON body must carry the tapped room's number under roomNo.
        assertEquals("234567", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
    }

    /** Job L2: the title bar's create item, tapped by a user not yet certified, alerts; its 确定 opens certification. */
    @Test
    public void createAsksAnUncertifiedUserToCertify() throws Exception {
        LantaRenListActivity activity = Robolectric.buildActivity(LantaRenListActivity.class).setup().get();
        Screens.click(textView(activity.findViewById(R.id.titleBarView), "创建"));
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screens.click(textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first walk in child order that returns the first TextView whose text equals text
     * exactly, or null if none does; contentEquals compares the CharSequence without building a
     * String.
     */
    private static View textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
