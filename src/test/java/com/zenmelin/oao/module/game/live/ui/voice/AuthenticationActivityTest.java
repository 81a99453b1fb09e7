/*
 * Checks the real-name step. The test fills a name and an id card number and submits them. It then
 * expects a certification call to the server, the session's user marked certified, and the
 * create-room form started as the screen finishes.
 */
package com.zenmelin.oao.module.game.live.ui.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job L2: the real-name step before creating a voice room certifies and goes on to the create form. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        // Clearing recorded requests after login leaves only those this test causes for last to
        // search.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void certifiedNameAndIdOpenTheCreateForm() throws Exception {
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.real_name_et)).setText(" 李雷 ");
        ((EditText) activity.findViewById(R.id.id_card_num_et)).setText("110101199001010011");
        Screens.click(activity.findViewById(R.id.apply_certification_info_tv));

        // The screen finishes after submitting. Waiting on that orders the checks below after the
        // certification call.
        Screens.waitFor(activity::isFinishing);
        JsonObject body = server.last("/v1/cert").json().getAsJsonObject();
        // The name was typed with a space on each side and is sent trimmed.
        assertEquals("李雷", body.get("realName").getAsString());
        assertEquals("110101199001010011", body.get("cardNo").getAsString());
        // The session user is marked certified after the call.
        assertTrue(UserSession.getInstance().getUser().certification);
        assertEquals(CreateLantaRenActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
