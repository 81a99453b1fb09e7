/*
 * Walks the account-safety flow under Robolectric. A click in SettingsActivity starts
 * AccountSafetyActivity, and its phone row starts PhoneBindingActivity for a result. In that
 * screen codeStep runs two phone-and-code rounds: first the bound phone, then the new one. Each
 * activity is built from the intent the previous one recorded, since Robolectric records starts
 * without launching them. The binding result is handed back by hand. setUp logs in and runs the
 * account-security fetch before clearing the request log, so server.last only finds requests made
 * by the screens under test.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torreria.uix.UISimpleItemLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import app.account.AccountSecurityConsumer;
import app.net.ApiClient;
import standin.StandInServer;

/** Job A17: account safety from the settings, verifying the bound phone and binding a new one. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyActivityTest {
    /**
     * Taken from Screens instead of built here, so requests the screens send land in the log this
     * test reads through last().
     */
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

    /** Phone, code request, code; Next once the code answer has enabled it; then waits for the state the step leaves. */
    private static void codeStep(Activity a, String phone, String code, BooleanSupplier done) throws InterruptedException {
        ((EditText) a.findViewById(R.id.phoneView)).setText(phone);
        Screens.click(a.findViewById(R.id.btnCodeView));
        ((EditText) a.findViewById(R.id.codeView)).setText(code);
        // The click follows Next's enabled state instead of timing; the second test shows Next
        // stays disabled when no code was requested for the typed number.
        Screens.waitFor(() -> a.findViewById(R.id.btnNext).isEnabled());
        Screens.click(a.findViewById(R.id.btnNext));
        // done names the state the step must reach: the button relabelled 完成 after the bound phone
        // is verified, or the activity finishing after the new phone is bound.
        Screens.waitFor(done);
    }

    @Test
    public void verifiesTheBoundPhoneThenBindsANewOne() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.accountSafetyView));
        // The click only records the intent; the next activity is built from it here.
        Intent started = shadowOf(settings).getNextStartedActivity();
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class, started).setup().get();
        UISimpleItemLayout phoneRow = safety.findViewById(R.id.phoneView);
        // The row masks the 11-digit number and keeps the first three and last three digits:
        // 13800000001 becomes 138, five stars, 001.
        assertEquals("138*****001", String.valueOf(phoneRow.getText()));

        Screens.click(phoneRow);
        // Kept so the same request intent can be handed back to receiveResult below.
        ShadowActivity.IntentForResult forResult = shadowOf(safety).getNextStartedActivityForResult();
        PhoneBindingActivity binding = Robolectric.buildActivity(PhoneBindingActivity.class, forResult.intent).setup().get();
        codeStep(binding, "13800000001", "1234", () -> "完成".contentEquals(((TextView) binding.findViewById(R.id.btnNext)).getText()));
        // The first round must have asked for a code for the number already bound.
        assertEquals("13800000001", server.last("/v1/userInfo/validCode").queryParam("mobile"));
        codeStep(binding, "13900000009", "5678", binding::isFinishing);
        String body = server.last("/v1/userInfo/bindMobile").body;
        // The bind body is form-encoded and carries the new number, its code, and the old number
        // as oldMob; the body itself is the failure message.
        assertTrue(body, body.contains("mobile=13900000009") && body.contains("code=5678") && body.contains("oldMob=13800000001"));

        ShadowActivity shadowBinding = shadowOf(binding);
        // Robolectric does not deliver results on its own; passing back the binding activity's
        // result code and intent lets AccountSafetyActivity update its row and the session.
        shadowOf(safety).receiveResult(forResult.intent, shadowBinding.getResultCode(), shadowBinding.getResultIntent());
        assertEquals("139*****009", String.valueOf(phoneRow.getText()));
        assertEquals("13900000009", UserSession.getInstance().getUser().mobile);
    }

    @Test
    public void nextStaysOffForTheNewPhoneUntilItsCodeIsAsked() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Screens.click(settings.findViewById(R.id.accountSafetyView));
        AccountSafetyActivity safety = Robolectric.buildActivity(AccountSafetyActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        Screens.click(safety.findViewById(R.id.phoneView));
        PhoneBindingActivity binding = Robolectric.buildActivity(PhoneBindingActivity.class, shadowOf(safety).getNextStartedActivityForResult().intent).setup().get();
        codeStep(binding, "13800000001", "1234", () -> "完成".contentEquals(((TextView) binding.findViewById(R.id.btnNext)).getText()));

        ((EditText) binding.findViewById(R.id.phoneView)).setText("13900000009");
        ((EditText) binding.findViewById(R.id.codeView)).setText("5678");
        // A code typed for 13900000009 without first asking for one leaves Next disabled.
        assertFalse(binding.findViewById(R.id.btnNext).isEnabled());
    }
}
