package com.zenmelin.oao.module.lanlavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.lanlavo.body.LanlavoOnBody;
import com.zenmelin.oao.module.lanlavo.manager.LanlavoManager;
import com.zenmelin.oao.module.splash.LauncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.TimeZone;

import app.common.res.ResourceHelper;
import app.net.ApiClient;
import app.welvomex.WelvoMexDialog;
import standin.StandInServer;

/** Job A25: teenager mode: offered on home, turning it on with a password, the night lock, logging out under it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LanlavoModelActivityTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
        // Null restores the system default zone, so the zone shifted by the night-lock test does
        // not reach later tests.
        TimeZone.setDefault(null);
    }

    /** Logs in, with the mode turned on earlier under this password, and fetches the config as the home start does. */
    private void logInWithTheModeOn(String password) {
        // Logs in by phone number, then turns the mode on directly through the API, so the config
        // fetched next reflects it.
        Screens.logIn("13800000001");
        ApiClient.getTaskApi().turnOnLanlavo(new LanlavoOnBody(true, password)).blockingFirst();
        fetchConfig();
    }

    /** The config fetch the home start runs (HomePresenter.showSignInSuccess). */
    private void fetchConfig() {
        // Storing the config and refreshing alarms mirrors the home start, so the manager's open
        // flag and night times are set before any page is opened.
        LanlavoManager.INSTANCE.setConfig(ApiClient.getTaskApi().getLanlavoConfig().blockingFirst().data);
        LanlavoManager.INSTANCE.refreshAlarms();
        // Clearing afterwards leaves only the requests the test itself causes for later last()
        // checks.
        server.clearRequests();
    }

    /**
     * Lets the page's own start method build the intent from the caller, then runs the activity
     * through setup (create, start, resume) with that intent, so the joinTarget extra arrives as a
     * real caller sends it.
     */
    private static LanlavoModelActivity open(Activity caller, int joinTarget) {
        LanlavoModelActivity.Companion.start(joinTarget, caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(LanlavoModelActivity.class, intent).setup().get();
    }

    /** Types the code into the page with this tag and presses its action. */
    private static void enter(LanlavoModelActivity a, String tag, String code) throws InterruptedException {
        // The page fragment may be added after the activity is set up, so the lookup waits for the
        // tag instead of failing on null.
        Screens.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View page = a.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((EditText) page.findViewById(R.id.alertInputView)).setText(code);
        Screens.tap(page.findViewById(R.id.actionView));
    }

    @Test
    public void turningOnAsksThePasswordTwice() throws Exception {
        Screens.logIn("13800000002");
        fetchConfig();
        LanlavoModelActivity a = open(Robolectric.buildActivity(SettingsActivity.class).setup().get(), 1);
        // The main page is present right after setup; its action leads to the password setup page.
        Fragment text = a.getSupportFragmentManager().findFragmentByTag("fragment_lanlavo_main");
        Screens.click(text.getView().findViewById(R.id.actionView));
        enter(a, "fragment_lanlavo_setup_pass", "1234");
        // The same code on the confirm page completes the pair; only then is the turn-on request
        // expected.
        enter(a, "fragment_lanlavo_confirm_pass", "1234");
        // The request alone does not prove the manager took the new state, so both are awaited.
        Screens.waitFor(() -> server.last("/v1/teenager") != null && LanlavoManager.INSTANCE.isLanlavoOpen());
        JsonObject body = server.last("/v1/teenager").json().getAsJsonObject();
        assertTrue(body.get("on").getAsBoolean());
        assertEquals("1234", body.get("pwd").getAsString());
        // Reads the config back from the server to confirm the stored state, not just the request
        // sent.
        assertTrue(ApiClient.getTaskApi().getLanlavoConfig().blockingFirst().data.getOpen());
    }

    @Test
    public void settingsRowUnderTheModeOpensTheModePage() throws Exception {
        logInWithTheModeOn("1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.lanlavoModelView));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LanlavoModelActivity.class.getName(), intent.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing extra fails this check rather than passing.
        assertEquals(1, intent.getIntExtra("joinTarget", 0));
    }

    @Test
    public void nightLockLetsOnlyThePasswordThrough() throws Exception {
        // the device's clock at 23:xx: the time zone in which the hour now is 23
        long start = System.currentTimeMillis();
        // With h the current UTC hour, (35 - h) % 24 - 12 is 23 - h folded into -12..+11; for h =
        // 5 it gives 30 % 24 - 12 = -6, and GMT-6 puts local time at 23:xx.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (35 - start / 3600000 % 24) % 24 - 12)));
        logInWithTheModeOn("5903");
        HomeActivity home = Screens.launcherHome();
        // Under the night lock, home starts the mode page itself; the test waits for that intent
        // instead of opening the page.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        LanlavoModelActivity a = Robolectric.buildActivity(LanlavoModelActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        enter(a, "fragment_lanlavo_verIfy", "1111");
        TextView error = a.findViewById(R.id.errorView);
        Screens.waitFor(() -> error.isShown() && "密码错误".contentEquals(error.getText()));
        Screens.show("night lock, wrong password", Screens.decor(a), new File("target/screens/A25/night_lock_wrong_password.png"));
        // A wrong code keeps the lock page open.
        assertTrue(!a.isFinishing());
        // the next code typed past the action's half-second throttle
        Screens.waitFor(() -> System.currentTimeMillis() - (Long) a.findViewById(R.id.actionView).getTag(ResourceHelper.getViewId("id_timestamp_view")) > 500);
        enter(a, "fragment_lanlavo_verIfy", "5903");
        // The right code finishes the page.
        Screens.waitFor(a::isFinishing);
        // let through until this night's 06:00
        long left = LanlavoManager.INSTANCE.getConfig().getNightOffTs() * 1000L - start;
        // Local time was 23:00 to 23:59 at start, so 06:00 lies 6 to 7 hours ahead; from 23:20 it
        // is 6 h 40 min. The night-off stamp is in seconds, hence the factor 1000.
        assertTrue(left + " ms", left > 6 * 3600000L && left <= 7 * 3600000L);
    }

    @Test
    public void logoutUnderTeenagerModeNeedsThePassword() throws Exception {
        logInWithTheModeOn("1234");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.logoutView));
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // Logout uses joinTarget 3, where the settings row uses 1.
        assertEquals(3, intent.getIntExtra("joinTarget", 0));
        LanlavoModelActivity a = Robolectric.buildActivity(LanlavoModelActivity.class, intent).setup().get();
        enter(a, "fragment_lanlavo_verIfy", "1234");
        // the page logs out 1.5 s after the password is accepted
        Screens.waitFor(() -> TextUtils.isEmpty(UserSession.getInstance().getToken()));
        // The accepted password was sent to the password endpoint in its content field.
        assertEquals("1234", server.last("/v1/teenager/pwd").json().getAsJsonObject().get("content").getAsString());
        // After logging out, the page starts the launcher.
        assertEquals(LauncherActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeStartOffersTheModeWhileItIsOff() throws Exception {
        // a user who never turned the mode on (the other tests turn it on for 20000001)
        Screens.logIn("13800000002");
        // no system notice ahead of it in the home's dialog queue
        server.set("/oao/banner_notice", JsonParser.parseString("{\"notices\": [], \"banners\": []}"));
        com.zenmelin.oao.manager.ProfileStorageUtil.putLong(0L, "last_login_time_millis"); // the day's first start
        Screens.home();
        // The offer is a WelvoMexDialog; the check waits until it is both the latest dialog and
        // showing.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WelvoMexDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("进入青少年模式"));
        // Showing the offer leaves the mode off.
        assertTrue(!LanlavoManager.INSTANCE.isLanlavoOpen());
        // 知道了 closes the notice
        android.app.Dialog notice = ShadowDialog.getLatestDialog();
        Screens.click(notice.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> !notice.isShowing());
    }
}
