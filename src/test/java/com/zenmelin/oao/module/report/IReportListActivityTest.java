/*
 * Walks the report flow from two entry points: a private chat's more menu and a story round's
 * result title bar. Each path opens the reason list and then the content screen, which starts
 * child screens for results (chat evidence, text input). The test builds those children from the
 * recorded intents, then hands their result code and intent back to the content screen with
 * `receiveResult`. The final submit is read from the server log, and its JSON body is compared
 * field by field. `listed`, `storyReportWithTwoPhotos` and `writeAndSubmit` share the waiting,
 * setup and submit steps across the tests.
 */
package com.zenmelin.oao.module.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.im.ImManager;
import app.tab.MainTab;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.module.chat.ChatActivity;
import com.zenmelin.oao.module.chat.ConversationFragment;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivity;
import com.zenmelin.oao.module.game.story.ScriptGameResultActivityTest;
import com.zenmelin.oao.module.index.HomeActivity;
import com.zenmelin.oao.widget.photolayout.SortableNinePhotoLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;


import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;
import standin.Recorded;
import standin.StandInServer;

/** Job M7: reporting the user of a private chat: reason, picked chat evidence, written text, submit; a story reported with photos. */
@RunWith(RobolectricTestRunner.class)
public class IReportListActivityTest {
    private final StandInServer server = Screens.server();

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /**
     * Waits until at least `count` child views are attached, then returns the list. Children are
     * attached views, not adapter positions, so `getChildAt` indexes below `count` refer to rows
     * on screen.
     */
    private static RecyclerView listed(RecyclerView list, int count) throws InterruptedException {
        Screens.waitFor(() -> list.getChildCount() >= count);
        return list;
    }

    /** From the launcher: 汤友二号's message arrives in the inbox, whose row opens the chat; its report goes out with the picked message. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherReasonWithTextAndPickedMessageIsSubmittedForTheChatUser() throws Exception {
        HomeActivity home = Screens.launcherHome();
        Screens.tap(Screens.withText(Screens.decor(home), "消息"));
        // Both the tab 3 fragment and a connected IM client are needed before an incoming message
        // can be received and listed.
        Screens.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(3)) != null
                && ImManager.InstanceHolder.instance.isImConnected());
        ConversationFragment conversations = Screens.fragment(home.getSupportFragmentManager().findFragmentByTag(MainTab.Companion.tagFor(3))
                .getChildFragmentManager(), ConversationFragment.class);
        RecyclerView inbox = conversations.getConversationList().getRecyclerView();
        // The sender id is uid 20000002 passed through `EnvKeys.environmentKey`, used as both
        // target and sender below.
        String from = EnvKeys.environmentKey("20000002");
        // Injects an incoming private text from that sender, which the inbox then lists.
        RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, from, from, TextMessage.obtain("加我微信"));
        // A one-element array lets the lambda hand the found holder out.
        RecyclerView.ViewHolder[] row = new RecyclerView.ViewHolder[1];
        // Header rows come first, so the conversation's adapter position equals the header count;
        // for example, two headers put it at position 2.
        int at = conversations.getConversationList().getAdapter().getHeaderLayoutCount();
        Screens.waitFor(() -> {
            // the entry rows above fill the screen: the finger scrolls to the conversation, which settles once it shows
            // the sender's name with the message (each update before rebinds it)
            inbox.scrollToPosition(at);
            row[0] = inbox.findViewHolderForAdapterPosition(at);
            return row[0] != null && Screens.withText(row[0].itemView, "加我微信") != null && Screens.withText(row[0].itemView, "汤友二号") != null;
        });
        Screens.click(row[0].itemView);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // A /v1/userOao/20000002 request shows that the chat has fetched its partner's profile.
        Screens.waitFor(() -> server.last("/v1/userOao/20000002") != null);

        // the chat's more menu: "举报该用户" loads the chat history, then opens the reasons
        Screens.click(chat.titleBar.getEndLayout().getChildAt(0));
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("primary_chat_more");
        // Child 1 of the menu is the report entry; `listed` waits until both entries are attached.
        Screens.click(listed(menu.getView().findViewById(R.id.recyclerView), 2).getChildAt(1));
        // The report screen starts only after the chat history loads, so the test polls for a
        // started intent instead of reading it at once.
        Screens.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        IReportListActivity reasons = Robolectric.buildActivity(IReportListActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Five reasons are awaited; the fifth, at index 4, is 其它, which the submitted body carries
        // as subType 99.
        RecyclerView rows = listed(reasons.findViewById(R.id.recyclerView), 5);
        assertEquals("其它", ((TextView) rows.getChildAt(4).findViewById(R.id.text)).getText().toString());
        Screens.click(rows.getChildAt(4));

        // "其它" asks for a text, written in the input screen and handed back
        IReportContentActivity content = Robolectric.buildActivity(IReportContentActivity.class, shadowOf(reasons).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> content.findViewById(R.id.otherView) != null);
        Screens.show("M7 report content with the chat entry", Screens.decor(content), new File("target/screens/m7-report-content.png"));
        // the chat evidence: its list screen flags a message and confirms from the title bar
        Screens.click(content.findViewById(R.id.chatLayout));
        // `getNextStartedActivityForResult` also keeps the request intent, which is needed to
        // route the result back.
        ShadowActivity.IntentForResult evidence = shadowOf(content).getNextStartedActivityForResult();
        IReportChatListActivity chatList = Robolectric.buildActivity(IReportChatListActivity.class, evidence.intent).setup().get();
        Screens.click(listed(chatList.findViewById(R.id.recyclerView), 1).getChildAt(0));
        Screens.show("M7 chat evidence picked", Screens.decor(chatList), new File("target/screens/m7-report-chat-picked.png"));
        Screens.click(chatList.getTitleBar().getEndLayout().getChildAt(0));
        // Hands the picker's result code and intent to the content screen, as returning from the
        // picker would.
        shadowOf(content).receiveResult(evidence.intent, shadowOf(chatList).getResultCode(), shadowOf(chatList).getResultIntent());
        // A count of 1 confirms the picked message came back with the result.
        Screens.waitFor(() -> "1".equals(((TextView) content.findViewById(R.id.chatCountView)).getText().toString()));
        Screens.show("M7 report content after picking", Screens.decor(content), new File("target/screens/m7-report-content-picked.png"));
        Screens.click(content.findViewById(R.id.otherView));
        ShadowActivity.IntentForResult edit = shadowOf(content).getNextStartedActivityForResult();
        IReportInputEditActivity input = Robolectric.buildActivity(IReportInputEditActivity.class, edit.intent).setup().get();
        ((EditText) input.findViewById(R.id.inputView)).setText("一直发广告链接");
        Screens.click(input.getTitleBar().getEndLayout().getChildAt(0));
        shadowOf(content).receiveResult(edit.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Screens.waitFor(() -> true);

        Screens.click(content.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> server.last("/v1/prosecutesnew/personal") != null);
        Recorded report = server.last("/v1/prosecutesnew/personal");
        JsonObject body = report.json().getAsJsonObject();
        // Each assertion prints the raw body on failure; type 1 with subType 99 is the chosen
        // reason.
        assertEquals(report.body, "20000002", body.get("toUid").getAsString());
        assertEquals(report.body, "1", body.get("type").getAsString());
        assertEquals(report.body, 99, body.get("subType").getAsInt());
        assertEquals(report.body, "一直发广告链接", body.get("content").getAsString());
        // The messages array must hold only the picked entry, with its sender uid and text.
        JsonObject picked = body.getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals(report.body, 1, body.getAsJsonArray("messages").size());
        assertEquals(report.body, "20000002", picked.get("uid").getAsString());
        assertEquals(report.body, "加我微信", picked.get("content").getAsString());
    }

    /** From the launcher as 汤友四号: a round's result reports its story for the reason at row, whose screen gets two gallery photos. */
    private IReportContentActivity storyReportWithTwoPhotos(int row) throws Exception {
        Screens.redGallery("a.png");
        // `roundResult` logs in with the given account and returns a round's result screen, whose
        // title bar holds the report action.
        ScriptGameResultActivity result = ScriptGameResultActivityTest.roundResult(server, "13800000004");
        Screens.click(result.getTitleBar().getEndLayout().getChildAt(0));
        IReportListActivity reasons = Robolectric.buildActivity(IReportListActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        // `row` selects the reason. Waiting for 4 rows makes sure indexes 2 and 3, used by the
        // tests, are attached.
        Screens.click(listed(reasons.findViewById(R.id.recyclerView), 4).getChildAt(row));
        IReportContentActivity content = Robolectric.buildActivity(IReportContentActivity.class, shadowOf(reasons).getNextStartedActivity()).setup().get();
        SortableNinePhotoLayout photos = content.getPhotoLayout();
        // Each pass clicks the last child, the add tile, and waits until the key list has n
        // entries, so two passes leave exactly two photos.
        for (int n = 1; n <= 2; n++) {
            // `shown` copies n because the lambda needs an effectively final value.
            int shown = n;
            Screens.click(photos.getChildAt(photos.getChildCount() - 1));   // "+"
            Screens.waitFor(() -> photos.getSortableItemsKeyList().size() == shown);
        }
        return content;
    }

    /** Writes the text into the input screen that the view opens, hands it back and submits; the body the stand-in got. */
    private JsonObject writeAndSubmit(IReportContentActivity content, int input, String text, String png) throws Exception {
        Screens.click(content.findViewById(input));
        ShadowActivity.IntentForResult edit = shadowOf(content).getNextStartedActivityForResult();
        IReportInputEditActivity editor = Robolectric.buildActivity(IReportInputEditActivity.class, edit.intent).setup().get();
        ((EditText) editor.findViewById(R.id.inputView)).setText(text);
        Screens.click(editor.getTitleBar().getEndLayout().getChildAt(0));
        shadowOf(content).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // Waits until the returned text shows on the content screen before submitting.
        Screens.waitFor(() -> Screens.withText(Screens.decor(content), text) != null);
        Screens.show("M7 story report with two photos", Screens.decor(content), new File("target/screens/" + png));
        // Clearing here leaves only the submit's requests, so `last` finds this submit and not an
        // earlier one.
        server.clearRequests();
        Screens.click(content.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(() -> server.last("/v1/prosecutesnew/script") != null);
        return server.last("/v1/prosecutesnew/script").json().getAsJsonObject();
    }

    /** "其它" with two photos: the stand-in gets both photo links, comma-separated as in the other reports. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void otherStoryReportSendsBothPhotoLinks() throws Exception {
        IReportContentActivity content = storyReportWithTwoPhotos(3);
        JsonObject body = writeAndSubmit(content, R.id.otherView, "汤底有错", "m7-story-report-other.png");
        assertEquals(body.toString(), 99, body.get("subType").getAsInt());
        // Splitting pics on commas must give the layout's keys in the same order, which shows both
        // links were sent joined by commas.
        assertEquals(body.toString(), content.getPhotoLayout().getSortableItemsKeyList(), Arrays.asList(body.get("pics").getAsString().split(",")));
    }

    /** "与题库重复" with two photos: the stand-in gets both photo links, comma-separated. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void repeatedStoryReportSendsBothPhotoLinks() throws Exception {
        IReportContentActivity content = storyReportWithTwoPhotos(2);
        JsonObject body = writeAndSubmit(content, R.id.nameView, "午夜电梯", "m7-story-report-repeated.png");
        // Reason row 2, 与题库重复, has its text written through `nameView` and is submitted as subType
        // 15.
        assertEquals(body.toString(), 15, body.get("subType").getAsInt());
        assertEquals(body.toString(), content.getPhotoLayout().getSortableItemsKeyList(), Arrays.asList(body.get("pics").getAsString().split(",")));
    }
}
