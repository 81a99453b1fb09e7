package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.home.model.ChatOne;
import com.zenmelin.oao.util.SdkInitializer;
import com.torreria.uix.hsgl.HorizontalScrollableGridLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.avatar.MetaDataManager;
import app.chat.im.ImManager;
import app.core.AppInitializer2;
import app.dialog5.ChatInputFragment;
import standin.Recorded;
import standin.Reply;
import standin.StandInServer;

/** Jobs M6 (custom emoji: add from the chat input, send) and M4 (a gift sent in a chat). */
@RunWith(RobolectricTestRunner.class)
public class ChatInputEmojiGiftTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        Screens.logIn("13800000001");
        // consent and the IM set-up behind it, then the IM login the conversation tab starts
        ProfileStorageUtil.prefsSecond.putBoolean("agree_app_protocol", true);
        if (SdkInitializer.initSdks(RuntimeEnvironment.getApplication(), true)) {
            AppInitializer2.Companion.init(RuntimeEnvironment.getApplication(), false);
        }
        server.setData("/v1/rongCloud", new JsonPrimitive(EnvKeys.environmentKey("20000001")));
        ImManager.InstanceHolder.instance.loginHelper.login(EnvKeys.environmentKey("20000001"));
        Screens.waitFor(() -> ImManager.InstanceHolder.instance.isImConnected());
        server.route("POST", "/v1/chat", c -> Reply.ok(new JsonPrimitive(c.jsonString("content"))));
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
        Screens.waitFor(() -> chatReport() != null);
        assertEquals("[动画表情]", chatReport().json().getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void giftChosenInTheChatGiftPanelIsSent() throws Exception {
        // the gift metadata the launcher fetches at start (scenes and kinds of the gifts)
        MetaDataManager.INSTANCE.startFetch();
        Screens.waitFor(() -> MetaDataManager.INSTANCE.getCache().containsKey("20001"));
        ChatActivity chat = openChatWithFriend();
        Screens.waitFor(() -> app.gift.GiftCache.INSTANCE.presentGiftCache.size() == 2);  // the chat's prefetch
        // on a device the panel is laid out before its gift list answers, and the chat's prefetch
        // is older than the 3 s cache by the time the gift button is tapped
        CountDownLatch opened = new CountDownLatch(1);
        server.route("GET", "/v1/gift/metas", c -> {
            opened.await(10, TimeUnit.SECONDS);
            return Reply.ok(c.server.loadJson("chatx_gift_metas.json"));
        });
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Screens.click(chat.findViewById(R.id.iv_send_gift));
        Screens.waitFor(() -> chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift") != null);
        View panel = chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift").getView();

        // the grid's first page lists the gifts of /v1/gift/metas
        Screens.waitFor(() -> panel.findViewById(R.id.gift_gridLayout) != null);
        HorizontalScrollableGridLayout grid = panel.findViewById(R.id.gift_gridLayout);
        opened.countDown();
        try { Screens.waitFor(() -> grid.getRecyclerView().getChildCount() > 0); } catch (AssertionError e) {
            app.gift.GiftSelectorFragment f = (app.gift.GiftSelectorFragment) chat.getSupportFragmentManager().findFragmentByTag("GuardRankingActivity_SendGift").getChildFragmentManager().getFragments().get(0);
            StringBuilder b = new StringBuilder(); for (Recorded r : server.requests()) b.append(r.method).append(' ').append(r.path).append(", ");
            System.out.println("DBG " + b + " ad=" + grid.getRecyclerView().getAdapter() + " ga=" + (f.getGridAdapter() == null ? null : f.getGridAdapter().getItems()) + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " h=" + grid.getHeight());
            throw e; }
        List<String> names = Screens.texts(grid);
        assertTrue(String.join("|", names), names.contains("玫瑰") && names.contains("海龟"));

        Screens.click(panel.findViewById(R.id.btn_send));
        Screens.waitFor(() -> server.last("/v1/gift") != null);
        JsonObject body = server.last("/v1/gift").json().getAsJsonObject();
        assertEquals(body.toString(), "20000002", body.get("toUid").getAsString());
        assertEquals(body.toString(), "20001", body.get("giftId").getAsString());
        assertEquals(body.toString(), 1, body.get("amount").getAsInt());
    }

    /** The chat report (POST v1/chat), not the authority check under the same prefix. */
    private Recorded chatReport() {
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.path.replaceAll("/+", "/").equals("/v1/chat")) found = r;
        return found;
    }
}
