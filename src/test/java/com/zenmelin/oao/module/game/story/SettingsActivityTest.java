/*
 * Exercises the settings screen and the screens it opens: notification and privacy switches,
 * script-upload settings, the about page, web pages and the update check. Each test logs in,
 * clears the server's request log and ends its session afterwards. open clicks a row on a fresh
 * settings screen and builds whichever screen it starts. row and page find a row by its label and
 * read the address it opens. Assertions then compare the request bodies the server received and
 * the values stored in ProfileStorageUtil.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.main.NotificationSettingsActivity;
import com.zenmelin.oao.module.main.ScriptManagerActivity;
import com.torreria.uix.UISimpleItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.dialog5.AppUpdateDialog;
import standin.StandInServer;

/** Jobs A16, A20: the settings screen and the screens and pages it opens (notifications, script upload, about, privacy). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * The shared server, whose request log each test reads with server.last(path).
     */
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // The request log is cleared so that server.last sees only requests made by this test.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Clicks a row of the settings screen and starts the screen it asks for. */
    private <T extends Activity> ActivityController<T> open(int row, Class<T> screen) throws Exception {
        // A new settings screen is built on every call, so each open starts from a screen nobody
        // has touched.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(row).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The started intent must name the expected screen class before it is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, started).setup();
        Screens.waitFor(() -> true);
        return controller;
    }

    /** The clickable row of the screen that shows this label. */
    private static View row(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Views are matched by their text; found.get(0) throws when no view shows the label.
        Screens.decor(screen).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // When the matched text view is not clickable itself, its direct parent is taken as the
        // row, only one level up.
        return row.isClickable() ? row : (View) row.getParent();
    }

    /** Clicks the row and returns the address of the web page it opens. */
    private static String page(Activity screen, String label) {
        row(screen, label).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), started.getComponent().getClassName());
        // The address comes from the intent's "url" extra.
        return started.getStringExtra("url");
    }

    @Test
    public void rowsOfTheSettingsFromTheMineTabOpenWhatTheirLabelsSay() throws Exception {
        // Tab 4 is the tab whose host activity holds the settingView entry to settings.
        HomeActivity home = (HomeActivity) Screens.tab(4).requireActivity();
        Screens.waitFor(() -> home.findViewById(R.id.settingView) != null);
        Screens.click(home.findViewById(R.id.settingView));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Every page lives under the server's /files/ path; the third-party SDK row opens that
        // bare path.
        String pages = server.baseUrl() + "/files/";
        assertEquals(pages + "privacy", page(settings, "隐私政策"));
        assertEquals(pages + "protocol", page(settings, "用户协议"));
        assertEquals(pages + "rules/scriptUpload.html", page(settings, "上传汤规则"));
        assertEquals(pages, page(settings, "第三方SDK信息共享"));
        // the stand-in's version is newer than the app's: the update dialog
        row(settings, "检查更新").performClick();
        // The dialog is checked by type only, not by its text.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppUpdateDialog);
    }

    private static void toggle(Activity activity, int item) {
        // The click goes to the switch inside the row, not to the row itself.
        activity.findViewById(item).findViewById(R.id.sil_switch_view).performClick();
    }

    @Test
    public void notificationSwitchIsStoredAndSentToTheServer() throws Exception {
        NotificationSettingsActivity screen = open(R.id.notificationView, NotificationSettingsActivity.class).get();
        toggle(screen, R.id.chatNotifyView);
        Screens.waitFor(() -> server.last("/v1/setting/push") != null);
        // Turning off chat notifications sends open=false with type 1 and stores chat_message_flag
        // as false.
        assertEquals("open=false&type=1", server.last("/v1/setting/push").body);
        assertFalse(ProfileStorageUtil.prefs.getBoolean("chat_message_flag", true));
    }

    @Test
    public void scriptCommentSwitchShowsTheServerValueAndSendsTheChoiceOnLeaving() throws Exception {
        ActivityController<ScriptManagerActivity> controller = open(R.id.uploadManagerView, ScriptManagerActivity.class);
        UISimpleItemLayout comment = controller.get().findViewById(R.id.commentView);
        // The switch must first show the server's value of checked, or the toggle below would
        // start from the wrong state.
        Screens.waitFor(comment::getChecked);
        toggle(controller.get(), R.id.commentView);
        // The choice is sent on leaving the screen, so the POST appears only after pause and stop.
        controller.pause().stop();
        Screens.waitFor(() -> server.last("/v1/oaoScript/setting").method.equals("POST"));
        assertEquals("openComment=false", server.last("/v1/oaoScript/setting").body);
    }

    @Test
    public void aboutShowsTheVersionAndTheOfficialContacts() throws Exception {
        AboutActivity about = open(R.id.aboutView, AboutActivity.class).get();
        // The wait runs until the contacts loaded from the server appear among the page's texts.
        Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(about))).contains("800000001"));
        String texts = String.join("|", Screens.texts(Screens.decor(about)));
        assertTrue(texts, texts.contains("V ") && texts.contains("官方玩家群"));
        // the contacts are drawn in the colour the code gives them (white): their line has a ground they read on
        TextView contacts = about.findViewById(R.id.officialView);
        // The colour of the first foreground span is compared with the view's background; 4.5 is
        // the WCAG minimum contrast for normal text.
        int colour = ((Spanned) contacts.getText()).getSpans(0, contacts.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue(Screens.contrast(colour, contacts.getBackground()) >= 4.5);
    }

    @Test
    public void privacySwitchesAreSentAndKeptOnSuccess() throws Exception {
        PrivacyManagerActivity screen = open(R.id.privacyManagerView, PrivacyManagerActivity.class).get();
        Screens.waitFor(() -> server.last("/v1/setting/push") != null);
        // the loaded state is set on the switch when its answer arrives (a later set would undo the toggle)
        long loaded = System.currentTimeMillis();
        Screens.waitFor(() -> System.currentTimeMillis() - loaded > 500);
        // Clearing the log after loading leaves only the two toggles' requests to check.
        server.clearRequests();
        toggle(screen, R.id.noDiscoverView);
        toggle(screen, R.id.locationView);
        Screens.waitFor(() -> server.last("/v1/location") != null && server.last("/v1/setting/push") != null);
        // The hidden-location flag is stored under a key prefixed with the uid 20000001.
        Screens.waitFor(() -> ProfileStorageUtil.prefsSecond.getBoolean("20000001" + PrivacyManagerActivity.LOCATION_HIDE, false));
        // The no-discover switch goes out as type 5 with open=true.
        assertEquals("open=true&type=5", server.last("/v1/setting/push").body);
        Screens.waitFor(() -> ProfileStorageUtil.prefs.getBoolean("no_discover_flag", false)); // kept when the answer arrives
    }

    @Test
    public void failedHideLocationTurnsTheSwitchBackAndSaysWhy() throws Exception {
        // The location request fails with status 500 and this message, which the toast must show.
        server.setFailure("/v1/location", 500, "位置服务繁忙");
        // The stored flag starts false, so the toggle tries to set it true.
        ProfileStorageUtil.prefsSecond.putBoolean("20000001" + PrivacyManagerActivity.LOCATION_HIDE, false);
        PrivacyManagerActivity screen = open(R.id.privacyManagerView, PrivacyManagerActivity.class).get();
        toggle(screen, R.id.locationView);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("位置服务繁忙", toast.getText().toString());
        // After the failure both the switch and the stored flag are back to off.
        assertFalse(((UISimpleItemLayout) screen.findViewById(R.id.locationView)).getChecked());
        assertFalse(ProfileStorageUtil.prefsSecond.getBoolean("20000001" + PrivacyManagerActivity.LOCATION_HIDE, false));
    }

    @Test
    public void pushRowWithNotificationsOffAsksToAllowThem() throws Exception {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With app notifications disabled, the push row shows 已关闭 and a click asks for permission.
        shadowOf(manager).setNotificationsEnabled(false);
        NotificationSettingsActivity screen = open(R.id.notificationView, NotificationSettingsActivity.class).get();
        UISimpleItemLayout push = screen.findViewById(R.id.pushNotifyView);
        assertEquals("已关闭", String.valueOf(push.getHint()));
        push.performClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String text = String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(text, text.contains("想给您发送通知") && text.contains("允许"));
    }

    @Test
    public void eightTapsOnTheTitleThenAHoldOpenTheTestInput() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View title = settings.getTitleBar().getTitleView();
        assertTrue(Screens.texts(settings.getTitleBar()).contains("设置"));
        // Eight clicks on the title followed by a long click open the test-input dialog.
        for (int i = 0; i < 8; i++) title.performClick();
        title.performLongClick();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("测试使用"));
    }
}
