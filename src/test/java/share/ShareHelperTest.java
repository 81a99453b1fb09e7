/*
 * Opens ScriptDetailActivity for a story whose data the server is given, presses the first button
 * of its title bar's end view, accepts the consent dialog and checks the share board fragment. Its
 * platform list must hold four entries whose texts come in a fixed order, and clicking the first
 * entry must write a log line under ShareAction naming the platform, the story id and a share
 * text. Requests are cleared after logging in, and Screens.endTest runs after each test.
 */
package share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.ScriptDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import app.share.ShareBoardDialog;
import standin.StandInServer;

/** Job M24: the share board opened from a story lists its platforms and a platform reaches the share stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void storyShareBoardListsPlatformsAndWeChatReachesTheShareStandIn() throws Exception {
        // The JSON set for /v1/oaoScript/777 supplies the title the detail screen must show below.
        server.setData("/v1/oaoScript/777", JsonParser.parseString("{\"id\":\"777\",\"title\":\"雨夜来客\",\"question\":\"他为何关灯\","
                + "\"owner\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}}"));
        // the played-story list opens the detail with fromType 1, whose title-bar button shares
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start2 is called on a plain Activity so the intent it starts can be taken from that
        // activity's shadow and used to build the detail screen.
        ScriptDetailActivity.Companion.start2(caller, 0, "777", true, 1, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ScriptDetailActivity activity = Robolectric.buildActivity(ScriptDetailActivity.class, intent).setup().get();
        Screens.waitFor(() -> Screens.texts(Screens.decor(activity)).contains("雨夜来客"));
        // The title bar's end view is cast to ViewGroup, and the share button is expected as its
        // first child.
        Screens.click(((android.view.ViewGroup) activity.getTitleBar().getEndView()).getChildAt(0));

        // first share: the consent dialog, then the board
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        Screens.click(consent.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share_board") != null);
        ShareBoardDialog board = (ShareBoardDialog) activity.getSupportFragmentManager().findFragmentByTag("share_board");
        RecyclerView platforms = board.requireView().findViewById(com.zenmelin.share.R.id.third_recyclerview);
        Screens.waitFor(() -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() == 4);
        // The list is measured and laid out by hand at 1080 by 300, because a RecyclerView that
        // has not been laid out has no child views to read texts from.
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        platforms.layout(0, 0, 1080, 300);
        String names = String.join("|", Screens.texts(platforms));
        assertEquals("微信|朋友圈|QQ|QQ空间", names);

        // Clearing the logs first makes entry 0 under ShareAction the one written by this click.
        ShadowLog.clear();
        Screens.click(platforms.getChildAt(0));
        String shared = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        // The log message must name WEIXIN, contain scriptId=777 and include the share text.
        assertTrue(shared, shared.contains("WEIXIN") && shared.contains("scriptId=777") && shared.contains("海龟汤玩过吗"));
    }
}
