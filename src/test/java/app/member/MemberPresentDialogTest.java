/*
 * Drives the gifted membership card from a chat message through its dialog. One test hands the
 * card's message to the chat screen as its row's button click would; the other inserts an outgoing
 * card and clicks the row's look button. Both wait until the dialog is shown and the server has
 * seen a request for /v1/vipSend/4001, then read the dialog's texts. Setup logs in, connects IM
 * and then clears the server's recorded requests, so any later request to that path comes from the
 * test itself.
 */
package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenmelin.app.chat.model.PresentMemberMessage;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import standin.StandInServer;

/** Job P10: a membership card gifted in a chat message, looked at and taken. */
@RunWith(RobolectricTestRunner.class)
public class MemberPresentDialogTest {
    /**
     * Shared server from Screens; the tests read its recorded requests through last(path).
     */
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        // Cleared after login and IM connect so requests made during setup can't satisfy the later
        // waits on server.last.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void giftedCardFromThePeerIsTaken() throws Exception {
        // ChatOne carries the peer's id 20000002 and nickname, so the screen opens on that private
        // conversation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // the card's row hands its message and names to the screen when its button is clicked
        PresentMemberMessage card = new PresentMemberMessage();
        // The card id 4001 is the one that appears in the request path /v1/vipSend/4001 the test
        // waits for.
        card.id = 4001;
        Message message = Message.obtain("20000002", Conversation.ConversationType.PRIVATE, card);
        // The sender is the peer's environment-keyed id, so the card reads as received from the
        // peer rather than sent by the user.
        message.setSenderUserId(EnvKeys.environmentKey("20000002"));
        Map<String, Object> names = new HashMap<>();
        names.put("sendName", "汤友二号");
        names.put("toName", "汤友一号");
        // Called directly with the action name TO_LOOK_PRESENT_MEMBER, the message and the map of
        // sendName and toName, in place of the row's button click.
        chat.onMessageLongClick(Screens.decor(chat), "TO_LOOK_PRESENT_MEMBER", message, names);

        // Both conditions are awaited together, since the dialog can be showing before the card's
        // details have been requested.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && server.last("/v1/vipSend/4001") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView action = dialog.findViewById(R.id.actionView);
        // Waited for rather than asserted at once, because the label is only right after the
        // dialog has opened.
        Screens.waitFor(() -> "领取并使用卡券".equals(action.getText().toString()));
        String text = String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
        // The texts are joined with | so that one assertion checks the card name, the TO line and
        // the sender, and prints every text on failure.
        assertTrue(text, text.contains("黄金会员月卡") && text.contains("TO 汤友一号:") && text.contains("汤友二号"));

        Screens.click(action);
        // The same path was already requested when the dialog opened; waiting for POST as the last
        // method tells the taking request apart from that earlier one.
        Screens.waitFor(() -> "POST".equals(server.last("/v1/vipSend/4001").method));
        Screens.waitFor(() -> !dialog.isShowing());
        // The toast has its own view, so its text is read from R.id.message inside that view.
        assertEquals("领取成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
    }

    /** A card the user sent: its row's button names the chat's peer as the one it went to. */
    @Test
    public void sentCardNamesThePeerAsItsRecipient() throws Exception {
        PresentMemberMessage card = new PresentMemberMessage();
        card.id = 4001;
        // Inserted as an outgoing, already-sent message before the chat screen is built, so the
        // screen shows it among its messages.
        RongIMClient.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey("20000002"),
                Message.SentStatus.SENT, card, System.currentTimeMillis(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // lookView exists only once the card's row is on screen.
        Screens.waitFor(() -> chat.findViewById(R.id.lookView) != null);
        Screens.click(chat.findViewById(R.id.lookView));

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && server.last("/v1/vipSend/4001") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> String.join("|", Screens.texts(dialog.getWindow().getDecorView())).contains("黄金会员月卡"));
        String text = String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
        // For a card the user sent, the TO line names the chat's peer.
        assertTrue(text, text.contains("TO 汤友二号:"));
    }
}
