package com.zenmelin.oao.module.basic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zenmelin.oao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Job A21: the full-screen photo pager opened on a tapped photo; a tap on it closes it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    @Test
    public void opensOnTheTappedPhotoAndATapCloses() throws Exception {
        String base = Screens.server().baseUrl();
        // the intent the room cover and group photo callers build
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putStringArrayListExtra("url", new ArrayList<>(Arrays.asList(base + "/a.png", base + "/b.png")))
                .putExtra("position", 1);
        PhotoViewActivity page = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        Screens.waitFor(() -> true);
        // the banner keeps an extra page in front of the first photo
        assertEquals(2, page.viewPager.getCurrentItem());
        assertEquals(4, page.viewPager.getAdapter().getCount());

        View photo = page.viewPager.getChildAt(0); // every page closes on a tap
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Screens.waitFor(page::isFinishing);
    }
}
