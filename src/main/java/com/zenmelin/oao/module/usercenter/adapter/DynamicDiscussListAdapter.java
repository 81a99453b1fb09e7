/*
 * Binds each CommentResponse to one row of a comment list. A row shows the avatar, nickname,
 * content, relative publish time, like count and liked styling, and a reply-count row. When the
 * comment answers another, it also shows a quoted parent line whose "@name:" prefix is a clickable
 * span. Taps on the like, reply-count and avatar views are registered as child clicks for the
 * host's item-child listener. Taps on the quoted name go to a CommentAvatarClickListener built
 * from this adapter, the item and the context. Every view state comes from the item; the adapter
 * keeps no state of its own.
 */
package com.zenmelin.oao.module.usercenter.adapter;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.CommentResponse;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.util.GlideImageUtils;
import com.zenmelin.oao.util.UnderlineClickableSpan;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.Locale;

import app.format.NickNameUtilKt;

import app.util2.TimeUtils;

import app.common.res.ResourceHelper;

import comment.CommentAvatarClickListener;

public class DynamicDiscussListAdapter extends BaseQuickAdapter<CommentResponse, BaseViewHolder> {

    public DynamicDiscussListAdapter(int layoutResId) {
        super(R.layout.layout_item_dynamic_discuss);
    }

    @Override
    public final void convert(BaseViewHolder helper, CommentResponse item) {
        CircleImageView avatarView = helper.getView(ResourceHelper.getViewId("avatarView"));
        GlideImageUtils.loadImage(mContext, item.avatar, avatarView);
        TextView report = helper.getView(ResourceHelper.getViewId("report"));
        NickNameView nickname = helper.getView(R.id.nickname);
        nickname.setNick(NickNameUtilKt.toNickNameViewFromComment(item, NickNameView.NickNameType.Default));
        helper.setText(R.id.content, item.content);
        helper.setText(ResourceHelper.getViewId("publish_time"), TimeUtils.formatSmart(new Date(item.timestamp)));
        final TextView praise = helper.getView(ResourceHelper.getViewId("praise"));
        TextView lookForMore = helper.getView(ResourceHelper.getViewId("look_for_more"));
        LinearLayout lookForMoreLayout = (LinearLayout)helper.getView(ResourceHelper.getViewId("look_for_more_rl"));
        // A count of zero or below shows no number at all, only the icon.
        helper.setText(ResourceHelper.getViewId("praise"), item.likeCount <= 0 ? "":String.valueOf(item.likeCount));
        Drawable drawable;
        // The liked flag picks both the icon and the text colour, and the two always change
        // together.
        if (item.liked) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_zan_h);
            praise.setTextColor(Color.parseColor("#57d47b"));
        } else {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_zan_n);
            praise.setTextColor(Color.parseColor("#929292"));
        }
        // The icon is placed to the left of the count at its own intrinsic size.
        praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // With no replies the whole reply row is hidden. Otherwise it reads, for example, "共3条回复"
        // for echoCount 3.
        if (item.echoCount == 0) {
            lookForMoreLayout.setVisibility(View.GONE);
        } else {
            lookForMore.setText(String.format(Locale.getDefault(), "共%d条回复", item.echoCount));
            lookForMoreLayout.setVisibility(View.VISIBLE);
        }
        // These registrations route taps on the like, reply-count and avatar views to the
        // adapter's item-child click listener, not to the row click.
        helper.addOnClickListener(ResourceHelper.getViewId("praise"));
        helper.addOnClickListener(ResourceHelper.getViewId("look_for_more"));
        helper.addOnClickListener(ResourceHelper.getViewId("avatarView"));

        // The quoted parent block appears only when the comment has a parent user id. The else
        // branch hides it so a recycled row does not keep an earlier quote.
        if (!TextUtils.isEmpty(item.pUid)) {
            Context context = mContext;
            String nick = item.pNickname;
            String msgStr = item.pMsg;
            boolean send = item.pDeleted;
            // Without LinkMovementMethod the ClickableSpan set below would not receive taps.
            report.setMovementMethod(LinkMovementMethod.getInstance());
            // When the parent is marked deleted, its text is replaced by the deleted marker, but
            // the parent's name is still shown.
            String replyContent = String.format(Locale.getDefault(), "@%s: %s", nick, send ? "已删除" : msgStr);
            String replyName = String.format(Locale.getDefault(), "@%s", nick);
            SpannableString replySpanContent = new SpannableString(replyContent);
            int start = replyContent.indexOf(replyName);
            // The span runs one past the name to take in the colon. For nick "Bo", "@Bo: hi" gives
            // start 0 and end 4, so "@Bo:" is the link.
            int end = start + replyName.length() + 1;
            int linkColor = 0xFF3AA55C;
            replySpanContent.setSpan(new UnderlineClickableSpan(new CommentAvatarClickListener(this, item, context), linkColor, false),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            report.setText(replySpanContent);
            // A transparent highlight stops a coloured background from flashing over the link when
            // it is pressed.
            int color = context.getResources().getColor(android.R.color.transparent);
            report.setHighlightColor(color);
            report.setVisibility(View.VISIBLE);
        } else {
            report.setVisibility(View.GONE);
        }
    }
}
