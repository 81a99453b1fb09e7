package com.zenmelin.oao.module.rank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.data.SimpleUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Recorded;
import standin.StandInServer;

/** Job P20: the gifts ranking of a post, opened from the post's detail, and its send-flower button. */
@RunWith(RobolectricTestRunner.class)
public class DynamicGiftActivityTest {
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
    public void postGiftsListsTheSendersAndSendFlowerOpensTheGiftPanel() throws Exception {
        // the extras the post detail's gift row passes (OpenDynamicGiftListener)
        AppCompatActivity detail = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DynamicGiftActivity.Launcher.start(detail, new SimpleUser("20000002", "汤友二号", "", 2), "p100");
        Intent started = shadowOf(detail).getNextStartedActivity();
        DynamicGiftActivity screen = Robolectric.buildActivity(DynamicGiftActivity.class, started).setup().get();

        RecyclerView list = screen.findViewById(R.id.rankRecycleView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        Recorded asked = server.last("/v1/social/gift/");
        assertEquals("/v1/social/gift/p100", asked.path);
        assertEquals("100", asked.queryParam("count"));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertTrue(Screens.texts(list).toString(), Screens.texts(list).contains("汤友五号"));

        // my row's action sends flowers to the post's author
        Screens.click(screen.findViewById(R.id.myRankView).findViewById(R.id.btnAction));
        Screens.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dynamic_gift_select_fragment") != null);
    }
}
