package com.zenmelin.oao.module.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.signin.view.SignInRewardItemView;
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.bag.UserBagManager;
import app.dialog5.AppNoticeDialog;
import standin.StandInServer;

/** Job A26: home, opened from the launcher, shows the daily sign-in reward dialog, which lists the seven days and claims the reached one. */
@RunWith(RobolectricTestRunner.class)
public class SignInRewardDialogTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        server.clearRequests();
    }

    /** The text of the app's latest toast (ToastUtil puts it in its own view). */
    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Home from the launcher, which asks whether a sign-in reward waits and shows the dialog when one does. */
    private SignInRewardDialog open() throws Exception {
        Screens.launcherHome();
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof SignInRewardDialog));
        SignInRewardDialog dialog = (SignInRewardDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SignInRewardDialog).findFirst().get();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 7);
        return dialog;
    }

    /** Whether the view shows its prize's icon (the loader's placeholder is a plain colour). */
    private static boolean drawn(android.widget.ImageView icon) {
        return icon.getDrawable() != null && !(icon.getDrawable() instanceof android.graphics.drawable.ColorDrawable);
    }

    /** Clicks once past the app's click throttles (they count SystemClock time). */
    private static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void claimGrantsTheRewardAndShowsIt() throws Exception {
        SignInRewardDialog dialog = open();
        // the week's tiles draw their prizes' icons, the coins' days too (day 5, in view before and after the list scrolls to day 3)
        RecyclerView days = dialog.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> days.findViewHolderForAdapterPosition(4) != null
                && drawn(((SignInRewardItemView) days.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.signView)).iconView));
        Screens.show("sign-in week", dialog.getWindow().getDecorView(), new java.io.File("target/screens/a26-signin-week.png"));
        click(dialog.findViewById(R.id.btnSureView));
        Screens.waitFor(() -> !dialog.isShowing());
        assertNotNull(server.last("/v1/loginActivity/receiveV2"));
        // the coin balance the answer carries
        assertEquals(1050, UserBagManager.INSTANCE.getBagData().getCoin());
        // home's notice, shown first from the queue, is closed with Back; then the prize shows, named
        // (the notice may have shown before the sign-in dialog, so it isn't always the latest)
        Screens.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && (d instanceof AppNoticeDialog || d instanceof CommonGoodsDetailDialog)));
        ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d instanceof AppNoticeDialog).findFirst().ifPresent(d -> d.onBackPressed());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView prizes = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        Screens.waitFor(() -> prizes.getChildCount() == 1 && drawn(prizes.getChildAt(0).findViewById(R.id.imageView)));
        String prize = String.join("|", Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Screens.show("sign-in prize", ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.io.File("target/screens/a26-signin-prize.png"));
        assertTrue(prize, prize.contains("海龟币") && prize.contains("x50"));
    }

    @Test
    public void claimWithNothingGrantedSaysAlreadyTaken() throws Exception {
        // the brief still says a reward waits (the stand-in keeps an earlier claim), the claim grants nothing
        server.setData("/v1/loginActivity/brief", new JsonPrimitive(true));
        server.setData("/v1/loginActivity/receiveV2", JsonParser.parseString("{\"reward\":[],\"vipReward\":[]}"));
        SignInRewardDialog dialog = open();
        click(dialog.findViewById(R.id.btnSureView));
        Screens.waitFor(() -> !dialog.isShowing());
        assertEquals("今天已经领取过了哦~", toast());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog));
    }
}
