/*
 * Binds mail entries to rows, resolving every view id and drawable id by name through
 * ResourceHelper. The read state picks the envelope icon and hides the unread dot. The gift marker
 * shows only for type 1 mail that has not been received. The body depends on type: 0, 1 and
 * unlisted types show the stored content, 3 and 4 show fixed acknowledgement texts, and 2 builds a
 * report reply from extra.
 */
package com.zenmelin.oao.module.home.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.common.res.ResourceHelper;
import app.util2.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.manager.db.pojo.AppEmail;

import java.util.Date;

public class EmailListAdapter extends BaseQuickAdapter<AppEmail, BaseViewHolder> {
    public EmailListAdapter() {
        super(R.layout.item_email_list);
    }

    @Override
    public final void convert(BaseViewHolder helper, AppEmail item) {
        helper.setImageResource(ResourceHelper.getViewId("emailView"), ResourceHelper.getDrawableId(item.read ? "ui_icon_youjian02" : "ui_icon_youjian"));
        helper.setVisible(ResourceHelper.getViewId("dotView"), !item.read);
        helper.setText(ResourceHelper.getViewId("titleView"), TextUtils.isEmpty(item.title) ? "邮件详情" : item.title);
        // timestamp goes straight into Date, so it is taken as milliseconds since the epoch.
        helper.setText(ResourceHelper.getViewId("timeView"), TimeUtils.formatDate(new Date(item.timestamp)));
        helper.setVisible(ResourceHelper.getViewId("giftView"), !item.received && item.type == 1);
        CharSequence content;
        switch (item.type) {
            case 0:
            case 1:
                content = item.content;
                break;
            case 3:
                content = "感谢你的耐心反馈，我们将认真排查，尽快处理你所提到问题。";
                break;
            case 4:
                content = "感谢你的举报，我们将认真审查你所举报的内容。";
                break;
            // Type 2 with an empty or null extra falls back to the stored content.
            case 2:
                if(TextUtils.isEmpty(item.extra)){
                    content = item.content;
                } else {
                    // The asterisk is escaped so the separator matches literally. The second piece
                    // is the name shown in the reply, e.g. extra "x*#0715#Bob" gives split[1] =
                    // "Bob".
                    String[] split = item.extra.split("\\*#0715#");
                    if (split.length >= 2) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("你举报的");
                        int start = spannableStringBuilder.length();
                        spannableStringBuilder.append(split[1]);
                        int end = spannableStringBuilder.length();
                        spannableStringBuilder.append("玩家，我们已标记，如核实确认其有违规行为，我们将对其作出相应的处罚，祝你游戏快乐！");
                        // start and end bracket only the appended name, so only it is coloured;
                        // EXCLUSIVE_EXCLUSIVE keeps text added at either edge from taking the
                        // colour.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff660a")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        content = spannableStringBuilder;
                    } else {
                        content = "感谢你的耐心反馈，我们将认真排查，尽快处理你所提到问题。";
                    }
                }
                break;
            default:
                content = item.content;
        }
        helper.setText(ResourceHelper.getViewId("contentView"), content);
    }
}
