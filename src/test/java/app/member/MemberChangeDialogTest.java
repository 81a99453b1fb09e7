package app.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.module.member.MemberActivity;
import com.zenmelin.wolf.common.protocol.Home;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Job P11: the gateway's membership level change reaching home shows its notice, whose button opens the member area.
 * Its texts, and those of the other screens on a drawable named for its colour, are written for that dark ground.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberChangeDialogTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void levelUpPushShowsTheNoticeAndOpensTheMemberArea() throws Exception {
        HomeActivity home = Screens.launcherHome();
        server.clearRequests();
        server.socket().push(5118, 0, Home.SVipLevelChange.newBuilder().setOldLevel(2).setNewLevel(3).setChange(true).build());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MemberChangeDialog);
        MemberChangeDialog dialog = (MemberChangeDialog) ShadowDialog.getLatestDialog();
        Screens.waitFor(() -> dialog.getRootView().getHeight() > 0);
        Screens.show("member change", dialog.getWindow().getDecorView(), new File("target/screens/member-change.png"));
        TextView tips = (TextView) Screens.withText(dialog.getRootView(), "恭喜你！升级至VIP3！\n具体解锁权限可前往会员专区查看");
        // the gold line and the white one, and the title, read on the dialog's own ground
        ColorDrawable ground = new ColorDrawable(fill(dialog.getRootView().getBackground(), 0));
        for (ForegroundColorSpan span : ((Spanned) tips.getText()).getSpans(0, tips.length(), ForegroundColorSpan.class)) {
            assertTrue(Integer.toHexString(span.getForegroundColor()), Screens.contrast(span.getForegroundColor(), ground) >= 4.5);
        }
        assertTrue(Screens.contrast(dialog.getTitleView().getCurrentTextColor(), ground) >= 4.5);
        // the cached membership is reloaded
        Screens.waitFor(() -> server.last("/v1/vip/user") != null);

        Screens.click(dialog.findViewById(R.id.alert_btn_ok));
        assertEquals(MemberActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Each bg_<rrggbb>_… drawable is filled with that colour (a gradient bg_<from>_to_<to>_… runs between the two). */
    @Test
    public void drawablesNamedForAColourAreFilledWithIt() throws Exception {
        Pattern named = Pattern.compile("bg_([0-9a-f]{6})_(?:to_([0-9a-f]{6})_)?.*");
        int checked = 0;
        for (String file : new File("src/main/res/drawable").list()) {
            String name = file.replace(".xml", "");
            Matcher m = named.matcher(name);
            if (!m.matches()) continue;
            GradientDrawable drawable = (GradientDrawable) RuntimeEnvironment.getApplication().getDrawable(R.drawable.class.getField(name).getInt(null));
            assertEquals(name, 0xFF000000 | Integer.parseInt(m.group(1), 16), fill(drawable, 0));
            if (m.group(2) != null) assertEquals(name, 0xFF000000 | Integer.parseInt(m.group(2), 16), fill(drawable, 1));
            checked++;
        }
        assertEquals(16, checked);
    }

    /** A shape's solid colour, or the given colour of its gradient. */
    private static int fill(android.graphics.drawable.Drawable shape, int index) {
        GradientDrawable g = (GradientDrawable) shape;
        return g.getColors() != null ? g.getColors()[index] : g.getColor().getDefaultColor();
    }
}
