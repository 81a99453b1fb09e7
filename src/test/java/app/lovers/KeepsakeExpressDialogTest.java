/*
 * Tests the keepsake bond dialog hosted in a plain AppCompatActivity. The dialog is built for
 * expressId e77 with closeness 1 and fetches the offer from /v1/close/get_express. Once the
 * keepsake's name shows, the OK button must post a reply with id=e77 and oper=1, close the dialog
 * and report agree to the result callback.
 */
package app.lovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Recorded;
import standin.StandInServer;

/** Job M26: a bond offered with a keepsake is answered from the chat's pop-up (its EXPRESS action). */
@RunWith(RobolectricTestRunner.class)
public class KeepsakeExpressDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void agreeingRepliesToTheOffer() throws Exception {
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A one-element array holds the callback's result, because a lambda can only capture
        // effectively final locals.
        boolean[] agreed = {false};
        // as the chat builds it for expressId e77, closeness 1
        KeepsakeExpressDialog dialog = new KeepsakeExpressDialog(chat, "e77", 1);
        // The callback is a Kotlin function, so the lambda returns kotlin.Unit.INSTANCE.
        dialog.setResultCallback((agree, type) -> { agreed[0] = agree; return kotlin.Unit.INSTANCE; });
        dialog.showDialog();
        // getExpressData stays null until the fetched offer arrives.
        Screens.waitFor(() -> dialog.getExpressData() != null);
        assertEquals("e77", server.last("/v1/close/get_express").queryParam("id"));
        assertEquals("友谊手链", dialog.propNameView.getText().toString());

        Screens.click(dialog.getOkButton());
        Screens.waitFor(() -> !dialog.isShowing());
        Recorded reply = server.last("/v1/close/reply");
        // The reply body is checked for id=e77 and oper=1, the agree answer.
        assertTrue(reply.body, reply.body.contains("id=e77") && reply.body.contains("oper=1"));
        assertTrue(agreed[0]);
    }
}
