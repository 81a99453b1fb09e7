/*
 * Drives a first launch through the real launcher: it finds the launcher activity from the
 * manifest's launch intent, starts it, waits for the consent button and saves a screenshot. It
 * then taps Agree, waits for the fragment tagged "login" and saves a second screenshot. Each
 * screenshot follows a Screens.waitFor on the view or fragment it shows.
 */
package com.zenmelin.oao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Started by Start.main, not by Surefire: a first start, the consent screen, then Agree. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class comes from the manifest, not from a name in this test, so the test
        // follows whatever activity the launch intent points at; with no launch entry, launch is
        // null and this line throws.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast to FragmentActivity is needed because the second wait looks the login fragment
        // up through the support fragment manager.
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.waitFor(() -> activity.findViewById(R.id.btn_agree) != null);
        Screens.show("first start: consent", Screens.decor(activity), new File("target/start/1-consent.png"));

        // performClick runs the button's click listener directly, without going through touch
        // events.
        activity.findViewById(R.id.btn_agree).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("login") != null);
        Screens.waitFor(() -> true);
        Screens.show("after Agree: login method", Screens.decor(activity), new File("target/start/2-login-method.png"));
    }
}
