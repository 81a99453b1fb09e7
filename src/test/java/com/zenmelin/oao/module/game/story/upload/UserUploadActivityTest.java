/*
 * Covers uploading public stories of three types from the launcher's upload entry, plus closing an
 * unchanged story opened for editing. upload() walks from the launcher home through the 题库 tab to
 * the upload button and builds the UserUploadActivity it starts. form and common find the current
 * type's form fragment inside the page fragment tagged script, while typeTab finds any TextView
 * with an exact text in a view tree. Each upload test fills the form, opens each editor screen,
 * feeds its result back with receiveResult, submits, and reads the last request to
 * /v1/oaoScript/v2. Picture tests write an 8 by 8 PNG to a folder named in the oao.picker.dir
 * property, which logOut clears after every test.
 */
package com.zenmelin.oao.module.game.story.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import standin.StandInServer;

/** Job G8: a public story (common, paid text, paid picture), from the launcher's 题库 上传, written through the upload screen's editors and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserUploadActivityTest {
    private final StandInServer server = Screens.server();

    @After
    public void logOut() throws Exception {
        // Cleared so that a later test in the same JVM does not read pictures from a folder it did
        // not write.
        System.clearProperty("oao.picker.dir");
        server.clearRequests();   // the tests share one JVM: each reads only its own upload
        Screens.endTest();
    }

    /** The common story form inside the story upload page. */
    private ViewGroup common(UserUploadActivity upload) {
        return form(upload, "script_common");
    }

    /** The story form of the tag (script_common, script_choice_txt, script_choice_graphic) inside the story upload page. */
    private ViewGroup form(UserUploadActivity upload, String tag) {
        androidx.fragment.app.Fragment page = upload.getSupportFragmentManager().findFragmentByTag("script");
        androidx.fragment.app.Fragment form = page == null ? null : page.getChildFragmentManager().findFragmentByTag(tag);
        // A fragment can exist before its view is made, so null is returned until getView() is
        // non-null; callers poll on this and cast the result to ViewGroup.
        return form == null || form.getView() == null ? null : (ViewGroup) form.getView();
    }

    /** The story upload page's type tab with this text, once the page has its tabs. */
    private android.view.View typeTab(android.view.View v, String text) {
        // contentEquals compares the text character by character, so non-String text still
        // matches; only a full exact match counts, never a substring.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        // The search is depth-first with children in order, and the first match wins; for a view
        // that is not a ViewGroup the loop ends at once and null is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.view.View found = typeTab(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private android.view.View typeTab(UserUploadActivity upload, String text) {
        // Throws a NullPointerException while the script page or its view is missing, so callers
        // check common(upload) first and let && skip this call until then.
        return typeTab(upload.getSupportFragmentManager().findFragmentByTag("script").getView(), text);
    }

    /** From the launcher: home's 题库 page, then its 上传; the story upload page it opens (no type menu, story type, default page). */
    private UserUploadActivity upload() throws Exception {
        HomeActivity home = Screens.launcherHome();
        // The home tab at index 1 is found by the tag that MainTab gives it; the cast relies on
        // that tab being a HomeFragment.
        app.adapter.HomeFragment tab = (app.adapter.HomeFragment) home.getSupportFragmentManager().findFragmentByTag(app.tab.MainTab.Companion.tagFor(1));
        // Both the pager adapter and the 题库 tab text must exist, since the click below needs the
        // tab view.
        Screens.waitFor(() -> tab.pagerAdapter != null && Screens.withText(tab.requireView().findViewById(R.id.tabLayout), "题库") != null);
        Screens.click(Screens.withText(tab.requireView().findViewById(R.id.tabLayout), "题库"));
        Screens.waitFor(() -> tab.requireView().findViewById(R.id.upload_soup).isShown());
        Screens.click(tab.requireView().findViewById(R.id.upload_soup));
        // Takes back the intent that home recorded on the click, so no other start may happen
        // between the click and this call.
        return Robolectric.buildActivity(UserUploadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void commonStoryFromHomeIsUploadedWithItsTagsAndKeyPoint() throws Exception {
        UserUploadActivity upload = upload();
        // The form is used only once hardLayout holds its three difficulty options; clicking child
        // 2 below is what the asserted difficulty "3" comes from.
        Screens.waitFor(() -> common(upload) != null && ((ViewGroup) common(upload).findViewById(R.id.hardLayout)).getChildCount() == 3);
        ViewGroup form = common(upload);
        Screens.show("story upload form", Screens.decor(upload), new File("target/screens/g8-upload-form.png"));
        Screens.write(upload, form.findViewById(R.id.title_content_view), "午夜电梯");
        Screens.write(upload, form.findViewById(R.id.question_content_view), "电梯为何停在13楼");
        Screens.write(upload, form.findViewById(R.id.answer_content_view), "他是盲人，数错了楼层");
        Screens.write(upload, form.findViewById(R.id.target_content_view), "推理出电梯停在13楼的原因");

        Screens.click(form.findViewById(R.id.key_point_btn_edit));
        // The key point editor is opened for a result, so its request intent is kept to hand the
        // result back under it later.
        ShadowActivity.IntentForResult opened = shadowOf(upload).getNextStartedActivityForResult();
        UserStoryKeyPointEditActivity points = Robolectric.buildActivity(UserStoryKeyPointEditActivity.class, opened.intent).setup().get();
        ((EditText) points.findViewById(R.id.inputView)).setText("盲人");
        Screens.click(points.findViewById(R.id.btn_add));
        // The add counts as done once the sensitive check request has been recorded and the input
        // has been cleared; both must hold before back is pressed.
        Screens.waitFor(() -> server.last("/v1/oaoScript/sensitive") != null && ((EditText) points.findViewById(R.id.inputView)).length() == 0);
        points.onBackPressed();
        // The editor's result code and intent are delivered to the upload screen under the intent
        // it was opened with, which is how the form receives the key point.
        shadowOf(upload).receiveResult(opened.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());

        ViewGroup topics = form.findViewById(R.id.menuLayout);
        // Topic child 1 must lead to tag id 2 in the body, and difficulty child 2 to difficulty
        // "3", as asserted below.
        Screens.click(topics.getChildAt(1));
        Screens.click(((ViewGroup) form.findViewById(R.id.hardLayout)).getChildAt(2));
        Screens.tapAbove(form.findViewById(R.id.btn_sure), Screens.decor(upload).getHeight()); // the form scrolls to it
        Screens.show("story upload form, scrolled", Screens.decor(upload), new File("target/screens/g8-upload-form-scrolled.png"));
        // Submission is seen only through the server's record: the wait ends once a request to
        // /v1/oaoScript/v2 has been recorded.
        Screens.waitFor(() -> server.last("/v1/oaoScript/v2") != null);
        JsonObject body = server.last("/v1/oaoScript/v2").json().getAsJsonObject();
        assertEquals("POST", server.last("/v1/oaoScript/v2").method);
        assertEquals("午夜电梯", body.get("title").getAsString());
        assertEquals("他是盲人，数错了楼层", body.get("answer").getAsString());
        assertEquals("推理出电梯停在13楼的原因", body.get("clue").getAsString());
        assertEquals("盲人", body.getAsJsonArray("keyPoints").get(0).getAsString());
        assertEquals(2, body.getAsJsonArray("tags").get(0).getAsInt());
        assertEquals("3", body.get("difficulty").getAsString());
    }

    /** Job G8: a story without key points, opened for editing and left unchanged, closes on back with no discard prompt. */
    @Test
    public void anUnchangedStoryWithoutKeyPointsClosesOnBack() throws Exception {
        // Unlike the upload tests, this one logs in itself and builds UserStoryUploadActivity
        // directly from an intent carrying the story as the soup extra, with tags [1] and
        // difficulty "1".
        Screens.logIn("13800000001");
        com.zenmelin.oao.http.result.StoryListResponse story = new com.zenmelin.oao.http.result.StoryListResponse();
        story.id = "701";
        story.title = "雨夜来客";
        story.question = "雨夜里，他一进门就把灯关了。为什么？";
        story.answer = "他是逃犯，怕窗外的人认出他。";
        story.clue = "推理出他关灯的原因";
        story.difficulty = "1";
        story.tags = java.util.Arrays.asList(1);
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserStoryUploadActivity.class).putExtra("soup", story);
        UserStoryUploadActivity edit = Robolectric.buildActivity(UserStoryUploadActivity.class, intent).setup().get();
        // Waiting for the title makes sure the extra has been read into the form before back is
        // pressed; pressing earlier would test an empty form.
        Screens.waitFor(() -> Screens.texts(Screens.decor(edit)).contains("雨夜来客"));
        edit.onBackPressed();
        // Checked at once, with no dialog dismissed, so any prompt that kept the screen open would
        // fail this.
        org.junit.Assert.assertTrue(edit.isFinishing());
    }

    @Test
    public void paidTextStoryIsUploadedWithItsCover() throws Exception {
        // the picker's folder holds one picture for the cover
        java.io.File dir = new java.io.File("target/gifts2-picker").getAbsoluteFile();
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "cover.png"))) {
            // An 8 by 8 ARGB bitmap compressed as PNG gives the picker one readable image; PNG is
            // lossless and ignores the quality value of 100.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must be set before upload() opens the screen, since the cover pick below reads from this
        // folder.
        System.setProperty("oao.picker.dir", dir.getPath());
        UserUploadActivity upload = upload();
        // common(upload) is checked first because typeTab(upload, ...) throws while the page is
        // missing.
        Screens.waitFor(() -> common(upload) != null && typeTab(upload, "精选汤(文字)") != null);
        Screens.click(typeTab(upload, "精选汤(文字)"));
        Screens.waitFor(() -> form(upload, "script_choice_txt") != null
                && ((ViewGroup) form(upload, "script_choice_txt").findViewById(R.id.hardLayout)).getChildCount() == 3);
        ViewGroup form = form(upload, "script_choice_txt");
        Screens.click(form.findViewById(R.id.add_cover_view));
        // coverImageView turning VISIBLE shows the picked picture was taken as the cover before
        // the form is written.
        Screens.waitFor(() -> form.findViewById(R.id.coverImageView).getVisibility() == android.view.View.VISIBLE);
        Screens.show("paid text form with its cover", Screens.decor(upload), new File("target/screens/g8-paid-text-cover.png"));
        Screens.write(upload, form.findViewById(R.id.title_content_view), "雨夜来客");
        Screens.write(upload, form.findViewById(R.id.question_content_view), "他为何在雨夜敲门");
        Screens.write(upload, form.findViewById(R.id.answer_content_view), "他是来还伞的邻居");
        Screens.write(upload, form.findViewById(R.id.target_content_view), "推理出来客在雨夜敲门的原因");
        Screens.click(form.findViewById(R.id.key_point_btn_edit));
        ShadowActivity.IntentForResult opened = shadowOf(upload).getNextStartedActivityForResult();
        UserStoryKeyPointEditActivity points = Robolectric.buildActivity(UserStoryKeyPointEditActivity.class, opened.intent).setup().get();
        ((EditText) points.findViewById(R.id.inputView)).setText("还伞");
        Screens.click(points.findViewById(R.id.btn_add));
        // Unlike the common test, only the cleared input is waited on here, not the sensitive
        // check request.
        Screens.waitFor(() -> ((EditText) points.findViewById(R.id.inputView)).length() == 0);
        points.onBackPressed();
        shadowOf(upload).receiveResult(opened.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        Screens.click(((ViewGroup) form.findViewById(R.id.menuLayout)).getChildAt(1));
        Screens.click(((ViewGroup) form.findViewById(R.id.hardLayout)).getChildAt(0));

        Screens.click(form.findViewById(R.id.btn_sure));
        Screens.waitFor(() -> server.last("/v1/oaoScript/v2") != null);
        JsonObject body = server.last("/v1/oaoScript/v2").json().getAsJsonObject();
        assertEquals("雨夜来客", body.get("title").getAsString());
        // The 精选汤(文字) type sends scType 1 and cType 0, while the picture type below sends cType 1;
        // avatar holds the uploaded cover URL, checked only for its /qiniu/file/ part.
        assertEquals(1, body.get("scType").getAsInt());
        assertEquals(0, body.get("cType").getAsInt());
        org.junit.Assert.assertTrue(body.get("avatar").getAsString().contains("/qiniu/file/"));
    }

    /** The title bar's end button of an editor screen. */
    private android.view.View done(com.zenmelin.oao.base.TitleBarActivity editor) {
        // Child 0 of the title bar's end layout is taken as the done item; the titleBar field is
        // read directly instead of through getTitleBar().
        return editor.titleBar.getEndLayout().getChildAt(0);
    }

    @Test
    public void paidPictureStoryIsUploadedWithItsSurfaceAndKeyPoint() throws Exception {
        java.io.File dir = new java.io.File("target/story4-picker").getAbsoluteFile();
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new java.io.File(dir, "pic.png"))) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("oao.picker.dir", dir.getPath());
        UserUploadActivity upload = upload();
        Screens.waitFor(() -> common(upload) != null && typeTab(upload, "精选汤(图文)") != null);
        Screens.click(typeTab(upload, "精选汤(图文)"));
        Screens.waitFor(() -> form(upload, "script_choice_graphic") != null
                && ((ViewGroup) form(upload, "script_choice_graphic").findViewById(R.id.hardLayout)).getChildCount() == 3);
        ViewGroup form = form(upload, "script_choice_graphic");
        Screens.click(form.findViewById(R.id.add_cover_view));
        Screens.waitFor(() -> form.findViewById(R.id.coverImageView).getVisibility() == android.view.View.VISIBLE);
        Screens.write(upload, form.findViewById(R.id.title_content_view), "井底来信");
        Screens.write(upload, form.findViewById(R.id.answer_content_view), "信是他自己十年前写的");
        Screens.write(upload, form.findViewById(R.id.target_content_view), "推理出井底那封信的来历");

        // the surface: one picture with its text, through the list and the input screen
        Screens.click(form.findViewById(R.id.imgSurfaceEditView));
        ShadowActivity.IntentForResult openedSurfaces = shadowOf(upload).getNextStartedActivityForResult();
        UserStoryChoiceGraphicSurfaceEditActivity surfaces = Robolectric.buildActivity(UserStoryChoiceGraphicSurfaceEditActivity.class, openedSurfaces.intent).setup().get();
        // typeTab is reused on the list to find the add row by its exact label, not a type tab.
        Screens.click(typeTab(surfaces.findViewById(R.id.recyclerView), "＋添加第1段"));
        ShadowActivity.IntentForResult openedInput = shadowOf(surfaces).getNextStartedActivityForResult();
        UserStoryChoiceGraphicSurfaceInputActivity input = Robolectric.buildActivity(UserStoryChoiceGraphicSurfaceInputActivity.class, openedInput.intent).setup().get();
        Screens.click(input.findViewById(R.id.imageAddView));
        Screens.waitFor(() -> input.findViewById(R.id.imageView).getVisibility() == android.view.View.VISIBLE);
        ((EditText) input.findViewById(R.id.inputView)).setText("井口飘出一封信");
        Screens.click(done(input));
        Screens.waitFor(input::isFinishing);
        // The inner result comes first: the input screen's result goes to the surface list, then
        // the list's done hands the whole list back to the upload screen.
        shadowOf(surfaces).receiveResult(openedInput.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Screens.click(done(surfaces));
        shadowOf(upload).receiveResult(openedSurfaces.intent, shadowOf(surfaces).getResultCode(), shadowOf(surfaces).getResultIntent());

        // the key point: a picture chosen from the add menu
        Screens.click(form.findViewById(R.id.key_point_btn_edit));
        ShadowActivity.IntentForResult openedPoints = shadowOf(upload).getNextStartedActivityForResult();
        UserStoryChoiceGraphicKeyPointEditActivity points = Robolectric.buildActivity(UserStoryChoiceGraphicKeyPointEditActivity.class, openedPoints.intent).setup().get();
        Screens.click(typeTab(points.findViewById(R.id.recyclerView), "＋添加关键点"));
        // The add menu is a DialogFragment tagged keyPointBottomDialog; its labels are searched
        // through its dialog window's decor view.
        Screens.waitFor(() -> points.getSupportFragmentManager().findFragmentByTag("keyPointBottomDialog") != null);
        androidx.fragment.app.DialogFragment menu = (androidx.fragment.app.DialogFragment) points.getSupportFragmentManager().findFragmentByTag("keyPointBottomDialog");
        Screens.waitFor(() -> typeTab(menu.getDialog().getWindow().getDecorView(), "图片") != null);
        // The label's parent row is clicked rather than the label; the adapter count then reaches
        // 2, and 3 after the text point below, one more per added point.
        Screens.click((android.view.View) typeTab(menu.getDialog().getWindow().getDecorView(), "图片").getParent());
        Screens.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) points.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        // and a text one, written in the input screen and handed back by its title bar's done item
        Screens.click(typeTab(points.findViewById(R.id.recyclerView), "＋添加关键点"));
        // The second menu must be a new fragment and not the first one still registered under the
        // same tag, or the text choice would be looked for in the old dialog.
        Screens.waitFor(() -> points.getSupportFragmentManager().findFragmentByTag("keyPointBottomDialog") != null
                && points.getSupportFragmentManager().findFragmentByTag("keyPointBottomDialog") != menu);
        androidx.fragment.app.DialogFragment menu2 = (androidx.fragment.app.DialogFragment) points.getSupportFragmentManager().findFragmentByTag("keyPointBottomDialog");
        Screens.waitFor(() -> typeTab(menu2.getDialog().getWindow().getDecorView(), "文字") != null);
        Screens.click((android.view.View) typeTab(menu2.getDialog().getWindow().getDecorView(), "文字").getParent());
        ShadowActivity.IntentForResult openedText = shadowOf(points).getNextStartedActivityForResult();
        UserStoryChoiceGraphicKeyPointInputActivity text = Robolectric.buildActivity(UserStoryChoiceGraphicKeyPointInputActivity.class, openedText.intent).setup().get();
        ((EditText) text.findViewById(R.id.inputView)).setText("信封上的邮戳是十年前的");
        Screens.click(done(text));
        Screens.waitFor(text::isFinishing);
        // The text input's result goes to the key point list first; only after the list shows
        // three items is the list's own done pressed.
        shadowOf(points).receiveResult(openedText.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        Screens.waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) points.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        Screens.click(done(points));
        shadowOf(upload).receiveResult(openedPoints.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());

        Screens.click(((ViewGroup) form.findViewById(R.id.menuLayout)).getChildAt(1));
        // Difficulty child 1 here, while the paid text test clicks child 0 and the common test
        // child 2.
        Screens.click(((ViewGroup) form.findViewById(R.id.hardLayout)).getChildAt(1));
        Screens.click(form.findViewById(R.id.btn_sure));
        Screens.waitFor(() -> server.last("/v1/oaoScript/v2") != null);
        JsonObject body = server.last("/v1/oaoScript/v2").json().getAsJsonObject();
        assertEquals("井底来信", body.get("title").getAsString());
        assertEquals(1, body.get("cType").getAsInt());
        // compositeQuests holds the surface segments in order; the first carries the written text
        // and the uploaded picture's URL.
        JsonObject surface = body.getAsJsonArray("compositeQuests").get(0).getAsJsonObject();
        assertEquals("井口飘出一封信", surface.get("content").getAsString());
        org.junit.Assert.assertTrue(surface.get("url").getAsString().contains("/qiniu/file/"));
        JsonObject point = body.getAsJsonArray("compositeKeys").get(0).getAsJsonObject();
        // The picture point was added first, so index 0 has type 1 and a URL, and index 1 holds
        // the text point.
        assertEquals(1, point.get("type").getAsInt());
        org.junit.Assert.assertTrue(point.get("url").getAsString().contains("/qiniu/file/"));
        assertEquals("信封上的邮戳是十年前的", body.getAsJsonArray("compositeKeys").get(1).getAsJsonObject().get("content").getAsString());
    }
}
