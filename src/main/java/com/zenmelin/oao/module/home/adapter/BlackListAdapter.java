/*
 * Binds blocked-user entries to rows: the shown name comes from FriendManager given both the user
 * id and the nickname, the avatar is set on the circle view, and the save button is registered for
 * child clicks.
 */
package com.zenmelin.oao.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.BlackResponse;
import com.zenmelin.oao.widget.UICircleAvatarView;

import app.format.FriendManager;

public class BlackListAdapter extends BaseQuickAdapter<BlackResponse.Simple, BaseViewHolder> {
    public BlackListAdapter() {
        super(R.layout.item_black_man);
    }

    @Override
    public final void convert(BaseViewHolder helper, BlackResponse.Simple item) {
        UICircleAvatarView iconView = helper.getView(R.id.avatarView);
        helper.setText(R.id.nameView, FriendManager.INSTANCE.resolveRemark(item.id, item.nickname));
        iconView.setAvatar(item.avatar);
        // Only registers the view; the click is handled by whatever OnItemChildClickListener the
        // adapter has been given.
        helper.addOnClickListener(R.id.btn_save);
    }
}
