/*
 * Checks editing the own profile through UserDetailEditActivity and the field editor each row
 * starts. Field editors are opened by clicking a row and building the started intent. Their
 * results are handed back by hand through receiveResult. Signature and birthday are sent by a PUT
 * on /v1/users/oao when the profile editor is confirmed. The nickname is sent through its own
 * request, and the reloaded own profile must then show it. The birthday test resets the stored
 * birthday to 0 afterwards.
 */
package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.UserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.ApiClient;
import com.zenmelin.oao.module.usercenter.ui.UserDetailActivityV2;

import java.io.File;
import standin.StandInServer;

/** Job M10: editing the own profile (signature, saved; back asks first) and the nickname (its own request, kept). */
@RunWith(RobolectricTestRunner.class)
public class UserDetailEditActivityTest {
    private final StandInServer server = Screens.server();
    /**
     * Set by openOwnProfileEditor or by the nickname test before edit and confirm use it.
     */
    private UserDetailEditActivity activity;
    /**
     * The intent the last edit launched, kept so the editor's result can be delivered back against
     * it.
     */
    private Intent started;

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    /** The own profile's editor, with the loaded detail passed as the own profile's title button passes it. */
    private void openOwnProfileEditor() throws Exception {
        UserResponse.DetailResponse detail = ApiClient.getApiService().userDetail("20000001").blockingFirst().data;
        // Cleared after the detail fetch, so only the editor's own requests remain.
        server.clearRequests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailEditActivity.class).putExtra("detail", detail);
        activity = Robolectric.buildActivity(UserDetailEditActivity.class, intent).setup().get();
        // The chatPrice request marks that the editor has done its load on start.
        Screens.waitFor(() -> server.last("/v1/chatPrice") != null);
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    /** Opens the editor the view starts, types the text, confirms and hands the result back. */
    private <T extends InputFiledEditActivity> T edit(int viewId, Class<T> type, String text) throws Exception {
        Screens.click(activity.findViewById(viewId));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T editor = Robolectric.buildActivity(type, started).setup().get();
        ((EditText) editor.findViewById(R.id.inputView)).setText(text);
        return editor;
    }

    private void confirm(Activity editor) throws Exception {
        // Confirm is the first child of the title bar's end layout.
        Screens.click(((ViewGroup) editor.findViewById(R.id.title_end_layout)).getChildAt(0));
    }

    @Test
    public void editedSignatureIsSaved() throws Exception {
        openOwnProfileEditor();
        InputFiledEditActivity editor = edit(R.id.signView, InputFiledEditActivity.class, "今天也要开心");
        // the title bar's back item asks before the edit is dropped
        Screens.click(editor.getTitleBar().getStartView());
        // The back item shows a confirmation dialog rather than closing at once; the wait needs it
        // to be showing.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("放弃对资料的修改？"));
        // Dismissing the dialog keeps the editor open, so the same edit can still be confirmed.
        ShadowDialog.getLatestDialog().dismiss();
        confirm(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not pass results between built activities, so the editor's result
        // intent is delivered by hand, together with the intent it was started with.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        confirm(activity);
        // Confirming the profile editor saves and finishes it; the saved body is read only after
        // that.
        Screens.waitFor(activity::isFinishing);
        JsonObject body = server.last("/v1/users/oao").json().getAsJsonObject();
        assertEquals("PUT", server.last("/v1/users/oao").method);
        assertEquals("今天也要开心", body.get("personSign").getAsString());
    }

    /** 年龄: the date picker's date, confirmed (the user has none yet), is saved. */
    @Test
    public void pickedBirthdayIsSaved() throws Exception {
        openOwnProfileEditor();
        Screens.click(activity.getAgeView());
        // The picker's submit button is found under the activity's decor view and confirms the
        // date it opens on.
        Screens.click(Screens.decor(activity).findViewById(com.bigkoo.pickerview.R.id.btnSubmit));
        confirm(activity);
        Screens.waitFor(activity::isFinishing);
        // Any positive birthday passes, since the exact date depends on the picker's initial date.
        assertTrue(server.last("/v1/users/oao").json().getAsJsonObject().get("birthday").getAsLong() > 0);
        server.store().merge("users", "20000001", JsonParser.parseString("{\"birthday\": 0}").getAsJsonObject()); // none again (the stand-in outlives each test)
    }

    /** From the launcher: 我的, the own profile's edit, the nickname's free change; the own profile, reloaded, shows the new nickname. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void nicknameChangedFromTheOwnProfileIsKept() throws Exception {
        UserDetailActivityV2 profile = Screens.ownProfile();
        // The title button needs the loaded detail, so the click waits for it.
        Screens.waitFor(() -> profile.getDetailResponse() != null);
        Screens.click(profile.getTitleBar().getEndLayout().getChildAt(0));
        activity = Robolectric.buildActivity(UserDetailEditActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        UserNickModifyActivity editor = edit(R.id.nicknameEditView, UserNickModifyActivity.class, "灯塔守望");
        // Waits until the nickname editor has loaded its data, then clears the requests, so the
        // nickname request read below is the change itself.
        Screens.waitFor(() -> editor.getDataLoaded());
        server.clearRequests();
        confirm(editor);
        Screens.waitFor(editor::isFinishing);
        assertEquals("灯塔守望", server.last("/v1/users/nickname").json().getAsJsonObject().get("content").getAsString());
        // The result goes back to the profile editor before its back item closes it.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Screens.click(activity.getTitleBar().getStartView());
        Screens.waitFor(activity::isFinishing);
        // the own profile reads the user again (GET v1/userOao/20000001)
        Screens.waitFor(() -> server.last("/v1/userOao/20000001") != null && Screens.texts(Screens.decor(profile)).contains("灯塔守望"));
        Screens.show("own profile, new nickname", Screens.decor(profile), new File("target/screens/m10-nickname-kept.png"));
    }
}
