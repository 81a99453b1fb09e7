/*
 * Binds praise records into one sentence: the operator's remark-or-nickname, an action label from
 * AppHelper, then the target. Each row also shows a smart-formatted time and the operator avatar
 * loaded through Glide. The avatar and the look-for-more view are registered for child clicks, so
 * taps reach the adapter's OnItemChildClickListener.
 */
package com.zenmelin.oao.module.home.adapter;

import android.text.TextUtils;

import app.common.res.ResourceHelper;
import app.util2.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.PraiseRecordResponse;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.GlideImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.Locale;

import app.format.FriendManager;

public class PraiseListAdapter extends BaseQuickAdapter<PraiseRecordResponse, BaseViewHolder> {
    public PraiseListAdapter() {
        super(R.layout.item_praise_record);
    }

    @Override
    public final void convert(BaseViewHolder helper, PraiseRecordResponse item) {
        CircleImageView avatar = helper.getView(ResourceHelper.getViewId("avatar"));
        // For cType 5 the target is the title wrapped in 《》, which becomes empty marks when the
        // title is missing. Other types use getTypeLabel instead. Both read as name + action + 了我的
        // + target.
        if (item.cType == 5) {
            helper.setText(R.id.content,
                String.format(Locale.getDefault(), "%s%s了我的%s",
                    FriendManager.INSTANCE.resolveRemark(item.operatorUid, item.operatorNickname),
                    AppHelper.getActionLabel(item.op, item.cType),
                    "《" + (TextUtils.isEmpty(item.title) ? "" : item.title) + "》")
            );
        } else {
            helper.setText(R.id.content,
                String.format(Locale.getDefault(), "%s%s了我的%s",
                    FriendManager.INSTANCE.resolveRemark(item.operatorUid, item.operatorNickname),
                    AppHelper.getActionLabel(item.op, item.cType),
                    AppHelper.getTypeLabel(item.cType))
            );
        }

        // creatTs goes straight into Date, so it is taken as milliseconds.
        helper.setText(ResourceHelper.getViewId("time"), TimeUtils.formatSmart(new Date(item.creatTs)));
        GlideImageUtils.loadImage(mContext, item.operatorAvatar, avatar);
        helper.addOnClickListener(ResourceHelper.getViewId("look_for_more"));
        helper.addOnClickListener(ResourceHelper.getViewId("avatar"));
    }
}
