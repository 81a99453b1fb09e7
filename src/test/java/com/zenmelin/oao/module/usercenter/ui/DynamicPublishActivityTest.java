package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.service.UploadImageService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** Job M16: a text post, with the visibility picked on its screen, reaches the backend. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishActivityTest {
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

    /** The title bar's primary end button (publish / confirm). */
    private static void confirm(Activity activity) throws InterruptedException {
        Screens.click(((ViewGroup) activity.findViewById(R.id.title_end_layout)).getChildAt(0));
    }

    @Test
    public void friendsOnlyTextPostIsPublished() throws Exception {
        // as the own post list opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DynamicPublishActivity.class).putExtra("type", 0);
        DynamicPublishActivity page = Robolectric.buildActivity(DynamicPublishActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.inputView)).setText("今天的故事很好玩");

        Screens.click(page.findViewById(R.id.visibilityLayout));
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        DynamicPublishVisibilityActivity picker = Robolectric.buildActivity(DynamicPublishVisibilityActivity.class, pick.intent).setup().get();
        RecyclerView rows = picker.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.scrollToPosition(1);
        Screens.waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        Screens.click(rows.findViewHolderForAdapterPosition(1).itemView);   // friends only
        confirm(picker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("好友圈", ((android.widget.TextView) page.findViewById(R.id.visibility_text)).getText().toString());

        confirm(page);
        Screens.waitFor(page::isFinishing);
        Intent upload = shadowOf(page).getNextStartedService();
        assertEquals(UploadImageService.class.getName(), upload.getComponent().getClassName());
        assertNotNull("declared", RuntimeEnvironment.getApplication().getPackageManager().resolveService(upload, 0));
        Robolectric.buildService(UploadImageService.class, upload).create().startCommand(0, 1);
        Screens.waitFor(() -> server.last("/v1/social/post") != null);
        JsonObject body = server.last("/v1/social/post").json().getAsJsonObject();
        assertEquals("今天的故事很好玩", body.get("txt").getAsString());
        assertEquals(1, body.get("visibleType").getAsInt());
        assertEquals(0, body.getAsJsonArray("mediaUrls").size());
    }
}
