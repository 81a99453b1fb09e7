package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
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
        server.setData("/v2/giftWall/topRanks", JsonParser.parseString("{\"rank\":{\"id\":\"20000001\",\"nickname\":\"汤友一号\",\"score\":5,\"rank\":0,\"level\":1},"
                + "\"items\":[{\"id\":\"20000002\",\"nickname\":\"汤友二号\",\"score\":90,\"rank\":1,\"level\":3},"
                + "{\"id\":\"20000003\",\"nickname\":\"汤友三号\",\"score\":60,\"rank\":2,\"level\":2}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallGiftAtlasRankActivity.class).putExtra("EXTRA_ID", 7);
        WallGiftAtlasRankActivity activity = Robolectric.buildActivity(WallGiftAtlasRankActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        assertEquals("7", server.last("/v2/giftWall/topRanks").queryParam("actId"));
        String shown = String.join("|", Screens.texts(Screens.decor(activity)));
        assertTrue(shown, shown.contains("汤友二号") && shown.contains("未上榜"));
    }
}
