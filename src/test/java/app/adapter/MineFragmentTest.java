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
import com.zenmelin.oao.module.main.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import java.util.ArrayList;

/** Jobs A16, A19: the mine tab of the home screen opens the settings and the feedback screens. */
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
        HomeActivity home = (HomeActivity) Screens.tab(4).requireActivity();
        Screens.waitFor(() -> home.findViewById(R.id.settingView) != null);
        // the rows' titles are drawn dark on the white tab
        ArrayList<View> titles = new ArrayList<>();
        home.findViewById(R.id.settingView).findViewsWithText(titles, "设置", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, titles.size());
        assertNotEquals(Color.WHITE, ((TextView) titles.get(0)).getCurrentTextColor());

        Screens.click(home.findViewById(R.id.settingView));
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        Screens.click(home.findViewById(R.id.feedbackView));
        assertEquals(FeedbackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
