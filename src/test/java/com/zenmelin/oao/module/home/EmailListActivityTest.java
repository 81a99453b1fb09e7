package com.zenmelin.oao.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Job A24: the mail list: a pull fetches the mails, the menu marks them read. */
@RunWith(RobolectricTestRunner.class)
public class EmailListActivityTest {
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

    private static View child(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        }
        throw new AssertionError("no item " + text);
    }

    @Test
    public void pullFetchesTheMailsAndMarkAllReadReadsThePlainOne() throws Exception {
        // the intent the conversation header's mail row starts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmailListActivity.class);
        EmailListActivity activity = Robolectric.buildActivity(EmailListActivity.class, intent).setup().get();
        Screens.waitFor(() -> "0/60".contentEquals(activity.numView.getText()));

        activity.onRefresh();   // the pull-to-refresh listener
        Screens.waitFor(() -> activity.adapter.getData().size() == 2);
        assertEquals("2/60", activity.numView.getText().toString());
        assertTrue(server.last("/v1/mail/pull") != null);
        assertFalse(activity.adapter.getData().get(1).read);

        activity.findViewById(R.id.btn_submit).performClick();
        child((ViewGroup) activity.clarityPopup.getContentView(), "一键已读").performClick();
        Screens.waitFor(() -> "已读取完毕".equals(toast()));
        Screens.waitFor(() -> activity.adapter.getData().get(1).read);
        // the mail with attachments stays unread until it is received
        assertFalse(activity.adapter.getData().get(0).read);
    }
}
