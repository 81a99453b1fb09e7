/*
 * Drives the nest message board through Robolectric. A logged-in user opens their own nest, taps
 * the board badge and waits for the board's messages from the server, then types and sends a new
 * message in the input dialog. Each activity is built by hand from the intent the previous screen
 * recorded as started. The login hook clears the server's request log, so `server.last` and
 * `requests` see only calls made during the test; `Screens.endTest` closes each run.
 */
package com.zenmelin.oao.module.relationship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.NestMessageBoard;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.wedding.ui.UserXiaoWoActivity;

import app.wedding.WeddingBookingType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Job M28: the nest's message board lists the messages, counts them, and posts a new one after the pinned ones. */
@RunWith(RobolectricTestRunner.class)
public class LoversMessageBoardActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Clearing after login drops the login's own requests, so later lookups match only calls
        // made by the screens under test.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageWrittenInTheInputIsPostedAndListedBelowThePinnedOne() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // as the own profile's nest card opens the nest, whose board badge opens the board
        UserXiaoWoActivity.Companion.start(home, WeddingBookingType.CP, "20000001");
        UserXiaoWoActivity nest = Robolectric.buildActivity(UserXiaoWoActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        // Waiting on `getNestInfo` makes sure the nest data has arrived before the board badge is
        // clicked.
        Screens.waitFor(() -> nest.getNestInfo() != null);
        Screens.click(nest.findViewById(R.id.boardView));
        LoversMessageBoardActivity board = Robolectric.buildActivity(LoversMessageBoardActivity.class, shadowOf(nest).getNextStartedActivity()).setup().visible().get();
        TextView count = board.findViewById(R.id.messageCountView);
        // Waits for both the board request for nest n1 and an existing message on screen, so the
        // count text is read only after the list is bound.
        Screens.waitFor(() -> server.last("/v1/nestLeave/n1") != null && Screens.texts(Screens.decor(board)).contains("祝你们幸福"));
        // the count names the board's two messages
        assertEquals("留言 2", count.getText().toString());

        Screens.click(board.findViewById(R.id.tv_send_message));
        // The input dialog fragment is looked up by the tag the board shows it under.
        DialogFragment input = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("lover_msg_board_input");
        Dialog dialog = input.requireDialog();
        ((EditText) dialog.findViewById(R.id.inputView)).setText("早日办婚礼");
        // the input shows the keyboard 300 ms after it opens
        long opened = android.os.SystemClock.uptimeMillis();
        // Waits until more than 400 ms of uptime have passed, 100 ms beyond the keyboard delay, so
        // the delayed keyboard step has run before send is clicked.
        Screens.waitFor(() -> android.os.SystemClock.uptimeMillis() - opened > 400);
        Screens.click(dialog.findViewById(R.id.btn_send));

        Screens.waitFor(() -> Screens.texts(Screens.decor(board)).contains("早日办婚礼"));
        // `reduce((a, b) -> b)` keeps the last matching POST, so the newest posted body is the one
        // checked; `get` throws if nothing was posted.
        JsonObject posted = server.requests().stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/v1/nestLeave"))
                .reduce((a, b) -> b).get().json().getAsJsonObject();
        assertEquals("n1", posted.get("nestId").getAsString());
        assertEquals("早日办婚礼", posted.get("content").getAsString());
        // the new message comes after the pinned one, before the older ones
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) board.findViewById(R.id.recyclerView)).getAdapter();
        // Three rows means the two loaded messages plus the new one. Index 1 places the new
        // message right after the pinned row at index 0 and before the older message at index 2.
        assertEquals(3, rows.getData().size());
        assertEquals("早日办婚礼", ((NestMessageBoard) rows.getData().get(1)).getContent());
        assertEquals("祝你们幸福", ((NestMessageBoard) rows.getData().get(2)).getContent());
        assertEquals("留言 3", count.getText().toString());
        // Renders the board to a PNG under target/screens as a visual record.
        Screens.show("board after the post", Screens.decor(board), new java.io.File("target/screens/m28-board.png"));
    }
}
