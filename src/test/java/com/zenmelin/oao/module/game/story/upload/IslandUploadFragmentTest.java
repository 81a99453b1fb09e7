package com.zenmelin.oao.module.game.story.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.Recorded;
import standin.StandInServer;

/** Job G12: an island question written with a role card made in the role card screens, and uploaded; the title bar opens the upload rules. */
@RunWith(RobolectricTestRunner.class)
public class IslandUploadFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void islandQuestionWithARoleCardIsUploaded() throws Exception {
        // as the island room creation opens it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserUploadActivity.Companion.start(caller, new UserUploadActivity.Request(null, null, false, 1, 0, 0, 1));
        UserUploadActivity upload = Robolectric.buildActivity(UserUploadActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup tags = upload.findViewById(R.id.menuLayout);
        Screens.waitFor(() -> tags.getChildCount() == 2);
        // the title bar's rules item opens the upload rules
        Screens.click(upload.getTitleBar().getEndLayout().getChildAt(0));
        Intent rules = shadowOf(upload).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(rules.getStringExtra("url"), rules.getStringExtra("url").endsWith("rules/scriptUpload.html"));
        Screens.click(tags.getChildAt(0));
        Screens.write(upload, upload.findViewById(R.id.edit_title), "消失的灯塔");
        Screens.write(upload, upload.findViewById(R.id.edit_text), "灯塔为何熄灭？");
        Screens.write(upload, upload.findViewById(R.id.edit_text1), "守塔人睡着了");

        Screens.click(upload.findViewById(R.id.btn_edit));
        ShadowActivity.IntentForResult cardsOpened = shadowOf(upload).getNextStartedActivityForResult();
        RoleCardListActivity cards = Robolectric.buildActivity(RoleCardListActivity.class, cardsOpened.intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        Screens.click(((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0));
        ShadowActivity.IntentForResult editOpened = shadowOf(cards).getNextStartedActivityForResult();
        RoleCardEditActivity edit = Robolectric.buildActivity(RoleCardEditActivity.class, editOpened.intent).setup().get();
        ((EditText) edit.findViewById(R.id.nameView)).setText("守塔人");
        ((EditText) edit.findViewById(R.id.descView)).setText("知道灯塔的秘密");
        Screens.click(edit.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(edit::isFinishing);
        shadowOf(cards).receiveResult(editOpened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        cards.onBackPressed();
        shadowOf(upload).receiveResult(cardsOpened.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        Screens.click(upload.findViewById(R.id.btn_sure));
        Screens.waitFor(upload::isFinishing);
        JsonObject body = null;
        for (Recorded r : server.requests()) {
            if ("POST".equals(r.method) && r.path.equals("/v1/hgdScript")) body = r.json().getAsJsonObject();
        }
        assertEquals("11", body.get("tagId").getAsString());
        assertEquals("消失的灯塔", body.get("title").getAsString());
        assertEquals("守塔人睡着了", body.get("answer").getAsString());
        assertEquals("守塔人", body.getAsJsonArray("idCards").get(0).getAsJsonObject().get("idName").getAsString());
        assertEquals("守塔人", server.last("/v1/oaoScript/sensitiveList").queryParam("text"));
    }
}
