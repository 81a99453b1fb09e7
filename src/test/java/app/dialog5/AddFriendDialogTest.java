/*
 * Checks the add-friend search on the message tab. search opens the tab, taps the second child of
 * the title bar's end view, waits for an AddFriendDialog, types the id and confirms. A found id
 * requests /v1/userOao/{id} and starts UserDetailActivityV2 with a detail extra; a 404 set on that
 * path shows the server's message in a toast and starts nothing.
 */
package app.dialog5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torreria.uix.UITitleBarView;
import com.zenmelin.oao.R;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.chat.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job M2: find a user by id from the message tab's "more" button. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendDialogTest {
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

    /** The message tab of the home screen after login (the home start connects the gateway). */
    /** Types the id into the dialog that the message tab's "more" (add) button opens, and confirms. */
    private MessageFragment search(String id) throws Exception {
        // Index 3 yields the MessageFragment this helper returns.
        MessageFragment tab = Screens.tab(3);
        UITitleBarView titleBar = tab.requireView().findViewById(R.id.titleBarView);
        Screens.click(((ViewGroup) titleBar.getEndView()).getChildAt(1));
        // The dialog is read as ShadowDialog's latest, so the wait makes sure it is the add-friend
        // dialog and not an earlier one.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AddFriendDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alert_input_view)).setText(id);
        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        // Returns the tab so callers can check what its host activity started.
        return tab;
    }

    @Test
    public void anIdTypedInTheDialogOpensThatUsersProfile() throws Exception {
        MessageFragment tab = search("20000002");
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        Screens.waitFor(() -> shadowOf(tab.requireActivity()).peekNextStartedActivity() != null);
        Intent started = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(UserDetailActivityV2.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getExtras().get("detail"));
        assertNotNull(server.last("/v1/userOao/20000002"));
    }

    @Test
    public void anUnknownIdShowsTheServersMessageAndOpensNothing() throws Exception {
        // The failure is set before the search, so the very first request already gets the 404 and
        // its message.
        server.setFailure("/v1/userOao/29999999", 404, "用户不存在");
        MessageFragment tab = search("29999999");
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && Screens.texts(ShadowToast.getLatestToast().getView()).contains("用户不存在"));
        // Null means no profile screen was started after the error.
        assertNull(shadowOf(tab.requireActivity()).peekNextStartedActivity());
    }
}
