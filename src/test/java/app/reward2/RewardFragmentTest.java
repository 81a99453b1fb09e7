package app.reward2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivityTest;
import com.zenmelin.oao.module.reward.RewardUserListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import standin.Recorded;
import standin.StandInServer;

/** Job P21: the tip sheet of a story's author at a round's result shows the gifts with their prices and this month's tippers, sends the preselected gift, and counts and lists the tip. */
@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /**
     * From the launcher, a round in room 100001 ends; 打赏 at its result opens the tip sheet of the story's author (汤友二号):
     * its gifts and his 4 tippers of this month. The preselected 玫瑰X1 is sent to him and kept: the sheet opened again
     * counts 5, and its tipper list ranks 汤友一号 (the user) fifth with 1 gift.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTipAtARoundsResultIsSentCountedAndListed() throws Exception {
        ScriptGameResultActivity result = ScriptGameResultActivityTest.roundResult(server, "13800000001");

        RewardFragment sheet = openSheet(result, null);
        RecyclerView gifts = sheet.getView().findViewById(R.id.recyclerView);
        assertEquals("等4人本月打赏了作者", ((TextView) sheet.getView().findViewById(R.id.reward_text)).getText().toString());
        assertEquals("3", server.last("/v1/giftReward/top/20000002").queryParam("count"));
        Screens.waitFor(() -> gifts.getAdapter().getItemCount() == 2 && Screens.texts(gifts).contains("10海龟币"));
        // the first gift is preselected and sent to the author
        Screens.click(sheet.getView().findViewById(R.id.btn_reward));
        Screens.waitFor(() -> "/v1/gift".equals(server.last("/v1/gift").path));
        Recorded sent = server.last("/v1/gift");
        assertTrue(sent.body, sent.body.contains("20000002") && sent.body.contains("\"giftId\":\"20001\""));

        // the tip is kept: the sheet counts its sender, and its list ranks him by the gifts tipped
        RewardFragment again = openSheet(result, sheet);
        assertEquals("等5人本月打赏了作者", ((TextView) again.getView().findViewById(R.id.reward_text)).getText().toString());
        Screens.click(again.getView().findViewById(R.id.reward_rank_view));
        RewardUserListActivity list = Robolectric.buildActivity(RewardUserListActivity.class, shadowOf(result).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = list.findViewById(R.id.recycle_rank);
        Screens.waitFor(() -> rows.getAdapter().getItemCount() == 2 && !rows.isLayoutRequested());
        Screens.show("tippers", Screens.decor(list), new File("target/screens/p21-tippers.png"));
        assertEquals(java.util.Arrays.asList("4", "汤友五号", "50", "5", "汤友一号", "1"), Screens.texts(rows));
    }

    /** 打赏 on the result, then the tip sheet it opens (another than the one before), once its tippers are shown. */
    private static RewardFragment openSheet(ScriptGameResultActivity result, RewardFragment before) throws InterruptedException {
        Screens.click(result.findViewById(R.id.reward));
        RewardFragment sheet = Screens.fragment(result.getSupportFragmentManager(), RewardFragment.class, f -> f != before);
        Screens.waitFor(() -> ((TextView) sheet.getView().findViewById(R.id.reward_text)).getText().length() > 0);
        return sheet;
    }
}
