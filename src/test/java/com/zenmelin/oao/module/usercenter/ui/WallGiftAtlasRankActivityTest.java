package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.StandInServer;

/** Job M14: the gift wall rank, opened with the wall id as the gift wall's rank button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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

    /**
     * From the launcher: 我的, the own profile, its gift row, the wall's rank button. The scores (gold for ranks 1-3,
     * white below) and the rows' other texts are readable on the ground they are drawn on, in the list and the own row.
     */
    @Test
    public void fromTheLauncherTheRanksScoresAreReadable() throws Exception {
        UserDetailActivityV2 detail = Screens.ownProfile();
        UserInfoFragment info = Screens.fragment(detail.getSupportFragmentManager(), UserInfoFragment.class, f -> f.getUserDetail() != null);
        Screens.click(info.requireView().findViewById(R.id.recent_gift_layout));
        WallGiftListActivity wall = Robolectric.buildActivity(WallGiftListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        ViewGroup end = wall.findViewById(R.id.title_end_layout);
        Screens.waitFor(() -> end.getChildCount() > 1 && end.getChildAt(1).isShown()); // shown once the wall is loaded
        Screens.click(end.getChildAt(1));
        WallGiftAtlasRankActivity rank = Robolectric.buildActivity(WallGiftAtlasRankActivity.class, shadowOf(wall).getNextStartedActivity()).setup().visible().get();

        RecyclerView list = rank.findViewById(R.id.recyclerView);
        ViewGroup self = rank.findViewById(R.id.selfLayout);
        Screens.waitFor(() -> list.getChildCount() > 0 && self.getChildCount() > 0 && Screens.withText(self, "未上榜") != null);
        TextView first = list.getChildAt(0).findViewById(R.id.scoreView), own = self.findViewById(R.id.scoreView);
        list.scrollBy(0, list.getChildAt(0).getBottom() - list.getHeight()); // as a finger would, to the first row's score
        Screens.waitFor(() -> true);
        Screens.show("gift wall rank", Screens.decor(rank), new File("target/screens/m14-wall-rank.png"));
        assertEquals(0xFFF8E155, first.getCurrentTextColor()); // rank 1
        assertEquals(0xFFFFFFFF, own.getCurrentTextColor()); // off the board
        for (View row : new View[]{list.getChildAt(0), self.getChildAt(0)}) Screens.readable(row);
    }
}
