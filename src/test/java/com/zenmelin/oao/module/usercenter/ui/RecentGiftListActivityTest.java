/*
 * Starts the recent gifts screen directly with a user detail that carries only an ID, marked as
 * another user's. It then checks that the screen asked for that user's gift history and that the
 * list shows the two senders with their counts.
 */
package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.UserResponse;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Job M14: the recent gifts a user received (nothing starts the screen: it is started with the extras it reads). */
@RunWith(RobolectricTestRunner.class)
public class RecentGiftListActivityTest {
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
    public void refreshAsksTheUsersRecentGiftsAndListsThem() throws Exception {
        // Only the ID is filled in, which is enough for the screen to request that user's gift
        // history.
        UserResponse.DetailResponse detail = new UserResponse.DetailResponse();
        detail.userDetail = new UserResponse.UserDetail();
        detail.userDetail.id = "20000002";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentGiftListActivity.class)
                .putExtra("user_info", detail).putExtra("is_self", false);
        RecentGiftListActivity activity = Robolectric.buildActivity(RecentGiftListActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.recentGiftRecycle);
        // Waits for both adapter items and both laid-out rows, since texts can only be read from
        // views that exist.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The history is asked for 50 entries.
        assertEquals("50", server.last("/v1/gift/his/20000002").queryParam("count"));
        List<String> texts = Screens.texts(list);
        // On failure, the message prints every text the list showed.
        assertTrue(texts.toString(), texts.contains("汤友一号") && texts.contains("X2") && texts.contains("汤友三号") && texts.contains("X1"));
    }
}
