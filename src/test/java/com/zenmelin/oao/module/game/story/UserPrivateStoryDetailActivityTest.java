/*
 * Takes a private story from its detail screen to a saved edit. The story is first stored on the
 * server under privateScripts with id 7701. Then UserPrivateStoryDetailActivity opens with the
 * story as its "item" extra. The title bar's menu raises the story_operate dialog, and its 編輯 row
 * starts the editor, which is built from the started intent. There the title is changed and saved
 * from the editor's own title bar. The save must be a PUT to /v1/oaoPrivateScript carrying the
 * same id and the new title, and the editor must then finish.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;


import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.StoryListResponse;
import com.zenmelin.oao.module.game.story.upload.UserPrivateStoryEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job G9: a private story opened from the own story list; its title bar's menu edits it and the editor's title bar saves it (the editor closes). */
@RunWith(RobolectricTestRunner.class)
public class UserPrivateStoryDetailActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        // Recorded requests are cleared so that server.last can only return this test's save.
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void theMenuEditsTheStoryAndTheEditorSavesIt() throws Exception {
        StoryListResponse story = new StoryListResponse();
        story.id = "7701";
        story.title = "午夜电梯";
        story.question = "电梯为何停在13楼";
        story.answer = "他是盲人，数错了楼层";
        // the story as the user's upload left it with the server
        JsonObject kept = new com.google.gson.Gson().toJsonTree(story).getAsJsonObject();
        kept.addProperty("uid", "20000001");
        // The store entry uses the same id, 7701, that the PUT body is later checked for.
        server.store().put("privateScripts", "7701", kept);
        // the intent the own story list's private tab builds for a tapped story
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserPrivateStoryDetailActivity.class)
                .putExtra("item", story).putExtra("position", 0).putExtra("storyId", (String) null);
        UserPrivateStoryDetailActivity detail = Robolectric.buildActivity(UserPrivateStoryDetailActivity.class, open).setup().get();

        // The menu button is the first child of the title bar's end layout.
        Screens.click(detail.getTitleBar().getEndLayout().getChildAt(0));
        // dialogText finds the text labelled 编辑 inside the story_operate dialog; its parent is
        // clicked because the parent is the row that handles the tap.
        Screens.click((View) Screens.dialogText(detail.getSupportFragmentManager(), "story_operate", "编辑").getParent());
        // The editor is started from the detail activity, so the intent is read from that
        // activity's shadow rather than the application's.
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserPrivateStoryEditActivity.class.getName(), editIntent.getComponent().getClassName());

        UserPrivateStoryEditActivity edit = Robolectric.buildActivity(UserPrivateStoryEditActivity.class, editIntent).setup().get();
        Screens.write(edit, edit.findViewById(R.id.edit_title), "午夜的电梯");
        // The save button is the first child of the editor title bar's end layout.
        Screens.click(edit.getTitleBar().getEndLayout().getChildAt(0));
        // The save goes out asynchronously; waiting for it keeps server.last from returning null
        // on the checks below.
        Screens.waitFor(() -> server.last("/v1/oaoPrivateScript") != null);
        assertEquals("PUT", server.last("/v1/oaoPrivateScript").method);
        JsonObject body = server.last("/v1/oaoPrivateScript").json().getAsJsonObject();
        assertEquals("7701", body.get("id").getAsString());
        assertEquals("午夜的电梯", body.get("title").getAsString());
        // saved: the editor closes
        Screens.waitFor(edit::isFinishing);
    }
}
