package com.zenmelin.oao.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.zenmelin.oao.R;
import com.zenmelin.oao.Screens;
import com.zenmelin.oao.http.body.GetAuthCodeBody;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.util.SdkInitializer;
import com.zenmelin.oao.module.home.model.ChatOne;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.account2.LoginRepository;
import app.chat.im.ImManager;
import app.core.AppInitializer2;
import app.dialog5.ChatInputFragment;
import app.net.ApiClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import standin.Recorded;
import standin.Reply;
import standin.StandInServer;

/** Job M3: private chat with a user who is not a friend: text goes through the chat check to the IM; paid chat asks first. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private final StandInServer server = Screens.server();

    @Before
    public void logInAndConnectIm() throws Exception {
        String phone = "13800000001";
        String code = ApiClient.getApiService().getAuthCode(new GetAuthCodeBody("103", phone)).blockingFirst().data;
        new LoginRepository().startPhoneLogin(phone, code).blockingFirst();
        // consent, as AgreeClickAction gives it: the SDKs and the IM set-up behind it
        ProfileStorageUtil.prefsSecond.putBoolean("agree_app_protocol", true);
        if (SdkInitializer.initSdks(RuntimeEnvironment.getApplication(), true)) {
            AppInitializer2.Companion.init(RuntimeEnvironment.getApplication(), false);
        }
        server.setData("/v1/rongCloud", new JsonPrimitive(EnvKeys.environmentKey("20000001")));
        // as the conversation tab does when it opens
        ImManager.InstanceHolder.instance.loginHelper.login(EnvKeys.environmentKey("20000001"));
        Screens.waitFor(() -> ImManager.InstanceHolder.instance.isImConnected());
        server.route("POST", "/v1/chat", c -> Reply.ok(new JsonPrimitive(c.jsonString("content"))));
        server.clearRequests();
    }

    private ChatActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "汤友二号", "20000002"));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Screens.waitFor(() -> server.last("/v1/chat/authority") != null);
        return activity;
    }

    /** The chat report (POST v1/chat), not the authority check under the same prefix. */
    private Recorded chatReport() {
        Recorded found = null;
        for (Recorded r : server.requests()) if (r.path.replaceAll("/+", "/").equals("/v1/chat")) found = r;
        return found;
    }

    private List<Message> imHistory(String uid) throws Exception {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, EnvKeys.environmentKey(uid), -1, 20,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override public void onSuccess(List<Message> m) { out.set(m); }
                    @Override public void onError(RongIMClient.ErrorCode e) { }
                });
        Screens.waitFor(() -> out.get() != null);
        return out.get();
    }

    @Test
    public void typedTextPassesTheChatCheckAndReachesTheIm() throws Exception {
        server.setData("/v1/chat/authority", JsonParser.parseString("{\"allow\":true,\"chatPrice\":0}"));
        ChatActivity activity = open();
        activity.findViewById(R.id.tv_send_message).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("chat_input") != null);
        ChatInputFragment input = (ChatInputFragment) activity.getSupportFragmentManager().findFragmentByTag("chat_input");
        ((EditText) input.requireView().findViewById(R.id.inputView)).setText("你好呀");
        input.requireView().findViewById(R.id.btn_send).performClick();

        Screens.waitFor(() -> chatReport() != null);
        assertEquals("20000002", chatReport().json().getAsJsonObject().get("toUid").getAsString());
        Screens.waitFor(() -> {
            try {
                return imHistory("20000002").stream().anyMatch(m -> m.getContent() instanceof TextMessage
                        && "你好呀".equals(((TextMessage) m.getContent()).getContent()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void paidChatAsksForFlowersFirst() throws Exception {
        server.setData("/v1/chat/authority", JsonParser.parseString("{\"allow\":false,\"chatPrice\":10}"));
        open();
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = String.join("|", Screens.texts(dialog.getWindow().getDecorView()));
        assertTrue(text, text.contains("10") && text.contains("朵鲜花"));
        assertNull(chatReport());
    }

    @Test
    public void friendSendsAPickedPhotoUploadedFirst() throws Exception {
        File dir = Files.createTempDirectory("picks").toFile();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("oao.picker.dir", dir.getPath());
        JsonObject friend = server.loadJson("user_detail.json").getAsJsonObject();
        friend.getAsJsonObject("user").add("id", new JsonPrimitive("20000003"));
        friend.getAsJsonObject("user").add("nickname", new JsonPrimitive("好友三号"));
        friend.getAsJsonObject("user").add("relation", new JsonPrimitive(2));
        server.setData("/v1/userOao/20000003", friend);
        server.setData("/v1/chat/authority", JsonParser.parseString("{\"allow\":true,\"chatPrice\":0}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("chatOne", new ChatOne("", "好友三号", "20000003"));
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        Screens.waitFor(() -> activity.getChatOne().kind == 2);

        activity.findViewById(R.id.iv_other).performClick();
        Screens.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("chat_input") != null);
        ChatInputFragment input = (ChatInputFragment) activity.getSupportFragmentManager().findFragmentByTag("chat_input");
        input.requireView().findViewById(R.id.iv_send_photo).performClick();

        Screens.waitFor(() -> chatReport() != null);
        assertEquals("[图片]", chatReport().json().getAsJsonObject().get("content").getAsString());
        assertTrue(server.last("/qiniu/upload") != null);
        List<Message> sent = imHistory("20000003");
        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.getContent() instanceof ImageMessage));
    }
}
