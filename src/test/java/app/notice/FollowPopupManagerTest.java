/*
 * Checks that a follow arriving over IM while the user is in live room 123456 shows a popup over
 * that room. The test connects IM, enters the room and builds its LiveMainActivity from the intent
 * that home started. It then sends a "followed" command whose JSON names the room and the
 * follower. Finally it waits for FollowPopupManager's active queue to fill and inspects the popup
 * at its head.
 */
package app.notice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandMessage;
import standin.StandInServer;

/** Job M34: a follow received while in a live room pops up over the room. */
@RunWith(RobolectricTestRunner.class)
public class FollowPopupManagerTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void followInALiveRoomPopsUpOverIt() throws Exception {
        // IM is connected before entering the room so that the command message can be delivered.
        Screens.connectIm();
        HomeActivity home = Screens.enterLiveRoom("123456");
        // Building the room activity from home's started intent means a live room screen exists
        // when the follow arrives.
        Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // the IM stand-in hands a sent message back as received: the follow command as the server sends it
        String followed = new JSONObject().put("roomNo", "123456").put("followerUid", "20000002")
                .put("followerNickname", "汤友二号").put("followerAvatar", "").put("relation", 0).toString();
        // The last three arguments, push content, push data and callback, are left null.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                CommandMessage.obtain("followed", followed), null, null, null);
        // The queue fills only after the message has been handled; peek reads its head without
        // removing it.
        Screens.waitFor(() -> !FollowPopupManager.INSTANCE.getActiveQueue().isEmpty());
        FollowPopup popup = FollowPopupManager.INSTANCE.getActiveQueue().peek().getLayer();
        assertTrue(popup.isShowing());
        String text = String.join("|", Screens.texts(popup.getContentView()));
        // The follower's nickname from the JSON must appear among the popup's texts.
        assertTrue(text, text.contains("汤友二号"));
    }
}
