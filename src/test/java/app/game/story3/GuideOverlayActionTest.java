/*
 * Runs the in-room guide's steps 2 and 3 over a story room and checks both the reports sent to
 * /v1/oaoGuide/guide and the views added to the room's content. enterRoom pushes an OAO_ROOM_INFO
 * frame for a text story room in play with user 20000001 seated, then builds ScriptMainActivity
 * from the intent the home screen started. The test invokes GuideOverlayAction on
 * android.R.id.content, expects a PUT per step with the step number as its value, and taps the
 * last child of each guide view to move on. The teardown dismisses any guide still current before
 * ending the session.
 */
package app.game.story3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.game.ScriptMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Oao;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.guide2.GuideManager;
import standin.Recorded;
import standin.StandInServer;

/**
 * Job A23: the in-room tutorial's steps 2 and 3 over a story room in play (nothing in the build
 * starts step 2, so the test runs it on the room's content): each step is reported, a tap moves on,
 * the last tap takes the guide away.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlayActionTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        GuideManager.dismissCurrent();
        Screens.endTest();
    }

    /** A text story room in play, entered through the gateway's room info. */
    private ScriptMainActivity enterRoom() throws Exception {
        HomeActivity home = Screens.home();
        server.socket().push(ParseRegistryMap.OAO_ROOM_INFO, 0, Oao.SRoomInfo.newBuilder()
                .setRoomNo("556688").setGameType(Defined.GameType.OAO).setMediaType(Defined.MediaType.MEDIA_TXT)
                .setOaoType(Defined.OaoType.OAO_COMMON)
                .setOwner(Defined.Player.newBuilder().setUid("20000002").setNickname("汤友二号"))
                .setStatusInfo(Oao.OaoStatusInfo.newBuilder().setGameId(32).setStatusType(Oao.OaoStatus.OAO_STATUS_GAMING)
                        .setScript(Oao.OaoScript.newBuilder().setScriptId(902).setTitle("雨夜来客").setQuestion("他为何不敲门")))
                .addSeats(Defined.Position.newBuilder().setType(Defined.PositionType.POSITION_SEAT).setNum(1)
                        .setUser(Defined.User.newBuilder().setUserId("20000001").setNickName("汤友一号")))
                .build());
        // The room is started by the home screen in answer to the pushed info, so the test waits
        // for that start.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ScriptMainActivity.class, started).setup().get();
    }

    /**
     * Formats a recorded request as method and body, such as "PUT type=joinRoom&value=2"; returns
     * null when nothing was recorded, so the asserts compare plainly.
     */
    private static String form(Recorded r) {
        return r == null ? null : r.method + " " + r.body;
    }

    @Test
    public void stepTwoThenStepThreeAreReportedAndTheLastTapEndsTheGuide() throws Exception {
        ScriptMainActivity room = enterRoom();
        ViewGroup content = room.findViewById(android.R.id.content);
        // The guide is attached to the activity's root content view, which the later parent checks
        // compare against.
        new GuideOverlayAction(content).invoke();

        Screens.waitFor(() -> server.last("/v1/oaoGuide/guide") != null);
        assertEquals("PUT type=joinRoom&value=2", form(server.last("/v1/oaoGuide/guide")));
        assertNotNull(GuideManager.INSTANCE.getCurrent());
        ViewGroup step2 = GuideManager.INSTANCE.getCurrent().getGuideView();
        assertTrue(step2.getParent() == content && step2.isShown());

        // a tap anywhere on step 2 shows step 3 in its place
        Screens.click(step2.getChildAt(step2.getChildCount() - 1));
        // Waits for the value=3 report, since last() returns the step 2 report until the new one
        // arrives.
        Screens.waitFor(() -> "PUT type=joinRoom&value=3".equals(form(server.last("/v1/oaoGuide/guide"))));
        ViewGroup step3 = GuideManager.INSTANCE.getCurrent().getGuideView();
        // Step 3 is a new view that takes step 2's place in the same parent.
        assertTrue(step3 != step2 && step2.getParent() == null && step3.getParent() == content);
        assertNotNull(step3.findViewById(R.id.btn_next));

        // a tap on step 3 ends the guide
        Screens.click(step3.getChildAt(step3.getChildCount() - 1));
        // No wait here: the guide is expected to be gone as soon as the click has run.
        assertNull(GuideManager.INSTANCE.getCurrent());
        assertNull(step3.getParent());
    }
}
