/*
 * Shows the players who are out in a single grid row with one column per player. The title reads
 * differently for a WOLF_EXPLODE action, and the kill icon appears only when showKill is set. The
 * constructor supplies all inputs, and initView applies them and calls autoDismiss with duration.
 * PlayerAdapter binds each OutPlayer's number and avatar, and an empty list shows the empty-state
 * layout.
 */
package com.zenmelin.oao.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.module.game.wolf.base.bean.OutPlayer;
import com.zenmelin.oao.util.AvatarHelper;
import com.zenmelin.oao.widget.ItemSpaceDecoration;
import com.zenmelin.oao.widget.SimpleAvatarView;
import app.common.res.ResourceHelper;
import com.zenmelin.wolf.common.dialog.CompatDialog;
import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.util.ScreenUtil;

import java.util.List;

public class OutCardDialog extends CompatDialog {
    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView killIcon;

    /**
     * Gives both the column count and the adapter data, so it must be non-null when initView calls
     * size().
     */
    private List<OutPlayer> players;
    private int duration;
    private Defined.ActionType actionType;
    private boolean showKill;

    public OutCardDialog(Context context, List<OutPlayer> players,
                         Defined.ActionType actionType, int duration, boolean showKill) {
        super(context);
        this.players = players;
        this.duration = duration;
        this.actionType = actionType;
        this.showKill = showKill;
    }

    @Override
    protected int getLayoutId() {
        return ResourceHelper.getLayoutId("dialog_out_card");
    }

    @Override
    protected void initView(View view) {
        this.recyclerView = (RecyclerView) this.findViewById(ResourceHelper.getViewId("recyclerView"));
        titleView = (TextView) this.findViewById(ResourceHelper.getViewId("titleView"));
        killIcon = (ImageView) this.findViewById(ResourceHelper.getViewId("first_wolf_kill_iv"));
        // With 3 players there are 3 columns; an empty list falls back to 1, because
        // GridLayoutManager rejects a span count below 1.
        int spanCount = players.size() > 0 ? players.size() : 1;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        // The 10dp spacing is added only when there are several columns.
        if(spanCount > 1){
            ItemSpaceDecoration itemSpaceDecoration = new ItemSpaceDecoration(spanCount);
            itemSpaceDecoration.setSpace(ScreenUtil.dp2px(getContext(), 10.0F), ScreenUtil.dp2px(getContext(), 10.0F));
            recyclerView.addItemDecoration(itemSpaceDecoration);
        }
        PlayerAdapter adapter = new PlayerAdapter(players);
        recyclerView.setAdapter(adapter);
        // The adapter is bound to the RecyclerView first because setEmptyView with a layout id
        // inflates that layout into the bound RecyclerView.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(ResourceHelper.getLayoutId("layout_out_card_empty"));

        if (actionType == Defined.ActionType.WOLF_EXPLODE) {
            titleView.setText("玩家自爆");
        } else {
            titleView.setText("出局玩家");
        }
        // duration is passed to autoDismiss unchanged.
        autoDismiss(duration);

        if(showKill){
            killIcon.setVisibility(View.VISIBLE);
        }else {
            killIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupWindow(Dialog dialog, Window window) {
        super.setupWindow(dialog, window);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The window is full height and 85% of screen width.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = (int) (0.85F * ScreenUtil.getScreenWidth(getContext()));
        dialog.getWindow().setAttributes(lp);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Declared static, so it holds no reference to the dialog; avatar loading uses the base
     * adapter's mContext.
     */
    private static class PlayerAdapter extends BaseQuickAdapter<OutPlayer, BaseViewHolder> {

        PlayerAdapter(@Nullable List<OutPlayer> data) {
            super(ResourceHelper.getLayoutId("item_out_player_user"), data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OutPlayer item) {
            convertPlayer(helper, item);
        }

        protected void convertPlayer(BaseViewHolder helper, OutPlayer item) {
            SimpleAvatarView avatarView = helper.getView(ResourceHelper.getViewId("avatarView"));
            // number is converted with String.valueOf so setText receives text rather than an int
            // that would be read as a resource id.
            helper.setText(ResourceHelper.getViewId("avatarNumber"), String.valueOf(item.number));
            AvatarHelper.loadAvatar(mContext, avatarView, item.avatar);
        }
    }
}
