/*
 * Checks the profile-completion screen for a freshly signed-up account. @Before signs up a phone
 * directly through ApiClient and LoginRepository, then empties the request log, so each test
 * starts logged in with only its own requests recorded. Each test opens UserInfoEditActivity,
 * fills it in, presses btn_sure, and checks the started HomeActivity and the body sent to
 * /v1/users/oao. The avatar test feeds the picker a real image through the oao.picker.dir system
 * property. @After clears that property, the session and a static Glide flag so the next test
 * starts over.
 */
package com.zenmelin.oao.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import app.account2.LoginRepository;
import app.net.ApiClient;
import standin.StandInServer;

/** Job A8: complete the profile after sign-up (avatar upload, nickname, gender). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    private final StandInServer server = Screens.server();

    /** Signs up a new phone the way PhoneLoginActivity does: SMS code, then LoginRepository's login. */
    @Before
    public void signUp() throws Exception {
        // The same phone is used for both tests; @After clears the session between them.
        String phone = "13900000201";
        // The code is requested first, as the screen would request it; blockingFirst waits for the
        // reply.
        ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst();
        // The success is asserted here so that a failed sign-up stops in setup instead of
        // surfacing as a confusing screen failure.
        assertTrue(new LoginRepository().startPhoneLogin(phone, server.smsCode()).blockingFirst().isSuccess());
        // Cleared so the tests' last() calls see only the requests made by the screen.
        server.clearRequests();
    }

    /**
     * On a device the app starts once per process; here AppController.onCreate runs again in the
     * next test, and its ViewTarget.setTagId throws once Glide has put a request on a view. The
     * session singleton and the picker's folder also outlive the test.
     */
    @After
    public void signOutAndForgetGlideViewTag() throws Exception {
        UserSession.getInstance().clear();
        System.clearProperty("oao.picker.dir");
        // isTagUsedAtLeastOnce is a private static field of ViewTarget, so it is reached by
        // reflection.
        java.lang.reflect.Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        // setBoolean with a null target writes the static field; false lets the next test's
        // AppController.onCreate call setTagId again.
        used.setBoolean(null, false);
    }

    @Test
    public void avatarNicknameAndGenderAreSavedThenHome() throws Exception {
        // The folder is made absolute before it goes into the system property.
        File dir = new File("target/t1-picker").getAbsoluteFile();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "avatar.png"))) {
            // An 8x8 PNG is enough to give the picker a real, decodable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker reads its folder from this property, so it must be set before the avatar is
        // clicked.
        System.setProperty("oao.picker.dir", dir.getPath());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class);
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
        activity.findViewById(R.id.avatar).performClick();
        // Waits until the screen holds the picked file, so the save below has an avatar to upload.
        Screens.waitFor(() -> activity.getAvatarFile() != null);
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("新汤友");
        activity.findViewById(R.id.btn_female).performClick();
        // The save uploads the avatar and then posts the profile; both requests are checked below.
        activity.findViewById(R.id.btn_sure).performClick();

        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The upload has to happen, and the profile's avatar URL points at the uploaded file under
        // /qiniu/file/.
        assertNotNull(server.last("/qiniu/upload"));
        JsonObject sent = server.last("/v1/users/oao").json().getAsJsonObject();
        assertEquals("新汤友", sent.get("nickname").getAsString());
        // Female is sent as 1; keepingTheShownGenderSavesIt checks that male is sent as 0.
        assertEquals(1, sent.get("sex").getAsInt());
        assertTrue(sent.get("avatar").getAsString(), sent.get("avatar").getAsString().contains("/qiniu/file/"));
        // The session's user is updated with the saved nickname, not only the server.
        assertEquals("新汤友", UserSession.getInstance().getUser().nickname);
    }

    @Test
    public void keepingTheShownGenderSavesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class);
        UserInfoEditActivity activity = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
        // Male is preselected when the screen opens, so this test never taps a gender.
        assertTrue(((RadioButton) activity.findViewById(R.id.btn_male)).isChecked());
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("老汤友");
        activity.findViewById(R.id.btn_sure).performClick();
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The preselected, untouched male choice is still sent, as 0.
        assertEquals(0, server.last("/v1/users/oao").json().getAsJsonObject().get("sex").getAsInt());
    }
}
