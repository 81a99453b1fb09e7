package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.account2.LoginRepository;
import app.net.ApiClient;
import app.story.RoomListFragment;
import standin.StandInServer;

/** Job A12: the home tab's room list, and joining a room from it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final StandInServer server = Screens.server();

    /** What a phone login does: the SMS code, then LoginRepository stores token, user and gateway. */
    @Before
    public void logIn() {
        String phone = "13800000001";
        ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst();
        new LoginRepository().startPhoneLogin(phone, server.smsCode()).blockingFirst();
        server.clearRequests();
    }

    /** A new process for the next test: Glide lets AppController set its view tag only before the first request. */
    @org.junit.After
    public void freshGlideTag() throws Exception {
        java.lang.reflect.Field used = com.bumptech.glide.request.target.ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    @Test
    public void textRoomsAreListedAndTappingOneSearchesThatRoom() throws Exception {
        server.setData("/v1/oaoRoom/listV2", JsonParser.parseString("{\"hasNext\":false,\"items\":[{\"roomNo\":\"300123\","
                + "\"roomType\":1,\"state\":1,\"onlineNum\":3,\"maxUserCount\":8,"
                + "\"userBrief\":{\"id\":\"20000002\",\"nickname\":\"汤友二号\",\"sex\":1},"
                + "\"oaoScript\":{\"id\":\"77\",\"title\":\"消失的灯塔\",\"question\":\"灯塔为什么熄灭了？\",\"difficulty\":\"2\"}}]}"));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
                try { Screens.waitFor(() -> String.join("|", Screens.texts(Screens.decor(activity))).contains("消失的灯塔")); } catch (AssertionError e) { HomeFragment h = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("Tab1"); System.out.println("DBG " + h + " " + (h == null ? null : h.getChildFragmentManager().getFragments())); for (androidx.fragment.app.Fragment f : h.getChildFragmentManager().getFragments()) System.out.println("DBG hint " + f.getUserVisibleHint() + " view " + f.getView()); throw e; }
        assertEquals("1", server.last("/v1/oaoRoom/listV2").queryParam("mType"));

        Screens.waitFor(() -> NettyClient.getInstance().authenticated);
        RecyclerView list = roomList(activity);
        View row = list.getLayoutManager().findViewByPosition(0);
        row.performClick();
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        assertEquals("300123", server.last("/v1/rooms/searchRoom").json().getAsJsonObject().get("roomNo").getAsString());
    }

    private static RecyclerView roomList(HomeActivity activity) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("Tab1");
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof RoomListFragment && f.getView() != null) return ((RoomListFragment) f).recyclerView;
        }
        throw new AssertionError("no room list");
    }
}
