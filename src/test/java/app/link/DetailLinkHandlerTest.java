package app.link;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.util2.LinkRouter;
import standin.StandInServer;

/** Job A10: a room link waits until the home screen has validated the session, then the room is searched. */
@RunWith(RobolectricTestRunner.class)
public class DetailLinkHandlerTest {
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
    public void roomLinkIsSearchedOnceHomeIsValidated() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("roomNo", "654321");
        // the link SDK reports the link's path and query
        LinkRouter.INSTANCE.getUmLinkListener().onLink("/app/detail", params);
        Screens.home();
        Screens.waitFor(() -> server.last("/v1/rooms/searchRoom") != null);
        JsonObject body = server.last("/v1/rooms/searchRoom").json().getAsJsonObject();
        assertEquals("654321", body.get("roomNo").getAsString());
    }
}
