/*
 * Binds guard entries to rows from a layout that ResourceHelper looks up by name. For each row,
 * convert loads the item's avatar URL into the avatar view through GlideImageUtils and hides the
 * member flag.
 */
package com.zenmelin.oao.module.wedding.adapter;

import android.view.View;
import android.widget.ImageView;

import app.common.res.ResourceHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.module.wedding.data.GuardListResponse;
import com.zenmelin.oao.util.GlideImageUtils;
import com.zenmelin.oao.widget.SimpleAvatarView;

public class GuardSimpleUserListAdapter extends BaseQuickAdapter<GuardListResponse.GuardItemInfo, BaseViewHolder> {
    public GuardSimpleUserListAdapter() {
        super(ResourceHelper.getLayoutId("layout_item_simple_member"));
    }

    @Override
    public final void convert(BaseViewHolder helper, GuardListResponse.GuardItemInfo item) {
        // Each view is looked up by resource name on every bind instead of through a cached id.
        SimpleAvatarView avatar = helper.getView(ResourceHelper.getViewId("avatar"));
        ImageView listAvatarBg = helper.getView(ResourceHelper.getViewId("list_avatar_bg"));
        ImageView memberFlag = helper.getView(ResourceHelper.getViewId("member_flag"));
        GlideImageUtils.loadAvatar(mContext, avatar, item.avatar);
        memberFlag.setVisibility(View.GONE);
    }
}
