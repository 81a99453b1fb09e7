package com.zenmelin.oao.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torreria.uix.UISimpleItemLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.manager.EnvKeys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.net.ApiClient;
import io.rong.imlib.RongIMClient;
import standin.StandInServer;

/** Job M9: the profile's "more" page: remark (through InputFiledEditActivity), block, the notify switch. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailMoreActivityTest {
    private final StandInServer server = Screens.server();
    private UserDetailMoreActivity activity;

    @Before
    public void openMoreOfAFollowedUser() throws Exception {
        String phone = "13800000001";
        Screens.logIn(phone);
        // the detail the profile holds once the user is followed, passed as UserDetailActivityV2 passes it
        UserResponse.DetailResponse detail = ApiClient.getApiService().userDetail("20000002").blockingFirst().data;
        detail.getUser().relation = 1;
        server.clearRequests();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailMoreActivity.class)
                .putExtra("detail", detail).putExtra("groupId", (String) null);
        activity = Robolectric.buildActivity(UserDetailMoreActivity.class, intent).setup().get();
        Screens.waitFor(() -> server.last("/v1/visitor/incognito") != null);
    }

    private UISimpleItemLayout item(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void remarkIsEditedAndSaved() throws Exception {
        item(R.id.setup_note_view).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        InputFiledEditActivity editor = Robolectric.buildActivity(InputFiledEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.inputView)).setText("二号");
        ViewGroup end = editor.findViewById(R.id.title_end_layout);
        end.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        Screens.waitFor(() -> server.last("/v1/friendship/note") != null);
        JsonObject body = server.last("/v1/friendship/note").json().getAsJsonObject();
        assertEquals("20000002", body.get("uid").getAsString());
        assertEquals("二号", body.get("note").getAsString());
    }

    @Test
    public void blockSwitchBlacklistsTheUserAndClosesThePage() throws Exception {
        server.setData("/v1/friendship/black/20000002", new JsonPrimitive(true));
        item(R.id.add_blacklist_view).findViewById(R.id.sil_switch_view).performClick();
        Screens.waitFor(activity::isFinishing);
        assertEquals("POST", server.last("/v1/friendship/black/20000002").method);
        AtomicReference<RongIMClient.BlacklistStatus> status = new AtomicReference<>();
        RongIMClient.getInstance().getBlacklistStatus(EnvKeys.environmentKey("20000002"), new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override public void onSuccess(RongIMClient.BlacklistStatus s) { status.set(s); }
            @Override public void onError(RongIMClient.ErrorCode e) { }
        });
        Screens.waitFor(() -> status.get() != null);
        assertEquals(RongIMClient.BlacklistStatus.IN_BLACK_LIST, status.get());
    }

    @Test
    public void notifySwitchSendsTheNewState() throws Exception {
        item(R.id.visit_hide_view).findViewById(R.id.sil_switch_view).performClick();
        Screens.waitFor(() -> "PUT".equals(server.last("/v1/visitor/incognito").method));
        JsonObject body = server.last("/v1/visitor/incognito").json().getAsJsonObject();
        assertEquals("20000002", body.get("toUid").getAsString());
        assertTrue(body.get("on").getAsBoolean());
        Screens.waitFor(() -> item(R.id.visit_hide_view).getChecked());
    }
}
