package com.zenmelin.oao.module.home.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.LoginRepository;
import app.net.ApiClient;
import standin.StandInServer;

/** Job G1: the question bank's tabs and its "want to play" list, where a story is unmarked. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        // What a phone login stores (LoginRepository's own result handling).
        String code = ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", "13800000001")).blockingFirst().data;
        new LoginRepository().startPhoneLogin("13800000001", code).blockingFirst();
        server.clearRequests();
    }

    @Test
    public void wantTabListsMarkedStoriesAndTheWantButtonUnmarksOne() throws Exception {
        server.setData("/v1/oaoWanted/all", JsonParser.parseString(
                "[{\"id\":901,\"title\":\"午夜电梯\",\"question\":\"电梯为何停在13楼\",\"owner\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\"}}]"));
        server.setData("/v1/oaoWanted/901", JsonParser.parseString("0"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuestionFragment fragment = new QuestionFragment(); // as HomeFragment adds its "题库" page
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        Screens.waitFor(() -> fragment.getViewPager().getAdapter() != null);
        String tabs = String.join("|", Screens.texts(fragment.getView().findViewById(R.id.tabLayout)));
        assertTrue(tabs, tabs.contains("活动专题") && tabs.contains("想玩"));

        fragment.getViewPager().setCurrentItem(fragment.indexOfTab("想玩"));
        Screens.waitFor(() -> String.join("|", Screens.texts(fragment.getView())).contains("午夜电梯"));
        RecyclerView list = findWantList(fragment.getView());
        View row = list.getChildAt(0);
        row.findViewById(R.id.want).performClick();
        Screens.waitFor(() -> server.last("/v1/oaoWanted/901") != null);
        assertEquals("POST", server.last("/v1/oaoWanted/901").method);
        assertEquals("wanted=0", server.last("/v1/oaoWanted/901").body);
    }

    private static RecyclerView findWantList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0
                && ((RecyclerView) v).getChildAt(0).findViewById(R.id.want) != null) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findWantList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
