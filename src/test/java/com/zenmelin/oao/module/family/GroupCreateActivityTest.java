/*
 * Exercises group creation from the launcher's home tab through the group list. A photo is picked
 * from a temporary folder and a name and a city are set on the create screen. The test then checks
 * the POST /v1/clan body, the chat that opens afterwards and the new group's settings. A second
 * test locates the city from system properties once the location permission is granted. Setup
 * points oao.picker.dir at a one-image folder and clears recorded requests; teardown clears that
 * property and the three location properties so no test inherits another's values.
 */
package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import androidx.fragment.app.Fragment;

import com.zenmelin.oao.module.index.HomeActivity;
import app.tab.MainTab;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import standin.Recorded;
import standin.StandInServer;

/** Job M20: create a group with a name and a photo from the group list's "create" button, its chat and settings that group's; locate its city. */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateActivityTest {
    /**
     * Records every request; the waits poll it until the expected path appears.
     */
    private final StandInServer server = Screens.server();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        // The gallery stand-in picks the images of this folder.
        File dir = folder.newFolder("gallery");
        // A 4x4 image, all black since a new BufferedImage is zero-filled, is enough for the
        // picker to return a file.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "a.png"));
        // This is a JVM-wide system property, so teardown must clear it.
        System.setProperty("oao.picker.dir", dir.getAbsolutePath());
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        System.clearProperty("oao.picker.dir");
        // Only the location test sets these, but they are cleared after every test so that run
        // order doesn't matter.
        for (String key : new String[] {"oao.lat", "oao.lng", "oao.city"}) System.clearProperty(key);
        Screens.endTest();
    }

    /** From the launcher's home tab (its group entry): the group created keeps its name in its chat and its settings. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNamedGroupWithAPhotoIsCreatedAndItsChatOpens() throws Exception {
        // MainTab.tagFor(1) is the tag of the home tab whose view holds the family entry.
        HomeActivity home = Screens.launcherHome();
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(1));
        Screens.click(tab.requireView().findViewById(R.id.family));
        // The click starts the list asynchronously, so the test waits until an intent is recorded
        // before taking it.
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        GroupListActivity list = Robolectric.buildActivity(GroupListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.click(list.findViewById(R.id.btn_create));
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupCreateActivity.class.getName(), create.getComponent().getClassName());

        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class, create).setup().get();
        Screens.click(activity.findViewById(R.id.avatarView));
        // The pick is asynchronous; getAvatarFile stays null until the gallery image has been
        // read.
        Screens.waitFor(() -> activity.getAvatarFile() != null);
        ((EditText) activity.findViewById(R.id.inputView)).setText("灯塔读书会");
        // 选择城市: the picker's last province (澳门, one city), as the group list's place row picks it
        Screens.click(activity.findViewById(R.id.locationView));
        // The picker's views exist only after the click; options1 is its province wheel.
        Screens.waitFor(() -> activity.findViewById(R.id.options1) != null);
        long t = SystemClock.uptimeMillis();
        View provinces = activity.findViewById(R.id.options1);
        // Down at y 10, a move to y -100000 (an upward drag of 100010 px), then up, all at the
        // same timestamp. This carries the wheel past its end, so it stops on the last province.
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, -100000, 0));
        provinces.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, -100000, 0));
        // btn_submit confirms the picked city; btn_create then sends the create request.
        Screens.click(activity.findViewById(R.id.btn_submit));
        Screens.click(activity.findViewById(R.id.btn_create));

        // created() scans all recorded requests, so other calls made in between don't matter.
        Screens.waitFor(() -> created() != null);
        JsonObject body = JsonParser.parseString(created().body).getAsJsonObject();
        assertEquals("灯塔读书会", body.get("name").getAsString());
        assertEquals("澳门", body.get("location").getAsString());
        // The failure message prints the whole body, so a missing or empty avatar shows what was
        // sent.
        assertTrue(body.toString(), body.get("avatar").getAsString().length() > 0);
        // routeToGroup from the list: the new group's chat opens.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent must carry a family_detail extra.
        assertNotNull(chat.getExtras().get("family_detail"));

        // the chat is titled with the new group's name (its brief), and its title bar's settings show that group
        GroupChatActivity chatScreen = Robolectric.buildActivity(GroupChatActivity.class, chat).setup().visible().get();
        // The created group has id 30000021 here, the same id the settings intent is checked for
        // below. The title fills only after that group's brief has been fetched.
        Screens.waitFor(() -> server.last("/v1/clan/30000021/brief") != null);
        Screens.waitFor(() -> "灯塔读书会".contentEquals(((TextView) chatScreen.getTitleBar().getTitleView()).getText()));
        Screens.show("created group's chat", Screens.decor(chatScreen), new File("target/screens/m20-created-group-chat.png"));
        // The first child of the chat title bar's end layout starts the settings screen, with the
        // group id as EXTRA_ID.
        Screens.click(chatScreen.getTitleBar().getEndLayout().getChildAt(0));
        Intent settingsIntent = shadowOf(chatScreen).getNextStartedActivity();
        assertEquals("30000021", settingsIntent.getStringExtra("EXTRA_ID"));
        GroupSettingsActivity settings = Robolectric.buildActivity(GroupSettingsActivity.class, settingsIntent).setup().visible().get();
        Screens.waitFor(() -> "灯塔读书会".contentEquals(((TextView) settings.findViewById(R.id.groupNameView)).getText()));
        // the photo picked from the gallery is the group's avatar (not the placeholder)
        Screens.waitFor(() -> ((android.widget.ImageView) settings.findViewById(R.id.avatarView)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        Screens.show("created group's settings", Screens.decor(settings), new File("target/screens/m20-created-group-settings.png"));
        // The city picked on the create screen must appear among the settings screen's texts.
        assertTrue(String.join("|", Screens.texts(Screens.decor(settings))).contains("澳门"));
    }

    /** 定位当前城市 with the location service on asks for the location permission; allowed, the screen locates the city (its 市 dropped). */
    @Test
    public void allowingTheLocationPromptLocatesTheCity() throws Exception {
        // The test supplies the coordinates and a city name ending in 市; the expected text below
        // is 上海, without that suffix.
        System.setProperty("oao.lat", "31.23");
        System.setProperty("oao.lng", "121.47");
        System.setProperty("oao.city", "上海市");
        // The location service is switched on before the click, matching the case this test
        // covers.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        GroupCreateActivity activity = Robolectric.buildActivity(GroupCreateActivity.class).setup().get();
        Screens.click(activity.findViewById(R.id.locationSubView));
        // Robolectric records the permission request instead of showing a prompt, so the test
        // grants the permissions and delivers the result itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Two grant results are passed, one for each of the two permissions the request is
        // expected to name.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Screens.waitFor(() -> "上海".contentEquals(((TextView) activity.findViewById(R.id.locationTextView)).getText()));
    }

    /** The create request, POST /v1/clan. */
    private Recorded created() {
        // Returns the first POST to /v1/clan, or null while there is none, which is what the wait
        // polls on.
        for (Recorded r : server.requests()) if (r.method.equals("POST") && r.path.equals("/v1/clan")) return r;
        return null;
    }
}
