/*
 * Tests the guard-reset request dialog hosted in a plain FragmentActivity. It is built with
 * relation id 9, the user itself (20000001) and the partner (20000002). Once the text starting
 * with the partner's name shows, clicking 同意 must close the dialog and post id=9&oper=1 to
 * /v1/replyGuardianDel. A request to /v1/guardianDelete/9, whose path carries the relation id,
 * must also be recorded.
 */
package app.lovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job M15: the guard-reset request a chat message opens, answered with agree. */
@RunWith(RobolectricTestRunner.class)
public class MutualDeleteGuardDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Clears requests recorded during login, so the last request per path comes from the
        // dialog.
        server.clearRequests();
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    @Test
    public void pendingRequestIsAgreedWithTheRelationId() throws Exception {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // built as the chat screen builds it for a REPLY_DELETE_GUARDIAN message: relation id, self, partner
        MutualDeleteGuardDialog dialog = new MutualDeleteGuardDialog(chat, 9,
                new SimpleUser("20000001", "汤友一号", "", 1), new SimpleUser("20000002", "汤友二号", "", 0));
        dialog.showDialog();
        // The content text is filled in after the dialog shows and begins with the partner's
        // nickname, 汤友二号.
        Screens.waitFor(() -> dialog.getContentView() != null && dialog.getContentView().getText().toString().startsWith("汤友二号请求"));

        TextView ok = dialog.findViewById(R.id.alert_btn_ok);
        assertEquals("同意", ok.getText().toString());
        Screens.click(ok);
        Screens.waitFor(() -> !dialog.isShowing());
        // The body must match exactly: relation id 9 and oper=1 for agree.
        assertEquals("id=9&oper=1", server.last("/v1/replyGuardianDel").body);
        // The delete path ends with the same relation id, 9.
        assertTrue(server.last("/v1/guardianDelete/9") != null);
    }
}
