package com.zenmelin.oao.module.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import standin.StandInServer;

/** Job A21: the post photo viewer opened from a photo grid loads the photos it is given. */
@RunWith(RobolectricTestRunner.class)
public class AppImageViewer2Test {
    private final StandInServer server = Screens.server();

    @Test
    public void showsEveryPhotoOfTheGridAndLoadsTheTappedOne() throws Exception {
        // the intent the photo grid of a post builds for its second photo
        Intent intent = new AppImageViewer.IntentBuilder(Arrays.asList(server.baseUrl() + "/p1.png", server.baseUrl() + "/p2.png")).getIntent();
        intent.putExtra("pos", 1).setClass(RuntimeEnvironment.getApplication(), AppImageViewer2.class);
        AppImageViewer2 page = Robolectric.buildActivity(AppImageViewer2.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.imageRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        Screens.waitFor(() -> server.last("/p2.png") != null);
        assertNotNull(server.last("/p2.png"));
    }
}
