package app.live.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torreria.uix.hsgl.HorizontalScrollableGridLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Live;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.avatar.MetaDataManager;
import standin.Reply;
import standin.StandInServer;

/** Job L12: the user card's gift panel, on its coupon page, sends a gift coupon (in its own JVM: the gift list cache). */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomGiftCouponTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logIn() throws Exception {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    @After
    public void logOut() throws Exception {
        Screens.endTest();
    }

    /** On the coupon page the first coupon is chosen; sending it asks for its gift as a coupon send (giftCat 2). */
    @Test
    public void couponPageSendsTheCouponsGift() throws Exception {
        // the coupons answer once the coupon page's grid is there (a list that comes before it is dropped, as the gift list's)
        CountDownLatch couponGrid = new CountDownLatch(1);
        server.route("GET", "/v1/gift/coupon", c -> {
            couponGrid.await();
            return Reply.ok(com.google.gson.JsonParser.parseString("[{\"giftId\": \"20004\", \"metaId\": \"30002\", \"amount\": 2}]"));
        });
        View panel;
        try {
            panel = BaseLiveRoomPresenterTest.presentFromCard(BaseLiveRoomPresenterTest.roomWithSeatedUser());
            ((ViewPager) panel.findViewById(R.id.giftViewPager)).setCurrentItem(1);
            Screens.waitFor(() -> panel.findViewById(R.id.coupon_gridLayout) != null);
        } finally {
            couponGrid.countDown();
        }
        // the coupon page lists the coupons of /v1/gift/coupon; the first is selected
        Screens.waitFor(() -> ((HorizontalScrollableGridLayout) panel.findViewById(R.id.coupon_gridLayout)).getRecyclerView().getChildCount() > 0);
        Item.CGiftGive give = BaseLiveRoomPresenterTest.sent(panel);
        assertEquals("20000002", give.getReceiveIds(0));
        assertEquals("20004", give.getGiftId());
        assertEquals(2, give.getGiftCat());
    }
}
