/*
 * Opens the medal levels page with the same extras the profile's charm medal puts on its intent,
 * using a user detail fetched from the API and edited so the shown value can be checked. It then
 * waits for the charm fragment to list its levels, and checks both the levels request and the
 * value displayed.
 */
package com.zenmelin.oao.module.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.result.UserResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.ApiClient;
import standin.StandInServer;

/** Job M12: the medal levels page as the profile's charm medal opens it. */
@RunWith(RobolectricTestRunner.class)
public class MedalLevelActivityTest {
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
    public void charmMedalShowsTheValueAndTheLevels() throws Exception {
        // blockingFirst waits for the Rx call to return the user detail that goes into the intent.
        UserResponse.DetailResponse detail = ApiClient.getApiService().userDetail("20000002").blockingFirst().data;
        // Set before the detail goes into the intent, so the value shown must come from this
        // extra, here 321.
        detail.getUser().fascination = 321;
        // the extras UserDetailActivityV2 puts on its charm medal click
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MedalLevelActivity.class)
                .putExtra("medalType", "charmMedal").putExtra("medalDetail", detail).putExtra("startIndex", 0);
        MedalLevelActivity activity = Robolectric.buildActivity(MedalLevelActivity.class, intent).setup().get();

        // Waits for the charm medal fragment whose list holds two levels.
        MedalLevelFragment charm = Screens.fragment(activity.getSupportFragmentManager(), MedalLevelFragment.class,
                f -> "charmMedal".equals(f.getArguments().getString("medalType")) && list(f).getAdapter().getItemCount() == 2);
        // The levels are asked for on the charm medal's path.
        assertNotNull(server.last("/medal/levelV2/fascin"));
        assertEquals("321", ((TextView) charm.getView().findViewById(R.id.tv_medal_value)).getText().toString());
    }

    /**
     * Throws a NullPointerException if the fragment has no view yet.
     */
    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycle_medal);
    }
}
