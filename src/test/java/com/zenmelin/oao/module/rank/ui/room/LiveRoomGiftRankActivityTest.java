package com.zenmelin.oao.module.rank.ui.room;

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
import com.zenmelin.oao.module.basic.SimpleWebActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.util.LinkType;
import com.zenmelin.oao.util.RichTextLinks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import standin.StandInServer;

/** Job L14: the room gift rank opened from a link shows the weekly star gifts and each gift's ranking, its rows readable; its title bar opens the board's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LiveRoomGiftRankActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void linkOpensTheStarBoardAndAGiftChipShowsThatGiftsRanking() throws Exception {
        HomeActivity home = Screens.home();
        RichTextLinks.Companion.handleLink(new RichTextLinks.Link(LinkType.GIFT_TOP_RANK, Collections.emptyMap(), "app://gift_top_rank"));
        Intent started = shadowOf(home).getNextStartedActivity();
        LiveRoomGiftRankActivity board = Robolectric.buildActivity(LiveRoomGiftRankActivity.class, started).setup().get();

        // first page: the contribution board, its first gift chosen and its ranking listed
        Screens.waitFor(() -> server.last("/v1/top/star/contrib") != null);
        LiveRoomGiftRankListFragment page = Screens.fragment(board.getSupportFragmentManager(), LiveRoomGiftRankListFragment.class);
        ViewGroup chips = page.getView().findViewById(R.id.giftsLayout);
        Screens.waitFor(() -> chips.getChildCount() == 2);
        TextView gift = page.getView().findViewById(R.id.giftView);
        assertEquals("周星礼物：星光棒", gift.getText().toString());
        RecyclerView list = page.getView().findViewById(R.id.recycle_rank);
        Screens.waitFor(() -> page.getCurrentRankData() != null);
        assertEquals("汤友二号", page.getCurrentRankData().getItems().get(0).getNickname());
        // rank 1 (520, on the striped ground), rank 2 (on the page's ground), the user's own row and last week's tops read
        Screens.waitFor(() -> list.getChildCount() == 2 && Screens.withText(list, "520") != null);
        Screens.show("room gift rank", Screens.decor(board), new File("target/screens/l14-room-gift-rank.png"));
        for (View row : new View[]{list.getChildAt(0), list.getChildAt(1), page.getView().findViewById(R.id.myRankView),
                page.getView().findViewById(R.id.top_last_view)}) Screens.readable(row);
        // last week's tops, 汤友二号 (880) and 汤友五号 (660), stand side by side within the screen, each card showing only its name and score, whole
        ViewGroup tops = page.getView().findViewById(R.id.top_last_view);
        int[] first = new int[2], second = new int[2];
        tops.getChildAt(0).getLocationInWindow(first);
        tops.getChildAt(1).getLocationInWindow(second);
        assertTrue(first[0] >= 0 && first[0] + tops.getChildAt(0).getWidth() <= second[0]
                && second[0] + tops.getChildAt(1).getWidth() <= Screens.decor(board).getWidth());
        String[][] shown = {{"汤友二号", "880"}, {"汤友五号", "660"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(Arrays.asList(shown[i]), Screens.texts(tops.getChildAt(i)));
            for (String text : shown[i]) {
                View v = Screens.withText(tops.getChildAt(i), text);
                android.graphics.Rect seen = new android.graphics.Rect();
                assertTrue(text, v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight());
            }
        }

        // a tap on the second chip lists that gift's ranking
        Screens.click(chips.getChildAt(1));
        Screens.waitFor(() -> "周星礼物：玫瑰花".equals(gift.getText().toString()));
        assertEquals("汤友三号", page.getCurrentRankData().getItems().get(0).getNickname());
        assertEquals(2, list.getAdapter().getItemCount());

        // the board's rule link shows the title bar's rules item, which opens it
        View rules = board.getTitleBar().getEndLayout().getChildAt(0);
        assertEquals(View.VISIBLE, rules.getVisibility());
        Screens.click(rules);
        Intent rulePage = shadowOf(board).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), rulePage.getComponent().getClassName());
        assertEquals("https://example.invalid/star-rules", rulePage.getStringExtra("url"));
    }
}
