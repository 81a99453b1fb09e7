package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.game.story.upload.UserUploadActivity;
import com.zenmelin.oao.module.main.FeedbackActivity;
import com.zenmelin.oao.module.member.MemberActivity;
import com.zenmelin.oao.module.usercenter.ui.UserVisitorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

import java.io.File;
import java.util.ArrayList;

/** Jobs A16, A19: the mine tab of the home screen opens the settings and the feedback screens; its 会员, 我的投稿 and 访客 entries are tapped on a phone-sized screen. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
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
    public void mineTabOpensSettingsAndFeedback() throws Exception {
        // Screens.tab(4) gives the mine tab's fragment, whose host activity is the home screen.
        HomeActivity home = (HomeActivity) Screens.tab(4).requireActivity();
        Screens.waitFor(() -> home.findViewById(R.id.settingView) != null);
        // the rows' titles are drawn dark on the white tab
        ArrayList<View> titles = new ArrayList<>();
        // findViewsWithText collects every view under the row whose text contains 设置, so a count
        // of one means get(0) is the row's only such view, its title.
        home.findViewById(R.id.settingView).findViewsWithText(titles, "设置", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        assertNotEquals(Color.WHITE, ((TextView) titles.get(0)).getCurrentTextColor());

        Screens.click(home.findViewById(R.id.settingView));
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // feedback screen's start.
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Screens.click(home.findViewById(R.id.feedbackView));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a 360x640dp screen the page scrolls each entry above the tab bar, where a tap on its centre opens its screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void entriesAreTappedAboveTheTabBar() throws Exception {
        HomeActivity home = (HomeActivity) Screens.tab(4).requireActivity();
        View vip = home.findViewById(R.id.vipZoneLayout);
        // Waits until the entry is shown and laid out, since a tap position needs its measured
        // height.
        Screens.waitFor(() -> vip.isShown() && vip.getHeight() > 0);
        Screens.show("mine tab", Screens.decor(home), new File("target/shots/mine-tab.png"));
        tapAboveTabBar(home, vip, MemberActivity.class);
        tapAboveTabBar(home, home.findViewById(R.id.uploadScriptView), UserUploadActivity.class);
        tapAboveTabBar(home, home.findViewById(R.id.visitorView), UserVisitorActivity.class);
        Screens.show("mine tab, scrolled", Screens.decor(home), new File("target/shots/mine-tab-scrolled.png"));
    }

    private void tapAboveTabBar(HomeActivity home, View entry, Class<?> opens) throws Exception {
        // getLocationInWindow fills x then y, so bar[1] is the tab bar's top edge in window
        // pixels, the limit passed to tapAbove.
        int[] bar = new int[2];
        home.findViewById(android.R.id.tabs).getLocationInWindow(bar);
        Screens.tapAbove(entry, bar[1]);
        // Checking and consuming each start before the next tap keeps the three entries' screens
        // apart.
        assertEquals(opens.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
