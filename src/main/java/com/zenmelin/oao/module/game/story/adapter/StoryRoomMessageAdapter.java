/*
 * Renders chat messages in a RecyclerView with one layout per message item type. The constructor
 * maps nine item-type numbers to layouts, and BaseMultiItemQuickAdapter picks the layout from each
 * ChatMessage's type and calls convert, which hands off to bindMessage. bindMessage sets texts and
 * toggles views from the message's flags. It also registers child view ids for click or
 * long-click, so taps reach the item-child listeners set on the adapter from outside. Holders are
 * recycled, so the branches set visibility both ways rather than only showing views.
 */
package com.zenmelin.oao.module.game.story.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.module.game.live.data.ChatMessage;
import com.zenmelin.oao.module.game.live.chatview.LiveChatRow;
import com.zenmelin.oao.util.ClueUtil;
import com.zenmelin.oao.util.ColoredClickSpan;
import com.zenmelin.oao.util.ImageLoader;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.util.DateUtil;

import java.util.Date;
import java.util.List;

public class StoryRoomMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {

    private LiveChatRow.RowActionListener listener;

    /**
     * Registers layouts for item types 6 to 14; any other type has no layout registered here.
     */
    public StoryRoomMessageAdapter(List data) {
        super(data);
        addItemType(6, ResourceHelper.getLayoutId("row_receive_chat_txt"));
        addItemType(9, ResourceHelper.getLayoutId("row_send_chat_txt"));

        addItemType(8, ResourceHelper.getLayoutId("row_homer_send_chat_txt"));
        addItemType(7, ResourceHelper.getLayoutId("row_homer_receive_chat_txt"));
        addItemType(10, ResourceHelper.getLayoutId("row_homer_story_tips_txt"));
        addItemType(11, ResourceHelper.getLayoutId("row_homer_story_tips_receive"));
        addItemType(12, ResourceHelper.getLayoutId("row_homer_story_chat_txt"));
        addItemType(13, ResourceHelper.getLayoutId("row_homer_story_received_txt"));
        addItemType(14, ResourceHelper.getLayoutId("row_sys_chat_txt"));
    }

    public void setListener(LiveChatRow.RowActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessage item) {
        bindMessage(helper, item);
    }

    /**
     * Runs on every bind, including rebinds of recycled holders, so any view state one message
     * changes must be reset for the next. Registering a child id only makes its clicks reach the
     * adapter's item-child listener; what a click does is decided by whoever set that listener.
     */
    protected void bindMessage(BaseViewHolder holder, ChatMessage msg) {
        holder.addOnClickListener(ResourceHelper.getViewId("message_content"));

        // Type 14 is the only type that skips the avatar load.
        int itemType = holder.getItemViewType();
        if(itemType != 14){
            ImageView avatar = holder.getView(ResourceHelper.getViewId("avatar"));
            ImageLoader.load(mContext, avatar, msg.avatar);
        }
        if (msg.clickableAvatar) {
            holder.addOnClickListener(ResourceHelper.getViewId("avatar"));
        }

        //聊天消息
        if (itemType == 6) {
            // For role 1, homer_nick_content replaces nick_name and the bottom operate row is
            // hidden; other roles show nick_name and let the flags below decide the operate row.
            if (msg.role == 1) {
                // setVisible(false) makes a view INVISIBLE, so it keeps its space. setGone(id,
                // false) removes a view from layout, and setGone(id, true) shows it.
                holder.setVisible(ResourceHelper.getViewId("homer_nick_content"), true);
                holder.setGone(ResourceHelper.getViewId("nick_name"), false);
                holder.setText(ResourceHelper.getViewId("homer_nick_name"), msg.nickName);
                holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), false);
            } else {
                holder.setVisible(ResourceHelper.getViewId("homer_nick_content"), false);
                holder.setGone(ResourceHelper.getViewId("nick_name"), true);
                holder.setText(ResourceHelper.getViewId("nick_name"), msg.nickName);

                // The answer buttons appear, and their clicks are registered, only when canOperate
                // and needsConfirm are both true and confirmed is false. For example,
                // canOperate=true, needsConfirm=true, confirmed=true hides the row.
                if (msg.canOperate && msg.needsConfirm) {
                    if (msg.confirmed) {
                        holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), false);
                    } else {
                        holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), true);
                        holder.addOnClickListener(ResourceHelper.getViewId("yes"));
                        holder.addOnClickListener(ResourceHelper.getViewId("no"));
                        holder.addOnClickListener(ResourceHelper.getViewId("doubt"));
                        holder.addOnClickListener(ResourceHelper.getViewId("unrelated"));
                        holder.addOnClickListener(ResourceHelper.getViewId("important"));

                    }
                    // The long press and the revoke click are wired whether or not the message is
                    // confirmed. btn_revoke is visible only when revokable.
                    holder.addOnLongClickListener(ResourceHelper.getViewId("text_content"));
                    holder.setGone(ResourceHelper.getViewId("btn_revoke"), msg.revokable);
                    holder.addOnClickListener(ResourceHelper.getViewId("btn_revoke"));
                } else {
                    holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), false);
                }
            }
            holder.setText(ResourceHelper.getViewId("content"), msg.content);

        } else if (itemType == 9) {
            if (msg.role == 1) {
                holder.setGone(ResourceHelper.getViewId("homer_flag"), true);
            } else {
                holder.setGone(ResourceHelper.getViewId("homer_flag"), false);
            }
            holder.setText(ResourceHelper.getViewId("nick_name"), msg.nickName);
            holder.setText(ResourceHelper.getViewId("content"), msg.content);
        }
        //故事描述
        else if (itemType == 8 || itemType == 7) {
            holder.setText(ResourceHelper.getViewId("nick_name"), msg.nickName);
            holder.setText(ResourceHelper.getViewId("content"), msg.content);
            holder.setText(ResourceHelper.getViewId("answer"), msg.answer);
            // important_clue shows exactly when important is true, and modify_flag exactly when
            // modified is true.
            if (msg.important) {
                holder.setGone(ResourceHelper.getViewId("important_clue"), true);
            } else {
                holder.setGone(ResourceHelper.getViewId("important_clue"), false);
            }
            holder.setGone(ResourceHelper.getViewId("modify_flag"), msg.modified);
            // 线索小提示
            if (itemType == 7) {
                if (msg.important) {
                    if (!msg.tipsHidden) {
                        holder.setGone(ResourceHelper.getViewId("important_tips_content"), true);
                    } else {
                        holder.setGone(ResourceHelper.getViewId("important_tips_content"), false);
                    }
                    holder.setGone(ResourceHelper.getViewId("answer_tips"), false);
                    holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), false);
                } else if ("是".equals(msg.answer)) {
                    if (!msg.tipsHidden) {
                        holder.setGone(ResourceHelper.getViewId("answer_tips"), true);
                        holder.setText(ResourceHelper.getViewId("answer_tips"), "“是”表示确认该问题，线索+1");
                    } else {
                        holder.setGone(ResourceHelper.getViewId("answer_tips"), false);
                    }
                    holder.setGone(ResourceHelper.getViewId("important_tips_content"), false);
                    holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), false);
                } else if ("不是".equals(msg.answer)) {
                    if (!msg.tipsHidden) {
                        holder.setGone(ResourceHelper.getViewId("answer_tips"), true);
                        holder.setText(ResourceHelper.getViewId("answer_tips"), "“不是”表示否定该问题");
                    } else {
                        holder.setGone(ResourceHelper.getViewId("answer_tips"), false);
                    }
                    holder.setGone(ResourceHelper.getViewId("important_tips_content"), false);
                    holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), false);
                } else if ("是又不是".equals(msg.answer)) {
                    if (!msg.tipsHidden) {
                        holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), true);
                    } else {
                        holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), false);
                    }
                    holder.setGone(ResourceHelper.getViewId("answer_tips"), false);
                    holder.setGone(ResourceHelper.getViewId("important_tips_content"), false);
                } else if ("无关".equals(msg.answer)) {
                    if (!msg.tipsHidden) {
                        holder.setGone(ResourceHelper.getViewId("answer_tips"), true);
                        holder.setText(ResourceHelper.getViewId("answer_tips"), "“无关”表示该问题与该故事没有关联");
                    } else {
                        holder.setGone(ResourceHelper.getViewId("answer_tips"), false);
                    }
                    holder.setGone(ResourceHelper.getViewId("important_tips_content"), false);
                    holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), false);
                } else {
                    holder.setGone(ResourceHelper.getViewId("important_tips_content"), false);
                    holder.setGone(ResourceHelper.getViewId("answer_tips"), false);
                    holder.setGone(ResourceHelper.getViewId("doubt_tips_content"), false);
                }
            }
            // For type 8, the text_content click and the btn_modify click are registered on every
            // bind, but the long press only while the message is unconfirmed. btn_modify shows
            // only when canModify.
            if (itemType == 8) {
                holder.addOnClickListener(ResourceHelper.getViewId("text_content"));
                holder.setGone(ResourceHelper.getViewId("btn_modify"), msg.canModify);
                if (!msg.confirmed) {
                    holder.addOnLongClickListener(ResourceHelper.getViewId("text_content"));
                }
                // 讲述人可操作
                if (msg.canSetAnswer) {
                    if (msg.confirmed) {
                        holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), false);
                    } else {
                        holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), true);
                        holder.addOnClickListener(ResourceHelper.getViewId("yes"));
                        holder.addOnClickListener(ResourceHelper.getViewId("no"));
                        holder.addOnClickListener(ResourceHelper.getViewId("doubt"));
                        holder.addOnClickListener(ResourceHelper.getViewId("unrelated"));
                        holder.addOnClickListener(ResourceHelper.getViewId("important"));
                    }
                } else {
                    holder.setGone(ResourceHelper.getViewId("row_message_bottom_operate"), false);
                }
                holder.addOnClickListener(ResourceHelper.getViewId("btn_modify"));
            }

        } else if (itemType == 10 || itemType == 11) {
            holder.setText(ResourceHelper.getViewId("nick_name"), msg.nickName);
            // Content "abc" is displayed as "提示：abc".
            holder.setText(ResourceHelper.getViewId("content"), "提示：" + msg.content);
        } else if (itemType == 12) {
            // bottom_operate is visible only for role 1 with an unconfirmed message; role 2 hides
            // it whatever confirmed is. The long press on content_ll is wired only for role 1, but
            // the sure, unsure and un_complete clicks are registered on every type 12 row.
            LinearLayout bottomOperate = holder.getView(ResourceHelper.getViewId("bottom_operate"));
            if (msg.role == 1) {
                if (msg.confirmed) {
                    bottomOperate.setVisibility(View.GONE);
                } else {
                    bottomOperate.setVisibility(View.VISIBLE);
                }
                holder.addOnLongClickListener(ResourceHelper.getViewId("content_ll"));
            } else {
                bottomOperate.setVisibility(View.GONE);
            }
            holder.addOnClickListener(ResourceHelper.getViewId("sure"));
            holder.addOnClickListener(ResourceHelper.getViewId("unsure"));
            holder.addOnClickListener(ResourceHelper.getViewId("un_complete"));
            holder.setText(ResourceHelper.getViewId("content"), msg.content);
            holder.setText(ResourceHelper.getViewId("nick_name"), msg.nickName);
            holder.setGone(ResourceHelper.getViewId("btn_revoke"), msg.revokable);
            holder.addOnClickListener(ResourceHelper.getViewId("btn_revoke"));

        } else if (itemType == 13) {
            // homer_result is forced visible on each bind and shows ClueUtil's formatting of
            // clueResult.
            holder.setVisible(ResourceHelper.getViewId("homer_result"), true);
            String result = ClueUtil.formatResult(msg.clueResult);
            holder.setText(ResourceHelper.getViewId("homer_result"), result);
            holder.setText(ResourceHelper.getViewId("content"), msg.content);
            holder.setText(ResourceHelper.getViewId("nick_name"), msg.nickName);
        } else if (itemType == 14) {
            TextView content = holder.getView(ResourceHelper.getViewId("content"));
            // A timestamp of 0 removes the time row. Any other value is passed to Date as epoch
            // milliseconds and formatted by DateUtil.
            if (msg.timestamp == 0) {
                holder.setGone(ResourceHelper.getViewId("time_stamp"), false);
            } else {
                holder.setGone(ResourceHelper.getViewId("time_stamp"), true);
                holder.setText(ResourceHelper.getViewId("time_stamp"), DateUtil.format(new Date(msg.timestamp)));
            }

            // The two revoke notices are matched by exact text and drawn with no background, since
            // resource 0 clears it. Every other system text gets the rounded drawable, which also
            // resets a recycled row.
            if ("房主撤回了一个故事".equals(msg.content) || "房主撤回了一条消息".equals(msg.content)) {
                content.setBackgroundResource(0);
            } else {
                content.setBackgroundResource(R.drawable.bg_row_sys_message_12_radius);
            }
            holder.addOnClickListener(ResourceHelper.getViewId("content"));

            // Only an empty nickName gives plain text. A null nickName goes to the span branch,
            // where the isEmpty check skips the span.
            if ("".equals(msg.nickName)) {
                holder.setText(ResourceHelper.getViewId("content"), msg.content);
            } else {
                // LinkMovementMethod passes touches to clickable spans; without it the span would
                // not react.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString spannableString = new SpannableString(msg.content);
                if (!TextUtils.isEmpty(msg.content) && !TextUtils.isEmpty(msg.nickName)) {
                    // Only the last occurrence of nickName is coloured: content "xy asked xy" with
                    // nickName "xy" gives startIndex 9 and endIndex 11. If nickName is absent,
                    // lastIndexOf returns -1 and the text is set without a span.
                    int startIndex = msg.content.lastIndexOf(msg.nickName);
                    int endIndex = startIndex + msg.nickName.length();
                    // Colours the name with opaque ARGB 0xFF3AA55C. The span's OnClickListener
                    // body is empty.
                    if (startIndex >= 0) spannableString.setSpan(new ColoredClickSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View widget) {

                        }
                    }, 0xFF3AA55C, false), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    content.setText(spannableString);
                    // Highlight colour 0 is fully transparent, so pressing the span draws no
                    // highlight.
                    content.setHighlightColor(0);
                }
                if ("好奇吗？看了下次就玩不了了哦>>>".equals(msg.nickName) || "点击查看>>".equals(msg.nickName)) {
                    holder.addOnClickListener(ResourceHelper.getViewId("content"));
                }
            }
        }
    }
}
