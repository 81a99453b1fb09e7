package com.zenmelin.oao.module.beldedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torreria.uix.UISimpleItemLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.game.story.AccountSafetyActivity;
import com.zenmelin.oao.module.game.story.SettingsActivity;
import com.zenmelin.oao.module.index.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.account.AccountSecurityConsumer;
import app.account.AccountState;
import app.net.ApiClient;
import standin.StandInServer;

/** Job A18: real-name certification from account safety and from the code 535 prompt. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() throws Exception {
        Screens.logIn("13800000001");
        // the home screen's account-security fetch (HomePresenter.onAttach)
        AccountSecurityConsumer.INSTANCE.accept(ApiClient.getApiService().getAccountSecuritySwitch().blockingFirst());
        // Without this, requests from login and the security fetch would stay recorded, and
        // server.last could pick up an earlier request.
        server.clearRequests();
        server.store().remove("certs", "20000001"); // the user's certification of an earlier test (the stand-in outlives each test)
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** From the launcher: 我的, 设置, 账号与安全, 实名认证 with the user's name and number; opened again; another user's. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void accountSafetyCertifiesAndShowsTheResult() throws Exception {
        HomeActivity home = Screens.launcherHome();
        Screens.tap(Screens.withText(Screens.decor(home), "我的"));
        Screens.waitFor(() -> home.findViewById(R.id.settingView) != null && home.findViewById(R.id.settingView).isShown());
        Screens.click(home.findViewById(R.id.settingView));
        // Robolectric records started activities but does not launch them, so each screen is built
        // from the intent its predecessor started.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Screens.click(settings.findViewById(R.id.accountSafetyView));
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        UISimpleItemLayout certRow = safety.findViewById(R.id.certificationView);
        Screens.click(certRow);
        ShadowActivity.IntentForResult forResult = shadowOf(safety).getNextStartedActivityForResult();
        // The 535 prompt test expects the same request code, so both entry points reach
        // certification the same way.
        assertEquals(101, forResult.requestCode);
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, forResult.intent).setup().get();
        Screens.waitFor(() -> cert.findViewById(R.id.nameEditView) != null);
        ((EditText) cert.findViewById(R.id.nameEditView)).setText("李思远");
        ((EditText) cert.findViewById(R.id.credNumEditView)).setText("110105198806124512");
        // The submit tap posts to /v1/cert, and the result view shows only after the answer
        // arrives, so the wait precedes the request check.
        Screens.click(cert.findViewById(R.id.actionView));
        Screens.waitFor(() -> cert.findViewById(R.id.credNumResultView) != null);
        JsonObject body = server.last("/v1/cert").json().getAsJsonObject();
        assertEquals("李思远", body.get("realName").getAsString());
        assertEquals("110105198806124512", body.get("cardNo").getAsString());
        // The 18-digit number keeps its first four and last four digits, and the ten digits
        // between become asterisks: 1101 + ********** + 4512.
        assertEquals("1101**********4512", ((TextView) cert.findViewById(R.id.credNumResultView)).getText().toString());

        cert.onBackPressed();
        // The back press sets the result. Handing the result code and intent to account safety's
        // result callback is what lets the row text update without a real activity stack.
        shadowOf(safety).receiveResult(forResult.intent, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        assertEquals("已认证", String.valueOf(certRow.getText()));
        // Checks that the certification reached the shared account state as well as the row label.
        assertTrue(AccountState.INSTANCE.getCertification().getCertification());

        // opened again: the kept result
        Screens.click(certRow);
        CertificationActivity again = Robolectric.buildActivity(CertificationActivity.class, shadowOf(safety).getNextStartedActivityForResult().intent).setup().get();
        Screens.waitFor(() -> again.findViewById(R.id.credNumResultView) != null);
        assertEquals("1101**********4512", ((TextView) again.findViewById(R.id.credNumResultView)).getText().toString());
        Screens.show("certification opened again", Screens.decor(again), new java.io.File("target/screens/certification_again.png"));

        // another user is not certified: the form
        Screens.logIn("13800000002");
        Screens.click(certRow);
        CertificationActivity other = Robolectric.buildActivity(CertificationActivity.class, shadowOf(safety).getNextStartedActivityForResult().intent).setup().get();
        Screens.waitFor(() -> other.findViewById(R.id.nameEditView) != null);
        // A null result view confirms that the form replaced the result, not that both are shown.
        assertNull(other.findViewById(R.id.credNumResultView));
    }

    @Test
    public void code535PromptOpensCertification() throws Exception {
        // runOnCurrentActivity needs a live activity to show its dialog on, so account safety is
        // built first.
        AccountSafetyActivity current = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // what the code 535 branches run
        AccountState.runOnCurrentActivity();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The joined texts serve as the assertion message, so a failure shows what the dialog
        // said.
        String text = String.join("|", Screens.texts(prompt.getWindow().getDecorView()));
        assertTrue(text, text.contains("实名认证"));
        // Pressing OK should start certification from the current activity for result, which the
        // next lines read back.
        prompt.findViewById(R.id.alert_btn_ok).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
        assertEquals(CertificationActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(101, forResult.requestCode);
    }
}
