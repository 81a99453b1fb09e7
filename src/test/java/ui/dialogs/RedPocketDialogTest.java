/*
 * Tests a red packet in a private chat: an incoming RedPacketMessage with id 30001 is inserted
 * into the IM client's store, ChatActivity opens for the sender, and tapping the packet's label
 * text must request /v1/redPocket/30001 and show a dialog with the greeting and a shown open
 * button. Clicking open must record a POST to that path and start RedPocketActivity with the
 * packet id, whose screen then shows the sender's line. Each test logs in and connects IM before
 * the recorded requests are cleared.
 */
package ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelin.app.chat.model.RedPacketMessage;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.chat.RedPocketActivity;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.StandInServer;

/** Job M5: a red pocket from its row in the chat, opened, then its details. */
@RunWith(RobolectricTestRunner.class)
public class RedPocketDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")   // the chat's list tall enough for the pocket's row and the chat's hint row below it
    public void redPocketMessageOpensAndTakesThePocketThenShowsDetails() throws Exception {
        // the pocket 20000002 sent; its row in the chat shows the greeting in the pocket, a tap in the pocket opens it
        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"), "20000002",
                new Message.ReceivedStatus(0), RedPacketMessage.obtain(30001, "恭喜发财"), System.currentTimeMillis(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // The greeting being shown means the packet's row is drawn; the tap then goes to the
        // TextView holding the packet's label text.
        Screens.waitFor(() -> withText(Screens.decor(chat), "恭喜发财") != null);
        Screens.tap(withText(Screens.decor(chat), "海龟汤红包"));
        // The packet request, a dialog and a shown open button must all hold at once; isShown is
        // true only when the button and every ancestor are visible.
        Screens.waitFor(() -> server.last("/v1/redPocket/30001") != null && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_open).isShown());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
        assertTrue(text, text.contains("恭喜发财"));

        Screens.click(dialog.findViewById(R.id.iv_open));
        // The POST method tells the open apart from the request recorded when the row was tapped,
        // which used the same path.
        Screens.waitFor(() -> "POST".equals(server.last("/v1/redPocket/30001").method));
        // peekNextStartedActivity leaves the intent queued for getNextStartedActivity below.
        Screens.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent details = shadowOf(chat).getNextStartedActivity();
        assertEquals(RedPocketActivity.class.getName(), details.getComponent().getClassName());
        // The default 0 makes a missing packet id fail.
        assertEquals(30001, details.getIntExtra("redPocketId", 0));
        RedPocketActivity screen = Robolectric.buildActivity(RedPocketActivity.class, details).setup().get();
        Screens.waitFor(() -> String.join("", Screens.texts(Screens.decor(screen))).contains("汤友二号发出的红包"));
    }

    /**
     * Searches depth-first, each view before its children in child order, for the first shown
     * TextView whose text equals the given string exactly, and returns null when none matches,
     * which the waits above rely on.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        // The loop condition rechecks instanceof, so a view that is not a ViewGroup skips the loop
        // and yields null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
