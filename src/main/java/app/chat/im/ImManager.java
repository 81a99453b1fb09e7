package app.chat.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.app.chat.model.EaseUser;
import com.zenmelin.oao.widget.UICircleAvatarView;

import io.reactivex.rxjava3.core.Observable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Map;

import app.chat.timestamp.TimestampMessageProvider;
import app.util2.LogUtils;

public final class ImManager {
    public ImLoginHelper loginHelper;
    public ChatMessageSender messageHelper;
    public EaseUserCache sessionStore;
    public SharedPreferences prefs;
    public boolean hasLoggedIn = false;
    public ChatEventListener tokenService;
    public ConversationListener conversationListener;
    public MessageActionListener messageActionListener;
    public ConversationItemProvider conversationItemProvider;
    public ConversationBinder conversationBinder;
    public boolean initialized;
    public UserInfoProvider userInfoProvider;
    public AvatarUiProvider avatarProvider;
    public MessageIconProvider messageIconProvider;
    public long createdTime;
    public long lastActivityTime;

    /** IM-side settings of the current user. */
    public static final class Config {
        public static final Config INSTANCE = new Config();
        public boolean isVip;

        private Config() {}
    }

    public static final class InstanceHolder {
        public static final ImManager instance = new ImManager();

        private InstanceHolder() {}
    }

    public static boolean isMainProcess(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        try {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return context.getApplicationInfo().packageName.equals(appProcess.processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void log(String content, Object... args) {
        LogUtils.debugWithTag(String.format(content, args), "EaseKit");
    }

    public boolean isImConnected() {
        boolean isInited = loginHelper != null;
        return isInited && ImLoginHelper.isConnected();
    }

    public void saveImToken(String token) {
        if (prefs != null) {
            prefs.edit().putString("im_token", token).apply();
        }
    }

    private ImManager() {
        if (loginHelper == null) {
            loginHelper = new ImLoginHelper();
        }

        if (messageHelper == null) {
            messageHelper = new ChatMessageSender();
        }

        if (sessionStore == null) {
            sessionStore = new EaseUserCache();
        }
        long t = System.currentTimeMillis();
        lastActivityTime = createdTime = t;
    }

    /** IM events handed to the app: received messages, connection changes and token requests. */
    public interface ChatEventListener {
        void onMessageReceived(Message message, int left, boolean offline, boolean hasPackage);
        void onUserUpdated(String userId);
        void onCommandReceived(Message message);
        void onConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status);
        void onConnected();
        void onConversationsLoaded(ArrayList<String> ids);
        void onTargetCleared(String targetId);
        Observable<String> getTokenObservable();
        void onLoadingChanged(boolean refresh);
        void onBlacklistLoaded(ArrayList<String> ids);
        void onConnectionError(RongIMClient.ConnectionErrorCode errorCode);
    }

    public interface ConversationListener {
        void onConversationRemoved(Conversation conversation);
        boolean isConversationBlocked(Conversation conversation);
        void onErrorLoginStatusClick(View view);
    }

    public interface MessageActionListener {
        void onMessageAvatarClick(View view, EaseUser user, Message message);
        void onMessageClick(Message message);
        void onMessageLongClick(View view, String menuType, Message message, Map<String, Object> extraUiInfo);
        void onMessageResend(Message message);
    }

    public interface ConversationItemProvider {
        EaseUser getItemUser(BaseViewHolder holder, Message message, int position);
        void setConversationTitle(TextView titleTextView, String title);
        void applyBubble(View contentView, String bubbleId);
    }

    public interface ConversationBinder {
        void bindConversation(BaseViewHolder helper, Conversation conversation);
    }

    public interface UserInfoProvider {
        EaseUser getUserFromMessage(Message message);
        EaseUser getUserFromConversation(Conversation conversation);
    }

    public interface MessageIconProvider {
        SparseArray<TimestampMessageProvider> getMessageIcons();
        TimestampMessageProvider getMessageIcon(Message message);
    }

    public interface AvatarUiProvider {
        UICircleAvatarView createAvatarView(Conversation.ConversationType conversationType, View contentView, String id, String url);
        void loadAvatar(ImageView imageView, String avatarUrl);
        void onAvatarClick(View view, EaseUser user, Message message);
    }
}
