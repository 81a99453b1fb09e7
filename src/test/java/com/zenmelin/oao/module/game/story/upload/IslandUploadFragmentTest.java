/*
 * Exercises the upload screen that is opened for island questions. The first test walks the whole
 * flow: it starts UserUploadActivity through its Companion launcher and checks that the rules item
 * opens a web page. It then fills the fields and adds a role card by chaining RoleCardListActivity
 * and RoleCardEditActivity, feeding each screen's result back to its caller with receiveResult.
 * Finally it submits and reads the POST body the server recorded. The second test draws the story
 * and island upload forms with native graphics at a fixed screen size and, through
 * readOnTheirGrounds, checks that each field's text contrasts at least 4.5 to 1 with the drawable
 * behind it.
 */
package com.zenmelin.oao.module.game.story.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.game.story.island.IslandCreateActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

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
        // Robolectric does not start the next activity itself: the launcher only records the
        // intent on the caller, and the next line takes it back with getNextStartedActivity to
        // build the real screen.
        UserUploadActivity.Companion.start(caller, new UserUploadActivity.Request(null, null, false, 1, 0, 0, 1));
        UserUploadActivity upload = Robolectric.buildActivity(UserUploadActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewGroup tags = upload.findViewById(R.id.menuLayout);
        // The first tag is clicked below, so both tag views must exist first; clicking earlier
        // would find no child 0 in menuLayout.
        Screens.waitFor(() -> tags.getChildCount() == 2);
        // the title bar's rules item opens the upload rules
        Screens.click(upload.getTitleBar().getEndLayout().getChildAt(0));
        Intent rules = shadowOf(upload).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), rules.getComponent().getClassName());
        // The URL itself is the assertion message, so a failure shows what was actually opened.
        assertTrue(rules.getStringExtra("url"), rules.getStringExtra("url").endsWith("rules/scriptUpload.html"));
        Screens.click(tags.getChildAt(0));
        Screens.write(upload, upload.findViewById(R.id.edit_title), "消失的灯塔");
        Screens.write(upload, upload.findViewById(R.id.edit_text), "灯塔为何熄灭？");
        Screens.write(upload, upload.findViewById(R.id.edit_text1), "守塔人睡着了");

        Screens.click(upload.findViewById(R.id.btn_edit));
        ShadowActivity.IntentForResult cardsOpened = shadowOf(upload).getNextStartedActivityForResult();
        RoleCardListActivity cards = Robolectric.buildActivity(RoleCardListActivity.class, cardsOpened.intent).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // The last row of the card list is treated as the add entry and its first child is
        // clicked, so this relies on the add row staying last.
        Screens.click(((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0));
        ShadowActivity.IntentForResult editOpened = shadowOf(cards).getNextStartedActivityForResult();
        RoleCardEditActivity edit = Robolectric.buildActivity(RoleCardEditActivity.class, editOpened.intent).setup().get();
        ((EditText) edit.findViewById(R.id.nameView)).setText("守塔人");
        ((EditText) edit.findViewById(R.id.descView)).setText("知道灯塔的秘密");
        Screens.click(edit.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(edit::isFinishing);
        // Results go back by hand and in order: the edit screen's code and intent go to the list,
        // then, after back, the list's result goes to the upload screen; skipping either step
        // leaves the card out of the form.
        shadowOf(cards).receiveResult(editOpened.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        cards.onBackPressed();
        shadowOf(upload).receiveResult(cardsOpened.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        Screens.click(upload.findViewById(R.id.btn_sure));
        Screens.waitFor(upload::isFinishing);
        // Every recorded request is scanned and the last POST to /v1/hgdScript wins; if none
        // matches, body stays null and the asserts below throw.
        JsonObject body = null;
        for (Recorded r : server.requests()) {
            if ("POST".equals(r.method) && r.path.equals("/v1/hgdScript")) body = r.json().getAsJsonObject();
        }
        // Tag child 0 clicked earlier is expected to send tag id "11"; the question field is not
        // asserted, only the title, answer and card name.
        assertEquals("11", body.get("tagId").getAsString());
        assertEquals("消失的灯塔", body.get("title").getAsString());
        assertEquals("守塔人睡着了", body.get("answer").getAsString());
        assertEquals("守塔人", body.getAsJsonArray("idCards").get(0).getAsJsonObject().get("idName").getAsString());
        // The role card name was also sent as text to the sensitive word check, and that check's
        // last recorded query is read here.
        assertEquals("守塔人", server.last("/v1/oaoScript/sensitiveList").queryParam("text"));
    }

    /**
     * The upload screens paint each field's own ground (the story's from the mine tab's 上传, written; the island
     * question's from the island tab's 出题, once a game type is picked and once written), and the field's text reads on it.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadFieldsReadOnTheGroundsTheScreensPaint() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // Tab index 4 is the one holding uploadScriptView; the wait requires the view to be both
        // present and shown before it is tapped.
        home.switchTab(4, -1);
        Screens.waitFor(() -> home.findViewById(R.id.uploadScriptView) != null && home.findViewById(R.id.uploadScriptView).isShown());
        int[] bar = new int[2];
        // bar[1] is the tab bar's top y in window coordinates and is handed to tapAbove together
        // with the upload view.
        home.findViewById(android.R.id.tabs).getLocationInWindow(bar);
        Screens.tapAbove(home.findViewById(R.id.uploadScriptView), bar[1]);
        UserUploadActivity story = Robolectric.buildActivity(UserUploadActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        Screens.waitFor(() -> commonForm(story) != null && commonForm(story).isShown());
        View form = commonForm(story);
        Screens.write(story, form.findViewById(R.id.title_content_view), "午夜电梯");
        Screens.write(story, form.findViewById(R.id.question_content_view), "电梯为何停在13楼");
        readOnTheirGrounds(form, R.id.title_content_view, R.id.question_content_view, R.id.answer_content_view, R.id.target_content_view);
        Screens.show("the story upload, written", Screens.decor(story), new File("target/screens/i64-story-upload.png"));

        IslandCreateActivity create = Robolectric.buildActivity(IslandCreateActivity.class, Screens.islandCreate(home, R.id.btn_mode_game)).setup().get();
        Screens.click(create.findViewById(R.id.create_question));
        // visible() attaches the screen to a window, which the native graphics mode needs to draw
        // it for the contrast checks and the screenshot.
        UserUploadActivity island = Robolectric.buildActivity(UserUploadActivity.class, shadowOf(create).getNextStartedActivity()).setup().visible().get();
        ViewGroup tags = island.findViewById(R.id.menuLayout);
        Screens.waitFor(() -> tags.getChildCount() == 2);
        Screens.click(tags.getChildAt(0));
        // Checked before any text is written and again after the question is written, so each
        // field must pass in both its empty and its filled state.
        readOnTheirGrounds(Screens.decor(island), R.id.edit_title, R.id.edit_text, R.id.edit_text1);
        Screens.write(island, island.findViewById(R.id.edit_text), "灯塔为何熄灭？");
        readOnTheirGrounds(Screens.decor(island), R.id.edit_title, R.id.edit_text, R.id.edit_text1);
        Screens.show("the island question upload, written", Screens.decor(island), new File("target/screens/i64-island-upload.png"));
    }

    /** The title's text on its own ground, each other field's on its parent's, which holds that field alone. */
    private static void readOnTheirGrounds(View screen, int title, int... fields) {
        TextView titleView = screen.findViewById(title);
        // The && makes a title background that is not a GradientDrawable fail without its contrast
        // being computed; the ratio must be at least 4.5.
        assertTrue(titleView.getBackground() instanceof GradientDrawable && Screens.contrast(titleView.getCurrentTextColor(), titleView.getBackground()) >= 4.5);
        for (int id : fields) {
            TextView field = screen.findViewById(id);
            ViewGroup ground = (ViewGroup) field.getParent();
            // The parent must hold only this field, so the background measured is the field's own
            // ground and not one shared with other views.
            assertEquals(1, ground.getChildCount());
            assertTrue(ground.getBackground() instanceof GradientDrawable && Screens.contrast(field.getCurrentTextColor(), ground.getBackground()) >= 4.5);
        }
    }

    /** The common story form inside the story upload page (as UserUploadActivityTest finds it). */
    private static View commonForm(UserUploadActivity upload) {
        androidx.fragment.app.Fragment page = upload.getSupportFragmentManager().findFragmentByTag("script");
        // The story form is a child fragment tagged script_common inside the page tagged script;
        // null is returned while either is missing, which lets the test's wait poll on it.
        androidx.fragment.app.Fragment form = page == null ? null : page.getChildFragmentManager().findFragmentByTag("script_common");
        return form == null ? null : form.getView();
    }
}
