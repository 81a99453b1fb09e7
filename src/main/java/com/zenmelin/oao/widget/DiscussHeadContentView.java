/*
 * Header for a discussion thread that inflates its layout, binds the child views, and shows one
 * comment's like count, like state and reply count along with the thread title. The comment field
 * must be set before toggleLike, updatePraise or updateEchoCount runs, since each of them reads it
 * directly. Clicks on the praise, reply-count, avatar and content views go to listener objects
 * that receive this view. The current-discussion block starts hidden, and toggleLike changes
 * nothing while it is hidden.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.usercenter.view.NickNameView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.common.res.ResourceHelper;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class DiscussHeadContentView extends LinearLayout {

    public final LinearLayout currentDiscussLayout;
    public final TextView currentText;
    public final CircleImageView avatarView;
    public final NickNameView nickNameView;
    public final TextView contentView;
    public final TextView publishTimeView;
    public final TextView praiseView;
    public final TextView lookForMoreView;
    public final LinearLayout lookForMoreLayout;
    public final TextView reportView;
    public final TextView titleView;

    public HeadContentViewCallback callback;

    public CommentResponse comment;

    public DiscussHeadContentView(Context context) {
        this(context, null);
    }

    public DiscussHeadContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscussHeadContentView(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the lookups below search that tree.
        inflate(context, R.layout.layout_discuss_head, this);
        // Most ids are resolved by name through ResourceHelper; the content view alone uses an
        // R.id constant.
        LinearLayout contentLayout = findViewById(ResourceHelper.getViewId("content_view"));
        currentDiscussLayout = findViewById(ResourceHelper.getViewId("current_discuss"));
        currentText = findViewById(ResourceHelper.getViewId("current_text"));
        avatarView = findViewById(ResourceHelper.getViewId("avatarView"));
        nickNameView = findViewById(ResourceHelper.getViewId("nickname"));
        contentView = findViewById(R.id.content);
        publishTimeView = findViewById(ResourceHelper.getViewId("publish_time"));
        praiseView = findViewById(ResourceHelper.getViewId("praise"));
        lookForMoreView = findViewById(ResourceHelper.getViewId("look_for_more"));
        lookForMoreLayout = findViewById((ResourceHelper.getViewId("look_for_more_rl")));
        reportView = findViewById(ResourceHelper.getViewId("report"));
        titleView = findViewById(ResourceHelper.getViewId("title"));
        // The block starts hidden; hideCurrentDiscuss and toggleLike both check this visibility.
        currentDiscussLayout.setVisibility(GONE);

        praiseView.setOnClickListener(new DiscussHeadReplyListener(this));
        lookForMoreView.setOnClickListener(new DiscussHeadReportListener(this));
        avatarView.setOnClickListener(new DiscussHeadChatListener(this));
        contentLayout.setOnClickListener(new DiscussHeadActionListener(this));
    }

    public final void hideCurrentDiscuss() {
        int visibility = currentDiscussLayout.getVisibility();
        if (visibility == GONE) return;
        else currentDiscussLayout.setVisibility(GONE);
    }

    public final void toggleLike() {
        int visibility = currentDiscussLayout.getVisibility();
        // Likes can be toggled only while the current-discussion block is shown; otherwise the
        // call returns with the comment unchanged.
        if (visibility == GONE) return;
        // Flips the state locally, e.g. not liked with a count of 4 becomes liked with a count of
        // 5, and the next toggle returns it to 4.
        comment.liked = !comment.liked;
        if (comment.liked) comment.likeCount++;
        else comment.likeCount--;
        updatePraise();
    }

    public final void updatePraise() {
        int likeCount = comment.likeCount;
        // A count of zero or less shows empty text instead of a number.
        if (likeCount <= 0) praiseView.setText("");
        else praiseView.setText(String.valueOf(likeCount));
        Drawable drawable;
        if (comment.liked) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_zan_h);
            // Liked and not-liked states each use their own icon and text color.
            praiseView.setTextColor(Color.parseColor("#57d47b"));
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_zan_n);
            praiseView.setTextColor(Color.parseColor("#929292"));
        }
        // The icon goes on the left at its own intrinsic size; the other sides are cleared.
        praiseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public final void updateEchoCount() {
        int echoCount = comment.echoCount;
        // Only a count of exactly zero hides the row; any other value, negative included, shows
        // it.
        if (echoCount == 0) {
            lookForMoreLayout.setVisibility(GONE);
        } else {
            // For example, 7 replies gives the text "共7条回复".
            String text = String.format(Locale.getDefault(), "共%d条回复", comment.echoCount);
            lookForMoreView.setText(text);
            lookForMoreLayout.setVisibility(VISIBLE);
        }
    }

    public final void updateTitle(int discussType, int totalCount) {
        String discussTotalNumber = "";
        // The count is wrapped in full-width parentheses only when it is positive, e.g. 12 gives
        // "全部回复（12）" and 0 gives "全部回复".
        if (totalCount > 0) discussTotalNumber = "（" + totalCount + "）";
        String text = String.format(Locale.getDefault(), "全部回复%s", discussTotalNumber);
        titleView.setText(text);
        // Type 3 and type 1 set two different labels; any other type leaves the current label as
        // it was.
        if (discussType == 3) currentText.setText("当前评论");
        else if (discussType == 1) currentText.setText("当前回复");
    }

    public void setHeadContentViewCallBack(HeadContentViewCallback callBack) {
        // Replaces any earlier callback; only one is kept.
        callback = callBack;
    }

    public interface HeadContentViewCallback {

    }
}
