package app.home.presenter;

import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.lucky.manager.LuckyLottery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Job A12: home's start reads the lucky wheel's resources: the gacha package kept, the gacha icon drawn on the wheel entry. */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    @Test
    public void homeStartReadsTheGachaResources() throws Exception {
        LuckyLottery.gachaPackage = null;
        Screens.home();
        Screens.waitFor(() -> "gacha_standin".equals(LuckyLottery.gachaPackage) && server.last("/static/gacha_icon.png") != null);
    }
}
