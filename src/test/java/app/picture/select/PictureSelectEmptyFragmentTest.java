/*
 * Checks the camera-only picker on return from the settings screen with the camera permission
 * still refused: it shows a toast, sets a cancelled result and finishes its host. A plain
 * FragmentActivity hosts the fragment, and onActivityResult is called directly with
 * REQUEST_GO_SETTING and RESULT_CANCELED.
 */
package app.picture.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureCommonFragment;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The camera-only picker screen, back from the app's settings screen where the camera permission was left refused. */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectEmptyFragmentTest {
    @After
    public void tearDown() throws Exception {
        // The property is cleared before the test ends so the next test starts without it.
        System.clearProperty("oao.picker.dir");
        Screens.endTest();
    }

    @Test
    public void backFromSettingsWithoutTheCameraPermissionSaysSoAndLeaves() throws Exception {
        // a gallery to "take" a photo from, had the camera opened
        Screens.redGallery("a.png");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().get();
        PictureSelectEmptyFragment picker = new PictureSelectEmptyFragment();
        // commitNow attaches the fragment synchronously, so it is in place before onActivityResult
        // is called.
        host.getSupportFragmentManager().beginTransaction().add(picker, "picker").commitNow();

        picker.onActivityResult(PictureCommonFragment.REQUEST_GO_SETTING, Activity.RESULT_CANCELED, null);
        // The condition is true at once, so only what waitFor does around its check runs before
        // the assertions.
        Screens.waitFor(() -> true);
        // Yields null when no toast was shown, so the assertion fails with a message instead of a
        // NullPointerException.
        assertEquals("缺少相机权限", ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).getResultCode());
        assertEquals(true, host.isFinishing());
    }
}
