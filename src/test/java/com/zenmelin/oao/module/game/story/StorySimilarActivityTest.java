/*
 * Checks that a similar-story link inside a mail opens StorySimilarActivity for the linked story,
 * and that the screen shows both stories. openLinkFromMail stores one mail on the server and opens
 * the mail list. It taps the link inside that mail's text and returns the intent the application
 * starts next. The test builds the similar-story screen from that intent, waits for the story
 * title, then checks the request and the shown texts. The 360x640dp qualifiers fix the screen size
 * that the final on-screen check runs against.
 */
package com.zenmelin.oao.module.game.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.module.index.OfficialMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Job G3: the similar-story ruling opened from a mail link, and its appeal. */
@RunWith(RobolectricTestRunner.class)
public class StorySimilarActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void setUp() {
        Screens.logIn("13800000001");
        // Recorded requests are cleared before each test, so server.last below can only match
        // requests made by this test.
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** Opens the mail list and taps the dup-story link in the only mail's text. */
    private Intent openLinkFromMail() throws Exception {
        // The mail's content is HTML-like text whose anchor carries id=501; that id is what the
        // later dup_script request must carry as scriptId.
        server.setData("/v1/mail/pull", JsonParser.parseString("{\"list\":[{\"mailId\":\"m9\",\"type\":0,\"title\":\"查重结果\","
                + "\"content\":\"你的汤与已有汤重复，<a href=\\\"app://dupScript?id=501\\\">查看详情</a>\",\"status\":0,"
                + "\"attachment\":\"\",\"expireTime\":4102444800000,\"sendTime\":1765000000000,\"attachItems\":[]}]}"));
        Intent mails = new Intent(RuntimeEnvironment.getApplication(), OfficialMessageActivity.class);
        OfficialMessageActivity activity = Robolectric.buildActivity(OfficialMessageActivity.class, mails).setup().get();
        // The adapter is created later than the activity, so the wait checks it for null before
        // counting the single mail.
        Screens.waitFor(() -> activity.getAdapter() != null && activity.getAdapter().getData().size() == 1);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Position 0 is the only mail, and its view holder exists once the list has laid out that
        // row.
        TextView content = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content);
        Spanned text = (Spanned) content.getText();
        // The anchor is the only clickable span in the content, so index 0 is the link; clicking
        // it with the content view makes the app start the next activity.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        // getNextStartedActivity removes the intent from the application's queue of started
        // activities, so it can be read only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void linkShowsBothStoriesSideBySide() throws Exception {
        Intent intent = openLinkFromMail();
        assertEquals(StorySimilarActivity.class.getName(), intent.getComponent().getClassName());
        StorySimilarActivity similar = Robolectric.buildActivity(StorySimilarActivity.class, intent).setup().get();
        // The title comes from the dup_script response, so waiting for it also means the request
        // checked next has been made.
        Screens.waitFor(() -> Screens.texts(Screens.decor(similar)).contains("雨夜红伞"));
        // The id from the mail link travels as the scriptId query parameter.
        assertEquals("501", server.last("/v1/oaoScript/dup_script").queryParam("scriptId"));
        // The texts are joined with "|" so that a failed assertion prints everything on screen as
        // its message.
        String shown = String.join("|", Screens.texts(Screens.decor(similar)));
        assertTrue(shown, shown.contains("汤友二号") && shown.contains("伞是邻居借走后还回来的。") && shown.contains("85"));
        // the ring leaves room for the existing story and the rate on a 640dp screen
        Screens.waitOnScreen(similar, R.id.title, R.id.question, R.id.tv_circular);

    }
}
