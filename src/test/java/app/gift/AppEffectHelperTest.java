package app.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.gifts.SaluteGiftView;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.avatar.MetaDataManager;
import standin.StandInServer;

/** Job L13: a gift received in a room flies its salute effect, showing the gift prop's icon, over the room; it leaves when its animation ends. */
@RunWith(RobolectricTestRunner.class)
public class AppEffectHelperTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    private static SaluteGiftView salute(ViewGroup overlay) {
        for (int i = 0; i < overlay.getChildCount(); i++) {
            View child = overlay.getChildAt(i);
            if (child instanceof SaluteGiftView) return (SaluteGiftView) child;
        }
        return null;
    }

    @Test
    public void receivedGiftFliesItsSaluteOverTheRoomUntilItEnds() throws Exception {
        // the gift metadata the launcher fetches at start; the rose has the salute effect (type 2)
        JsonArray gifts = server.loadJson("meta_gifts.json").getAsJsonArray();
        ((JsonObject) gifts.get(0)).addProperty("effectType", 2);
        server.setData("/v1/meta/gift", gifts);
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        HomeActivity home = Screens.enterLiveRoom("123456");
        LiveMainActivity room = Robolectric.buildActivity(LiveMainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        server.socket().push(7102, 0, Item.SGiftReceive.newBuilder().setRoomNo("123456").setGiftId("20001").setGiftNum(1)
                .setGiverId("20000002").setGiverNick("汤友二号").setReceiveId("20000003").setReceiveNick("汤友三号").build());
        ViewGroup overlay = room.gameOverlay.getAnchorView();
        // the room's animations run one frame per looper task: stepped until the salute is up
        long end = System.currentTimeMillis() + 15000;
        while (salute(overlay) == null && System.currentTimeMillis() < end) {
            if (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            else Thread.sleep(20);
        }
        SaluteGiftView sgv = salute(overlay);
        assertEquals(1, sgv.getMultiplier());
        // rise, fade and drop take 2.8 s
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.waitFor(() -> salute(overlay) == null);
        // the gift's prop (its fileUrl, a zip) is unpacked and its "icon" file decoded into the salute
        Screens.waitFor(() -> sgv.getDrawable() instanceof BitmapDrawable);
        assertEquals(0xFF000000 | ("20001".hashCode() & 0xFFFFFF), ((BitmapDrawable) sgv.getDrawable()).getBitmap().getPixel(0, 0));
    }
}
