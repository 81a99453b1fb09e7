package com.zenmelin.oao.module.beldedor;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    @Test
    public void accountSafetyCertifiesAndShowsTheResult() throws Exception {
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        UISimpleItemLayout certRow = safety.findViewById(R.id.certificationView);
        Screens.click(certRow);
        ShadowActivity.IntentForResult forResult = shadowOf(safety).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        CertificationActivity cert = Robolectric.buildActivity(CertificationActivity.class, forResult.intent).setup().get();
        Screens.waitFor(() -> cert.findViewById(R.id.nameEditView) != null);
        ((EditText) cert.findViewById(R.id.nameEditView)).setText("张三");
        ((EditText) cert.findViewById(R.id.credNumEditView)).setText("110101199001010011");
        Screens.click(cert.findViewById(R.id.actionView));
        Screens.waitFor(() -> cert.findViewById(R.id.credNumResultView) != null);
        JsonObject body = server.last("/v1/cert").json().getAsJsonObject();
        assertEquals("张三", body.get("realName").getAsString());
        assertEquals("110101199001010011", body.get("cardNo").getAsString());
        assertEquals("1101**********0011", ((TextView) cert.findViewById(R.id.credNumResultView)).getText().toString());

        cert.onBackPressed();
        shadowOf(safety).receiveResult(forResult.intent, shadowOf(cert).getResultCode(), shadowOf(cert).getResultIntent());
        assertEquals("已认证", String.valueOf(certRow.getText()));
        assertTrue(AccountState.INSTANCE.getCertification().getCertification());
    }

    @Test
    public void code535PromptOpensCertification() throws Exception {
        AccountSafetyActivity current = Robolectric.buildActivity(AccountSafetyActivity.class).setup().get();
        // what the code 535 branches run
        AccountState.runOnCurrentActivity();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(prompt.getWindow().getDecorView()));
        assertTrue(text, text.contains("实名认证"));
        prompt.findViewById(R.id.alert_btn_ok).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
        assertEquals(CertificationActivity.class.getName(), forResult.intent.getComponent().getClassName());
        assertEquals(101, forResult.requestCode);
    }
}
