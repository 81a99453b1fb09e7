package app.reward2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;
import com.zenmelin.oao.module.gifts.data.SendGiftScene;
import com.zenmelin.oao.module.gifts.data.ShowGiftScene;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.avatar.MetaDataManager;
import standin.Recorded;
import standin.StandInServer;

/** Job P21: the tip sheet of a story's author shows the gifts with their prices and this month's tippers, and sends the preselected gift. */
@RunWith(RobolectricTestRunner.class)
public class RewardFragmentTest {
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
    public void sheetShowsGiftsAndTippersAndSendsThePreselectedGiftToTheAuthor() throws Exception {
        // the gift metas the launcher fetches at start; then as the story detail's reward button opens it
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardFragment sheet = RewardFragment.Factory.newInstance(ShowGiftScene.All, SendGiftScene.PLAYED_REWARD,
                new SimpleUser("20000002", "汤友二号", "", 0));
        sheet.show(host.getSupportFragmentManager(), "reward_script_user");
        Screens.waitFor(() -> sheet.getView() != null);

        RecyclerView gifts = sheet.getView().findViewById(R.id.recyclerView);
        TextView tippers = sheet.getView().findViewById(R.id.reward_text);
        Screens.waitFor(() -> gifts.getAdapter().getItemCount() == 2 && tippers.getText().length() > 0);
        assertEquals("等4人本月打赏了作者", tippers.getText().toString());
        assertEquals("3", server.last("/v1/giftReward/top/20000002").queryParam("count"));
        Screens.waitFor(() -> Screens.texts(gifts).contains("10海龟币"));

        // the first gift is preselected and sent to the author
        Screens.click(sheet.getView().findViewById(R.id.btn_reward));
        Screens.waitFor(() -> "/v1/gift".equals(server.last("/v1/gift").path));
        Recorded sent = server.last("/v1/gift");
        assertTrue(sent.body, sent.body.contains("20000002") && sent.body.contains("\"giftId\":\"20001\""));
    }
}
