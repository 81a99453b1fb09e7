/*
 * Drives PhoneLoginActivity under Robolectric against the server from Screens, checking both what
 * the screen sends and what it does with the reply. Each test goes through login(), which opens
 * the screen, types the phone, taps for a code, checks that the code request carried that phone,
 * and types the code into the panel that then appears. No further tap is made: the tests only wait
 * for the login request and its outcome. The outcome is read from the next started activity, the
 * latest toast or dialog, the session singleton and the stored prefs. setUp empties the request
 * log and the session so that last() and the user id reflect only the current test.
 */
package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog5.UserForbiddenDialog;
import standin.StandInServer;

/** Jobs A5 (phone + SMS code login), A7 (ban notice, code 504) and the way into A8 (profile completion). */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    /**
     * Tests read this server's recorded requests with last(), and replace its replies with set()
     * and setData().
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        // Emptied first so that last(path) finds this test's request and not one left by an
        // earlier test.
        server.clearRequests();
        // The session is a singleton that outlives each test; clearing it lets the refusal and ban
        // tests check that the user id stays "".
        UserSession.getInstance().clear();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Opens the screen as LoginMethodFragment.startLoginByType(0) does, asks a code and types it. */
    private PhoneLoginActivity login(String phone, String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class);
        // setup() runs create, start and resume, so the screen's views can be looked up at once.
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        Screens.waitFor(() -> true);
        ((EditText) activity.findViewById(R.id.et_input_content)).setText(phone);
        // The code panel is looked up only after this tap, so the wait below holds until the
        // screen has created it.
        activity.findViewById(R.id.btn_get_auth_code).performClick();
        // findViewById returns null until the code input exists.
        Screens.waitFor(() -> activity.findViewById(R.id.passwordInputPanel) != null);
        // This check runs before the code is typed, so every test also confirms that
        // /v1/auth/validateCode received the typed phone.
        assertEquals(phone, server.last("/v1/auth/validateCode").json().getAsJsonObject().get("phone").getAsString());
        ((EditText) activity.findViewById(R.id.passwordInputPanel)).setText(code);
        return activity;
    }

    /**
     * Returns the class name of the next activity the screen starts.
     */
    private String nextStarted(PhoneLoginActivity activity) throws Exception {
        // peek leaves the intent queued, so the condition can be polled repeatedly;
        // getNextStartedActivity below then takes the intent off the queue.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void registeredPhoneLogsInWithSmsCodeStoresSessionAndGoesHome() throws Exception {
        // server.smsCode() is the server's own code, so its check of the typed code passes.
        PhoneLoginActivity activity = login("13800000001", server.smsCode());
        assertEquals(HomeActivity.class.getName(), nextStarted(activity));
        JsonObject sent = server.last("/v1/auth/phoneLogin").json().getAsJsonObject();
        assertEquals("13800000001", sent.get("phone").getAsString());
        assertEquals(server.smsCode(), sent.get("validateCode").getAsString());
        // The user id and the token come from the login reply; the token must also be written to
        // the prefs under user_token.
        assertEquals("20000001", UserSession.getInstance().getUserId());
        // Only the token's prefix is compared; the rest is not checked.
        assertTrue(UserSession.getInstance().getToken().startsWith("standin-token-20000001-"));
        assertEquals(UserSession.getInstance().getToken(), ProfileStorageUtil.prefs.getString("user_token", null));
    }

    /** The code reaches the user only by SMS: the server checks the typed one and refuses a wrong one (515). */
    @Test
    public void wrongCodeIsRefusedByTheServer() throws Exception {
        login("13800000001", "000000");
        // login() returns as soon as the code is typed, so the request has to be awaited here.
        Screens.waitFor(() -> server.last("/v1/auth/phoneLogin") != null);
        assertEquals("000000", server.last("/v1/auth/phoneLogin").json().getAsJsonObject().get("validateCode").getAsString());
        // The app's toast uses its own view, so the text is read from that view's message
        // TextView.
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                && "验证码错误".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString()));
        // An empty id means no user was stored after the refusal.
        assertEquals("", UserSession.getInstance().getUserId());
    }

    @Test
    public void newPhoneOpensProfileCompletion() throws Exception {
        PhoneLoginActivity activity = login("13900000101", server.smsCode());
        // For this phone the reply leads to UserInfoEditActivity instead of HomeActivity.
        assertEquals(UserInfoEditActivity.class.getName(), nextStarted(activity));
        assertTrue(ProfileStorageUtil.prefs.getBoolean("user_need_complete", false));
    }

    @Test
    public void bannedAccountShowsTheBanNotice() throws Exception {
        // set() replaces the whole reply with code 504 and a data.user.id; the screen must then
        // ask for the ban info for that id.
        server.set("/v1/auth/phoneLogin", JsonParser.parseString(
                "{\"code\":504,\"msg\":\"账号被封禁\",\"data\":{\"user\":{\"id\":\"20000002\"}}}"));
        // setData() supplies only the data part of the ban-info reply, unlike set() above, which
        // writes the code and msg as well.
        server.setData("/ouser/banInfo", JsonParser.parseString(
                "{\"uid\":\"20000002\",\"expireTime\":0,\"expireType\":0,\"ruleUrl\":null}"));
        login("13800000002", server.smsCode());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserForbiddenDialog);
        // The uid travels as a query parameter and must match data.user.id from the 504 reply.
        assertEquals("20000002", server.last("/ouser/banInfo").queryParam("uid"));
        // All texts of the dialog's window are joined with |, so the assertion message shows what
        // the dialog said if the check fails.
        String text = String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(text, text.contains("涉嫌违反") && text.contains("系统提醒"));
        // A refused, banned login must leave the session without a user.
        assertEquals("", UserSession.getInstance().getUserId());
    }
}
