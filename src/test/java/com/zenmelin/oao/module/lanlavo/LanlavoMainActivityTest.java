/*
 * Checks that a home start with teenager mode on leads to LanlavoMainActivity, then builds that
 * activity from the started intent and waits for its gallery. The mode is switched on through the
 * task API before the home screen starts. The default time zone is set so that the local hour is
 * noon, and tearDown restores the default zone after Screens.endTest.
 */
package com.zenmelin.oao.module.lanlavo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.lanlavo.body.LanlavoOnBody;
import com.zenmelin.wolf.common.communication.netty.NettyClient;
import com.zenmelin.wolf.common.protocol.ParseRegistryMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import app.net.ApiClient;
import standin.StandInServer;

/** Job A25: with teenager mode on, the home start goes to the teenager main page and its gallery. */
@RunWith(RobolectricTestRunner.class)
public class LanlavoMainActivityTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
        // Passing null makes TimeZone fall back to the system default again, so later tests see
        // the real zone.
        TimeZone.setDefault(null);
    }

    @Test
    public void homeStartWithTheModeOnOpensTheMainPageWithItsGallery() throws Exception {
        Screens.logIn("13800000001");
        // the mode turned on earlier; the device's clock at noon (the time zone in which the hour now is 12), no night lock
        ApiClient.getTaskApi().turnOnLanlavo(new LanlavoOnBody(true, "5903")).blockingFirst();
        // The offset is (24 − UTC hour) mod 24 − 12: at 15:00 UTC it is 9 − 12 = −3, so the zone
        // is GMT-3, where it is 12:00; at 01:00 UTC it is +11.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (24 - System.currentTimeMillis() / 3600000 % 24) % 24 - 12)));
        int logins = server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for a new login validation and an authenticated client before the started activity
        // is looked for.
        Screens.waitFor(() -> server.socket().frames(ParseRegistryMap.CVALIDATE_LOGIN).size() > logins && NettyClient.getInstance().authenticated);
        Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(LanlavoMainActivity.class.getName(), intent.getComponent().getClassName());

        LanlavoMainActivity main = Robolectric.buildActivity(LanlavoMainActivity.class, intent).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The two gallery items come from a GET to the teenager gallery route.
        assertEquals("GET", server.last("/v1/teenager/gallery").method);
    }
}
