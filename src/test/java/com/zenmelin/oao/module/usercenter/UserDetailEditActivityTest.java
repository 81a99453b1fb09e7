package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowDialog;

import app.net.ApiClient;
import standin.StandInServer;

/** Job M10: editing the own profile (signature, saved; back asks first) and the nickname (its own request). */
@RunWith(RobolectricTestRunner.class)
public class UserDetailEditActivityTest {
    private final StandInServer server = Screens.server();
    private UserDetailEditActivity activity;
    private Intent started;

    @Before
    public void openOwnProfileEditor() throws Exception {
        Screens.logIn("13800000001");
        // the loaded detail, passed as the own profile's title button passes it
        UserResponse.DetailResponse detail = ApiClient.getApiService().userDetail("20000001").blockingFirst().data;
        server.clearRequests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailEditActivity.class).putExtra("detail", detail);
        activity = Robolectric.buildActivity(UserDetailEditActivity.class, intent).setup().get();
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
        Screens.click(((ViewGroup) editor.findViewById(R.id.title_end_layout)).getChildAt(0));
    }

    @Test
    public void editedSignatureIsSaved() throws Exception {
        InputFiledEditActivity editor = edit(R.id.signView, InputFiledEditActivity.class, "今天也要开心");
        // the title bar's back item asks before the edit is dropped
        Screens.click(editor.getTitleBar().getStartView());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("放弃对资料的修改？"));
        ShadowDialog.getLatestDialog().dismiss();
        confirm(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        confirm(activity);
        Screens.waitFor(activity::isFinishing);
        JsonObject body = server.last("/v1/users/oao").json().getAsJsonObject();
        assertEquals("PUT", server.last("/v1/users/oao").method);
        assertEquals("今天也要开心", body.get("personSign").getAsString());
    }

    @Test
    public void nicknameIsChangedWithTheFreeChange() throws Exception {
        UserNickModifyActivity editor = edit(R.id.nicknameEditView, UserNickModifyActivity.class, "新名字");
        Screens.waitFor(() -> editor.getDataLoaded());
        confirm(editor);
        Screens.waitFor(editor::isFinishing);
        assertEquals("新名字", server.last("/v1/users/nickname").json().getAsJsonObject().get("content").getAsString());
        assertEquals("新名字", shadowOf(editor).getResultIntent().getStringExtra("content"));
    }
}
