package com.zenmelin.oao.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.share.ShareBoardDialog;
import app.share.ShareContent;
import standin.StandInServer;

/** The register-invite screen (started by its manifest entry): sends the inviter's code, shares the user's id. */
@RunWith(RobolectricTestRunner.class)
public class RegisterInviteActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Clearing after login means last() finds only this test's invite requests.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    private RegisterInviteActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInviteActivity.class);
        return Robolectric.buildActivity(RegisterInviteActivity.class, intent).setup().get();
    }

    private static boolean toastSays(String text) {
        // Null-checks the latest toast, so it reads false until a toast has appeared.
        return ShadowToast.getLatestToast() != null && Screens.texts(ShadowToast.getLatestToast().getView()).contains(text);
    }

    @Test
    public void sureSendsTheCodeAndClearsItOnSuccessKeepsItOnARefusal() throws Exception {
        RegisterInviteActivity activity = open();
        assertTrue(Screens.texts(Screens.decor(activity)).contains("注册邀请"));
        EditText input = activity.findViewById(R.id.inputView);
        input.setText("20000002");
        Screens.click(activity.findViewById(R.id.btn_sure));
        Screens.waitFor(() -> toastSays("提交成功!"));
        // The typed code goes out in the body's inviter field.
        assertEquals("20000002", server.last("/v1/inviteCode").json().getAsJsonObject().get("inviter").getAsString());
        // Success empties the input.
        assertEquals("", input.getText().toString());

        server.setFailure("/v1/inviteCode", 400, "邀请码无效");
        input.setText("1");
        Screens.click(activity.findViewById(R.id.btn_sure));
        Screens.waitFor(() -> toastSays("邀请码无效"));
        // A refused code stays in the field.
        assertEquals("1", input.getText().toString());
    }

    @Test
    public void shareOffersTheBoardWithTheUsersId() throws Exception {
        RegisterInviteActivity activity = open();
        Screens.click(activity.findViewById(R.id.share_invite_code_btn));
        // The board is a fragment tagged share_board, added after the click.
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("share_board") != null);
        ShareBoardDialog board = (ShareBoardDialog) activity.getSupportFragmentManager().findFragmentByTag("share_board");
        // The platform list lives in the share module, so its id comes from that module's R.
        RecyclerView platforms = board.requireView().findViewById(com.zenmelin.share.R.id.third_recyclerview);
        // Waits for the platform rows before reading the board's config.
        Screens.waitFor(() -> platforms.getAdapter() != null && platforms.getAdapter().getItemCount() > 0);
        String text = ((ShareContent.WebContent) board.getConfig().getContent()).getDescription();
        assertTrue(text, text.startsWith("我的ID是:20000001\n"));
    }
}
