package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M14: the gift wall rank, opened with the wall id as the gift wall's rank button opens it. */
@RunWith(RobolectricTestRunner.class)
public class WallGiftAtlasRankActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void end() throws Exception {
        Screens.endTest();
    }

    @Test
    public void rankOfTheWallIsListedWithTheOwnPlace() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallGiftAtlasRankActivity.class).putExtra("EXTRA_ID", 7);
        WallGiftAtlasRankActivity activity = Robolectric.buildActivity(WallGiftAtlasRankActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        assertEquals("7", server.last("/v2/giftWall/topRanks").queryParam("actId"));
        String shown = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(shown, shown.contains("汤友二号") && shown.contains("未上榜"));
    }
}
