/*
 * Binds discover-list friend entries to rows: an avatar with its head-wear frame, a display name
 * with VIP info, a sex icon, location text and a status line. The layoutType chosen at
 * construction picks one of two row styles. Type 1 hides the distance, shows a placeholder city
 * and keeps the offline time visible. Any other value shows the distance in km and hides the
 * status line when the user is offline. The status is set by the first case that matches: played
 * together, in a typed room, plain online, then offline.
 */
package com.zenmelin.oao.module.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.avatar.LoaderKt;
import app.common.res.ResourceHelper;
import app.format.NickNameUtilKt;
import app.util2.TimeUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.util.NumberDisplayUtils;
import com.zenmelin.oao.util.TextIconUtil;
import com.zenmelin.oao.widget.UICircleAvatarView;

import java.util.Date;

/**
 * 类描述：发现列表 Adapter
 */
public class DiscoverListAdapter extends BaseQuickAdapter<FriendResponse.Simple, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime; only the value 1 is tested, and every other value takes
     * the distance branch.
     */
    public final int layoutType;

    public DiscoverListAdapter(int layoutType) {
        super(R.layout.layout_item_discover);
        this.layoutType = layoutType;
    }

    @Override
    public final void convert(BaseViewHolder helper, FriendResponse.Simple item) {
        UICircleAvatarView iconView = helper.getView(R.id.avatarView);
        NickNameView nickname = helper.getView(R.id.nickname);
        LoaderKt.applyAvatarFrame(iconView, item.avatar, item.headWear);
        nickname.setNick(new NickNameView.NickNameInfo(NickNameUtilKt.getFriendDisplayName(item), item.isVip, item.vipLevel, NickNameView.NickNameType.Default));
        ((ImageView) helper.getView(R.id.sexView)).setImageResource(NumberDisplayUtils.getSexIconRes(item.sex));
        TextView distance = helper.getView(R.id.tv_distance);
        TextView city = helper.getView(R.id.tv_city);
        TextView status = helper.getView(R.id.playing_status);

        if (layoutType == 1) {
            distance.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.city)) {
                // With layoutType 1, an empty or null city shows the placeholder 火星 (Mars) instead
                // of a blank.
                city.setText("火星");
            } else {
                city.setText(item.city);
            }
        } else {
            // Uses two decimals in the default locale, e.g. a dist of 3.456 shows as 3.46km; some
            // locales print a comma as the decimal mark.
            distance.setText(String.format("%.2f", item.dist) + "km");
            if (TextUtils.isEmpty(item.city)) {
                city.setText("");
            } else {
                city.setText(item.city);
            }
        }
        // Rows are recycled, so the icon and the green colour are reset before the branches.
        // Without this, a reused row could keep the room icon or the grey offline colour.
        status.setCompoundDrawables(null, null, null, null);
        status.setTextColor(Color.parseColor("#57d47b"));
        // Order matters: an online user who has played with the viewer shows 一起玩过 even while in a
        // room.
        if (item.online && item.played) {
            status.setVisibility(View.VISIBLE);
            status.setText("一起玩过");
        } else if (item.online && item.roomType != 0) {
            status.setVisibility(View.VISIBLE);
            String name = TextIconUtil.getGameTypeName(item.roomType);
            // When getGameTypeName returns an empty or null name, the row falls back to the plain
            // online text with no icon.
            if (TextUtils.isEmpty(name)) {
                status.setText("在线");
            } else {
                status.setText(name + "中");
                Drawable start = ResourceHelper.context.getResources().getDrawable(R.drawable.icon_status_tuilizhong);
                status.setCompoundDrawablesWithIntrinsicBounds(start, null, null, null);
            }
        } else if (item.online) {
            status.setVisibility(View.VISIBLE);
            status.setText("在线");
        } else {
            status.setVisibility(layoutType == 1 ? View.VISIBLE : View.GONE);
            status.setTextColor(Color.parseColor("#919191"));
            // createTime is treated as seconds and scaled to milliseconds, e.g. 1700000000 becomes
            // 1700000000000; a zero means no time and shows an empty string.
            status.setText(item.createTime != 0 ? TimeUtils.getFriendlyTimeSpan(new Date(item.createTime * 1000L)) : "");
        }
    }

}
