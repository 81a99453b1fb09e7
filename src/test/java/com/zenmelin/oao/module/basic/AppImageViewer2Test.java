package com.zenmelin.oao.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.github.piasy.biv.view.BigImageView;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.widget.CircularProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/** Job A21: the post photo viewer opened from a photo grid shows the photos it is given. */
@RunWith(RobolectricTestRunner.class)
public class AppImageViewer2Test {
    private final StandInServer server = Screens.server();

    @Test
    public void showsEveryPhotoOfTheGridAndTheTappedOne() throws Exception {
        // the intent the photo grid of a post builds for its second photo
        Intent intent = new AppImageViewer.IntentBuilder(Arrays.asList(server.baseUrl() + "/static/group_1.png", server.baseUrl() + "/static/group_2.png")).getIntent();
        intent.putExtra("pos", 1).setClass(RuntimeEnvironment.getApplication(), AppImageViewer2.class);
        AppImageViewer2 page = Robolectric.buildActivity(AppImageViewer2.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.imageRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.waitFor(() -> server.last("/static/group_2.png") != null);
        // the page of the tapped photo, drawn as the screen draws it, shows the photo once loaded
        BigImageView photo = list.getChildAt(0).findViewById(R.id.imageView);
        Bitmap screen = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        Screens.waitFor(() -> {
            list.draw(new Canvas(screen));
            return photo.getSSIV() != null && photo.getSSIV().isImageLoaded();
        });
        assertEquals(64, photo.getSSIV().getSWidth());
        assertEquals(list.getWidth(), photo.getWidth());
        // the load's progress indicator is the circular progress view the page casts its layout to
        assertTrue(new AppImageViewer2.ProgressIndicator().getView(photo) instanceof CircularProgressView);
    }
}
