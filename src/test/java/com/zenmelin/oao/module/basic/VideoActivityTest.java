/*
 * Starts VideoActivity with an id, a path URL and no thumbnail, checks the player's data source
 * and that it left the normal state or a dialog came up. It then clicks the first view in the
 * title bar's end layout. That click must finish the activity with RESULT_OK and a result intent
 * holding autoCompleted false and the same video id.
 */
package com.zenmelin.oao.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import cn.jzvd.Jzvd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job A21: the guide video screen plays a URL and its title-bar button closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void playsTheUrlAndTheCloseButtonReportsNotCompleted() throws Exception {
        String url = Screens.server().baseUrl() + "/guide.mp4";
        // the intent VideoActivity.start builds for the guide video
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("id", "321").putExtra("path", url).putExtra("thumb", (String) null);
        VideoActivity page = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        Screens.waitFor(() -> true);
        CompletableJzvdStd player = page.findViewById(R.id.videoView);
        // The player's current URL must be the path extra as given.
        assertEquals(url, player.jzDataSource.getCurrentUrl().toString());
        // the start button was clicked: playback began, or the mobile-network prompt came up
        assertTrue("state " + player.state, player.state != Jzvd.STATE_NORMAL || ShadowDialog.getLatestDialog() != null);

        // The close button is taken as the first child of the title bar's end layout; another view
        // placed before it would be clicked instead.
        page.getTitleBar().getEndLayout().getChildAt(0).performClick();
        assertTrue(page.isFinishing());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The fallback is true, so the check fails if the extra is missing, not only when it is
        // true.
        assertFalse(result.getBooleanExtra("autoCompleted", true));
        // The id comes back as the string "321" given in the id extra.
        assertEquals("321", result.getStringExtra("videoId"));
    }
}
