package com.zenmelin.oao.module.wedding.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.basic.SimpleWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandInServer;

/** Jobs M29 and A21: a single nest, opened from the nest card of the profile; its title bar's more item. */
@RunWith(RobolectricTestRunner.class)
public class UserSingleWoActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    @Test
    public void singleNestShowsItsBlessingsAndTips() throws Exception {
        // as the profile's single nest card opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserSingleWoActivity.class).putExtra("nestId", "20000002");
        UserSingleWoActivity nest = Robolectric.buildActivity(UserSingleWoActivity.class, open).setup().get();
        TextView blessings = nest.findViewById(R.id.bless_num);
        Screens.waitFor(() -> "5".contentEquals(blessings.getText()));
        assertTrue(server.last("/v1/singleNest/20000002") != null);
        assertTrue(((TextView) nest.findViewById(R.id.cp_tips)).getText().toString().contains("单身100天"));

        // on another user's nest the title bar's more item opens the nest's web page
        Screens.click(nest.getTitleBar().getEndLayout().getChildAt(0));
        assertEquals(SimpleWebActivity.class.getName(), shadowOf(nest).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job A21: the own single nest's more item, its settings' background row: the gallery's picture shows as the nest's background. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryPictureChosenInTheSettingsShowsAsTheNestsBackground() throws Exception {
        Screens.redGallery("a.png");
        Screens.logIn("13800000002");
        // as the own profile's single nest card opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserSingleWoActivity.class).putExtra("nestId", "20000002");
        UserSingleWoActivity nest = Robolectric.buildActivity(UserSingleWoActivity.class, open).setup().visible().get();
        Screens.waitFor(() -> "5".contentEquals(((TextView) nest.findViewById(R.id.bless_num)).getText()));
        Screens.click(nest.getTitleBar().getEndLayout().getChildAt(0));
        Intent settings = shadowOf(nest).getNextStartedActivity();
        Screens.click(Robolectric.buildActivity(UserXiaoWoSettingActivity.class, settings).setup().visible().get().findViewById(R.id.setting_xiao_wo_bg));
        ImageView bg = nest.findViewById(R.id.nest_bg);
        Screens.waitFor(() -> bg.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) bg.getDrawable()).getBitmap().getPixel(0, 0) == 0xFFFF0000);
        Screens.show("own single nest with its new background", Screens.decor(nest), new File("target/screens/a21-nest-background.png"));
    }
}
