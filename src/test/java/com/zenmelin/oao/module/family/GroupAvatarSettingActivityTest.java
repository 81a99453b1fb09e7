package com.zenmelin.oao.module.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lyft.android.scissors.CropView;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.home.CropImageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Job A21 (crop an image): the group avatar crop screen loads the picked image and saves the cropped, compressed file; so does the crop screen's title bar. */
@RunWith(RobolectricTestRunner.class)
public class GroupAvatarSettingActivityTest {

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** A red 200x100 image as the picker leaves it in the cache. */
    private static File picked() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picked;
    }

    @Test
    public void saveCropsThePickedImageAndReturnsTheFile() throws Exception {
        Screens.logIn("13800000001");
        File picked = picked();
        // nothing in the build starts it: started with the extras CropImageActivity reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAvatarSettingActivity.class)
                .putExtra("path", picked.getAbsolutePath()).putExtra("viewportRatio", 1f);
        GroupAvatarSettingActivity screen = Robolectric.buildActivity(GroupAvatarSettingActivity.class, intent).setup().visible().get();
        CropView cropView = screen.findViewById(R.id.cropImageView);
        Screens.waitFor(() -> cropView.crop() != null); // the picked image is under the viewport
        // its save button throttles at 1 s
        Screens.waitFor(() -> System.currentTimeMillis() - com.zenmelin.oao.ktx.ViewKtKt.startTimeMillis > 1000);
        Screens.click(screen.findViewById(R.id.btn_save));
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        File cropped = new File(Shadows.shadowOf(screen).getResultIntent().getStringExtra("crop_result"));
        assertTrue(cropped.isFile() && cropped.length() > 0);
    }

    @Test
    public void cropScreensTitleBarDoneReturnsTheCroppedFile() throws Exception {
        Screens.logIn("13800000001");
        // registered with the host, nothing in the build starts it: started with the extras it reads
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("path", picked().getAbsolutePath()).putExtra("viewportRatio", 1f);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible().get();
        CropView cropView = screen.findViewById(R.id.cropImageView);
        Screens.waitFor(() -> cropView.crop() != null);
        Screens.click(screen.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        assertTrue(new File(Shadows.shadowOf(screen).getResultIntent().getStringExtra("crop_result")).length() > 0);
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void cropOnADeviceWritingDecimalCommasReturnsTheCroppedFile() throws Exception {
        Screens.logIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("path", picked().getAbsolutePath()).putExtra("viewportRatio", 1f);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().visible().get();
        CropView cropView = screen.findViewById(R.id.cropImageView);
        Screens.waitFor(() -> cropView.crop() != null);
        Screens.click(screen.getTitleBar().getEndLayout().getChildAt(0));
        // the file size logged after compressing is formatted as 1,23 here
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }
}
