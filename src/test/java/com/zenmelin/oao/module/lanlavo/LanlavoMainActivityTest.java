package com.zenmelin.oao.module.lanlavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job A25: with teenager mode on, the home start goes to the teenager main page and its gallery. */
@RunWith(RobolectricTestRunner.class)
public class LanlavoMainActivityTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() {
        UserSession.getInstance().clear();
    }

    @Test
    public void homeStartWithTheModeOnOpensTheMainPageWithItsGallery() throws Exception {
        Screens.logIn("13800000001");
        // a night-off time far ahead keeps the night lock away at any hour
        server.setData("/v1/teenager", JsonParser.parseString("{\"open\":true,\"teeSwitch\":true,\"nightOffTs\":2000000000}"));
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LanlavoMainActivity.class.getName(), intent.getComponent().getClassName());

        LanlavoMainActivity main = Robolectric.buildActivity(LanlavoMainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("GET", server.last("/v1/teenager/gallery").method);
    }
}
