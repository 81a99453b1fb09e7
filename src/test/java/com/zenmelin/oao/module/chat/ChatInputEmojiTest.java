package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.CustomEmoji;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import app.dialog5.ChatInputFragment;
import standin.Recorded;
import standin.Reply;
import standin.StandInServer;

/** Job M6: custom emoji, added from the chat input and sent; deleted in the emoji library. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputEmojiTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        Screens.connectIm();
        server.clearRequests();
    }

    @After
    public void tearDown() throws Exception {
        Screens.endTest();
    }

    /** The chat with uid 20000002, whose detail answers relation 2 (friends). */
    private ChatActivity openChatWithFriend() throws Exception {
        server.route("GET", "/v1/userOao/{uid}", c -> {
            JsonObject detail = c.server.loadJson("user_detail.json").getAsJsonObject();
            detail.getAsJsonObject("user").addProperty("id", c.param("uid"));
            detail.getAsJsonObject("user").addProperty("relation", 2);
            return Reply.ok(detail);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Screens.waitFor(() -> chat.getChatOne().kind == 2);
        return chat;
    }

    /** Opens the emoji panel from the chat's emoji button; returns the panel's list once it shows count entries. */
    private RecyclerView emojiPanel(ChatActivity chat, int count) throws Exception {
        Screens.click(chat.findViewById(R.id.iv_custom_emoji));
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("chat_input") != null);
        ChatInputFragment input = (ChatInputFragment) chat.getSupportFragmentManager().findFragmentByTag("chat_input");
        Screens.waitFor(() -> input.getEmojiFragment().getAdapter() != null
                && input.getEmojiFragment().getAdapter().getData().size() == count);
        RecyclerView list = input.getEmojiFragment().getView().findViewById(R.id.recycle_custom_emoji);
        Screens.waitFor(() -> list.getChildCount() == count);
        return list;
    }

    @Test
    public void emojiAddedFromTheChatInputIsSentToAFriend() throws Exception {
        File dir = Files.createTempDirectory("picker").toFile();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "face.png"));
        System.setProperty("oao.picker.dir", dir.getPath());
        ChatActivity chat = openChatWithFriend();

        // the add tile picks a picture and opens the add screen for result 101
        Screens.click(emojiPanel(chat, 1).getChildAt(0));
        Screens.waitFor(() -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forResult = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(101, forResult.requestCode);
        CustomEmojiAddActivity add = Robolectric.buildActivity(CustomEmojiAddActivity.class, forResult.intent).setup().get();
        Screens.click(add.getTitleBar().getEndLayout().getChildAt(0));
        Screens.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertNotNull(server.last("/qiniu/upload"));

        // the panel opened again lists the stored emoji after the add tile; a tap sends it
        ((ChatInputFragment) chat.getSupportFragmentManager().findFragmentByTag("chat_input")).dismiss();
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("chat_input") == null);
        Screens.click(emojiPanel(chat, 2).getChildAt(1));
        Screens.waitFor(() -> posted("/v1/chat") != null);
        assertEquals("[动画表情]", posted("/v1/chat").json().getAsJsonObject().get("content").getAsString());
    }

    /** The emoji library (nothing starts it: started as the host would): manage, pick one, delete; the list reloads without it. */
    @Test
    public void emojiDeletedInTheLibraryLeavesIt() throws Exception {
        // as the add screen stores an emoji (off the main thread, as Room requires)
        Thread store = new Thread(() -> DBCenter.Companion.getInstance().getCustomEmojiDao().insertEmojis(List.of(
                new CustomEmoji("", server.baseUrl() + "/static/emoji_1.png", "", System.currentTimeMillis(), 1))));
        store.start();
        store.join();
        ChatCustomEmojiActivity library = Robolectric.buildActivity(ChatCustomEmojiActivity.class).setup().get();
        CustomEmojiFragment manager = (CustomEmojiFragment) library.getSupportFragmentManager().findFragmentByTag("CustomEmojiFragment");
        // the add tile, this emoji and any the class's other test stored
        Screens.waitFor(() -> manager.getAdapter() != null && manager.getAdapter().getData().size() >= 2);
        int shown = manager.getAdapter().getData().size();
        RecyclerView list = manager.getView().findViewById(R.id.recycle_custom_emoji);

        Screens.click(library.findViewById(R.id.tv_manage));
        Screens.waitFor(() -> list.getChildCount() == shown);
        Screens.click(list.getChildAt(1).findViewById(R.id.iv_icon));
        Screens.click(library.findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Screens.click(confirm.findViewById(R.id.alert_btn_ok));
        Screens.waitFor(() -> manager.getAdapter().getData().size() == shown - 1);
        assertEquals(List.of("删除成功"), Screens.texts(ShadowToast.getLatestToast().getView()));
    }

    /** The newest POST on exactly this path (not the other requests under the same prefix). */
    private Recorded posted(String path) {
        Recorded found = null;
        for (Recorded r : server.requests()) {
            if (r.method.equals("POST") && r.path.replaceAll("/+", "/").equals(path)) found = r;
        }
        return found;
    }
}
