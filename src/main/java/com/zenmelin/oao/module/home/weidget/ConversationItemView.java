/*
 * A vertical header for a conversation list with two rows: one opens EmailListActivity and one
 * opens PraiseListActivity, and each has its own content text, timestamp and unread badge. The
 * constructor inflates the layout and looks up every child view by name through ResourceHelper, so
 * the setters work any time after construction. Row clicks do nothing until setClickCallback has
 * stored a callback, whose activity context then starts the target screen. Both badge setters
 * share formatCount to decide the badge text and whether it shows.
 */
package com.zenmelin.oao.module.home.weidget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ConversationItemClickListener;
import app.common.res.ResourceHelper;
import app.image.transform.GlideApp;
import app.util2.TimeUtils;

import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.module.home.EmailListActivity;
import com.zenmelin.oao.module.home.PraiseListActivity;
import com.zenmelin.oao.util.GlideImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.Locale;

public class ConversationItemView extends LinearLayout {
    /**
     * When set, this must be a ConversationItemClickListener, because both click handlers cast it
     * to reach the activity context that starts the next screen.
     */
    public ClickCallback clickCallback;
    public final CircleImageView avatarView;
    public final TextView nicknameView;
    public final TextView messageContentView;
    public final TextView messageTimeView;
    public final TextView messageCountView;
    public final TextView sysMessageContentView;
    public final TextView sysMessageTimeView;
    public final TextView sysMessageCountView;
    public final Context context;

    public ConversationItemView(Context context) {
        this(context, null);
    }

    public ConversationItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        View.inflate(context, ResourceHelper.getLayoutId("layout_conversation_head_item"), this);
        RelativeLayout wolfLayout = findViewById(ResourceHelper.getViewId("wolf_rl"));
        RelativeLayout sysLayout = findViewById(ResourceHelper.getViewId("sys_rl"));

        // The first row, which holds the avatar, nickname and message fields, opens the email
        // list; with no callback stored, the click is ignored.
        wolfLayout.setOnClickListener(v -> {
            if (clickCallback != null) {
                ConversationItemClickListener listener = (ConversationItemClickListener) clickCallback;
                Context activityContext = listener.activity.context;
                activityContext.startActivity(new Intent(activityContext, EmailListActivity.class));
            }
        });
        sysLayout.setOnClickListener(v -> {
            if (clickCallback != null) {
                ConversationItemClickListener listener = (ConversationItemClickListener) clickCallback;
                Context activityContext = listener.activity.context;
                activityContext.startActivity(new Intent(activityContext, PraiseListActivity.class));
                // Runs after the praise list is started, so the stored praise count becomes zero
                // once that screen is opened.
                ProfileStorageUtil.setPraiseCount(0);
            }
        });

        avatarView = findViewById(ResourceHelper.getViewId("ease_msg_avatar"));
        nicknameView = findViewById(ResourceHelper.getViewId("ease_msg_nickname"));
        messageContentView = findViewById(ResourceHelper.getViewId("ease_conversation_txt_content"));
        messageTimeView = findViewById(ResourceHelper.getViewId("ease_msg_timestamp"));
        messageCountView = findViewById(ResourceHelper.getViewId("ease_conversation_unread"));
        sysMessageContentView = findViewById(ResourceHelper.getViewId("sys_conversation_txt_content"));
        sysMessageTimeView = findViewById(ResourceHelper.getViewId("sys_msg_timestamp"));
        sysMessageCountView = findViewById(ResourceHelper.getViewId("sys_conversation_unread"));
    }

    /**
     * Returns the badge text: 1 to 99 as a plain number in the default locale, anything above 99
     * as "99+", and null for zero or negative counts, which the badge setters treat as hide. For
     * example, 42 gives "42", 150 gives "99+" and 0 gives null.
     */
    public static String formatCount(int count) {
        if (count > 0 && count <= 99) {
            return String.format(Locale.getDefault(), "%d", count);
        } else if (count > 99) {
            return "99+";
        } else {
            return null;
        }
    }

    /**
     * Loads a drawable resource into the avatar only when GlideImageUtils reports the context
     * alive, so a late call after the host is gone does nothing.
     */
    public void setAvatar(int resource) {
        if (GlideImageUtils.isContextAlive(context)) {
            GlideApp.with(context)
                    .load(resource)
                    .dontAnimate()
                    .centerCrop()
                    .into(avatarView);
        }
    }

    public void setAvatar(String url) {
        GlideImageUtils.loadImage(context, url, avatarView);
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setMessageContent(String content) {
        messageContentView.setText(content);
    }

    public void setMessageContent(CharSequence content) {
        messageContentView.setText(content);
    }

    /**
     * A null from formatCount hides the badge with GONE so it takes no space; otherwise the badge
     * is made visible again before its text is set, since an earlier call may have hidden it.
     */
    public void setMessageCount(int count) {
        String formattedCount = formatCount(count);
        if (formattedCount == null) {
            messageCountView.setVisibility(GONE);
        } else {
            messageCountView.setVisibility(VISIBLE);
            messageCountView.setText(formattedCount);
        }
    }

    /**
     * Wraps the epoch milliseconds in a Date and shows the text TimeUtils.formatDate makes from
     * it.
     */
    public void setMessageTime(long timeInMillis) {
        String formattedTime = TimeUtils.formatDate(new Date(timeInMillis));
        messageTimeView.setText(formattedTime);
    }

    public void setNickname(String nickname) {
        nicknameView.setText(nickname);
    }

    public void setSysMessageContent(String content) {
        sysMessageContentView.setText(content);
    }

    public void setSysMessageCount(int count) {
        String formattedCount = formatCount(count);
        if (formattedCount == null) {
            sysMessageCountView.setVisibility(GONE);
        } else {
            sysMessageCountView.setVisibility(VISIBLE);
            sysMessageCountView.setText(formattedCount);
        }
    }

    public void setSysMessageTime(long timeInMillis) {
        String formattedTime = TimeUtils.formatDate(new Date(timeInMillis));
        sysMessageTimeView.setText(formattedTime);
    }

    /**
     * A type with no methods; the click handlers use a stored instance only by casting it to
     * ConversationItemClickListener.
     */
    public interface ClickCallback {
    }
}
