/*
 * Checks two gateway pushes that raise overlays on home: a gift broadcast and a game invite. For
 * the broadcast, a hierarchy listener on the content view records each notification layer as it is
 * added, because the layer is removed after it scrolls by. It lays the window out and saves a
 * screenshot at that moment. Later checks then use the recorded text and views. For the invite,
 * the clock is moved forward before home is built, and the popup is read from the head of
 * NoticeManager's current items.
 */
package app.home.events;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.widget.notification.ServerNotificationLayer;
import com.zenmelin.wolf.common.protocol.Broadcast;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import android.widget.PopupWindow;
import app.notice.NoticeManager;

import standin.StandInServer;

/** Job M34: a server-wide broadcast and a game invite pushed by the gateway pop up on home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeEventHandlerTest {
    /**
     * Shared server used to push gateway frames; neither test reads HTTP requests from it.
     */
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        // There is no @Before login: the first test goes through the launcher, and the second logs
        // in itself.
        Screens.endTest();
    }

    @Test
    public void giftBroadcastShowsItsNoticeOnHome() throws Exception {
        HomeActivity home = Screens.launcherHome();
        ViewGroup content = home.findViewById(android.R.id.content);
        // the notice is removed again once it has scrolled by, so it is kept as it is added
        java.util.List<String> shown = new java.util.ArrayList<>();
        java.util.List<ServerNotificationLayer> layers = new java.util.ArrayList<>();
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) {
                // Only notification layers are recorded; any other child added to content is
                // ignored.
                if (child instanceof ServerNotificationLayer) {
                    // The texts are joined with "|" so one contains() check can look for several
                    // names in a single string.
                    shown.add(String.join("|", Screens.texts(child)));
                    layers.add((ServerNotificationLayer) child);
                    // it scrolls by within one step of the test's clock: laid out and drawn over home as it is added
                    View root = parent.getRootView();
                    // Exact specs at the root's current size, then a layout at the origin, give bg
                    // and gb_ct real bounds; the bounds assertions below depend on this layout
                    // done inside the listener.
                    root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, root.getWidth(), root.getHeight());
                    try {
                        // Screens.show throws a checked exception, which the listener method
                        // cannot declare, so it is rethrown unchecked.
                        Screens.show("home with a gift broadcast", root, new java.io.File("target/screens/home-gift-broadcast.png"));
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        // The giver and receiver nicknames set here are the names the text, bounds and contrast
        // checks look for.
        server.socket().push(5110, 0, Home.SBroadcast.newBuilder().setType(Defined.BroadcastType.GIVE_GIFT)
                .setGiveGift(Broadcast.GiveGift.newBuilder().setRevRange(0).setGiftId("1").setAmount(520)
                        .setGiver(Defined.PlayerBrief.newBuilder().setUserId("20000002").setNickName("汤友二号"))
                        .setReceiver(Defined.PlayerBrief.newBuilder().setUserId("20000003").setNickName("汤友三号"))).build());
        // Returns once the listener has fired for the first notification layer.
        Screens.waitFor(() -> !shown.isEmpty());
        String text = shown.get(0);
        assertTrue(text, text.contains("汤友二号") && text.contains("赠送") && text.contains("汤友三号"));
        // the renderer's background lies behind the whole notice, and the names read on it
        ImageView bg = layers.get(0).findViewById(R.id.gb_bg);
        View notice = layers.get(0).findViewById(R.id.gb_ct);
        ViewGroup frame = (ViewGroup) bg.getParent();
        // The two views share one parent, and bg has the lower child index, so bg is drawn first;
        // its edges must enclose the notice's, and a zero-height notice fails.
        assertTrue(notice.getParent() == frame && frame.indexOfChild(bg) < frame.indexOfChild(notice) && notice.getHeight() > 0
                && bg.getLeft() <= notice.getLeft() && bg.getTop() <= notice.getTop() && bg.getRight() >= notice.getRight() && bg.getBottom() >= notice.getBottom());
        for (String name : new String[] {"汤友二号", "汤友三号"}) {
            // The ratio is worked out between each name's text colour and the background drawable,
            // and is put into the failure message.
            double ratio = Screens.contrast(((TextView) Screens.withText(notice, name)).getCurrentTextColor(), bg.getDrawable());
            assertTrue(name + ": " + ratio, ratio >= 4.5);
        }
    }

    @Test
    public void gameInviteShowsItsPopupOnHome() throws Exception {
        // a device up longer than the invites' 15 s spacing
        Screens.logIn("13800000001");
        // Moved forward before home is created, so the clock is already 20 s in when the invite
        // arrives, which is past the 15 s spacing.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        Screens.home();
        server.socket().push(5101, 0, Home.SInviteMsg.newBuilder().setUserId("20000002").setNickname("汤友二号")
                .setContent("来玩一局").setGameType(Defined.GameType.LIVE).setRoomNo("123456").build());
        // Waits for the pushed invite to show up as an item in NoticeManager.
        Screens.waitFor(() -> !NoticeManager.INSTANCE.getCurrentItems().isEmpty());
        // peek reads the head item without removing it, so the popup stays tracked by the manager.
        PopupWindow popup = NoticeManager.INSTANCE.getCurrentItems().peek().getLayer();
        assertTrue(popup.isShowing());
        String text = String.join("|", Screens.texts(popup.getContentView()));
        assertTrue(text, text.contains("汤友二号"));
    }
}
