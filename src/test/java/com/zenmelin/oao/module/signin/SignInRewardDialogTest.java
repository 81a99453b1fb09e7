package com.zenmelin.oao.module.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.store.dialog.CommonGoodsDetailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.bag.UserBagManager;
import standin.StandInServer;

/** Job A26: the daily sign-in reward dialog lists the seven days and claims the reached one. */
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

    private SignInRewardDialog open() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SignInRewardDialog dialog = new SignInRewardDialog(host);
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 7);
        return dialog;
    }

    /** Clicks once past the app's click throttles (they count SystemClock time). */
    private static void click(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    @Test
    public void claimGrantsTheRewardAndShowsIt() throws Exception {
        server.setData("/v1/loginActivity/receiveV2", server.loadJson("mail_signin_receive.json"));
        SignInRewardDialog dialog = open();
        click(dialog.findViewById(R.id.btnSureView));
        Screens.waitFor(() -> !dialog.isShowing());
        assertNotNull(server.last("/v1/loginActivity/receiveV2"));
        // the coin balance the answer carries, and the prize shown through the dialog queue
        assertEquals(1050, UserBagManager.INSTANCE.getBagData().getCoin());
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog);
    }

    @Test
    public void claimWithNothingGrantedSaysAlreadyTaken() throws Exception {
        server.setData("/v1/loginActivity/receiveV2", JsonParser.parseString("{\"reward\":[],\"vipReward\":[]}"));
        SignInRewardDialog dialog = open();
        click(dialog.findViewById(R.id.btnSureView));
        Screens.waitFor(() -> !dialog.isShowing());
        assertEquals("今天已经领取过了哦~", toast());
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof CommonGoodsDetailDialog));
    }
}
