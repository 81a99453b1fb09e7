/*
 * Binds each GameItem row: the main image, a role image, a lock overlay and a level-limit line.
 * The role image comes from GameRoleConfigLayout and depends on mode, roleType and playerNum. The
 * flag pendingUnlock works once, on the first locked item bound while it is true;
 * item.lockAnimated then keeps that item's ll_close_rooms shown on later binds. mode also picks
 * the colour of the level-limit text.
 */
package com.zenmelin.oao.module.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.module.home.model.GameItem;
import com.zenmelin.oao.widget.GameRoleConfigLayout;
import com.zenmelin.oao.widget.WolfImageView;
import com.zenmelin.oao.widget.dialog.BaseAnimationDialogAdapter;
import app.common.res.ResourceHelper;

public class HomeGameAdapter extends BaseAnimationDialogAdapter<GameItem> {

    private int mode;
    private boolean pendingUnlock;

    @Override
    protected void convert(BaseViewHolder helper, GameItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, GameItem item) {
        WolfImageView imageView = helper.getView(ResourceHelper.getViewId("image"));
        GameRoleConfigLayout configLayout = helper.getView(ResourceHelper.getViewId("configLayout"));
        // Any change to mode changes the role image for every item the next time it is bound.
        int imageRes = configLayout.getRoleImageRes(this.mode, item.roleType, item.playerNum);
        TextView lockView = helper.getView(ResourceHelper.getViewId("lockView"));

        imageView.setImageResource(item.imageRes);
        helper.setImageResource(ResourceHelper.getViewId("image1"), imageRes);

        // In BaseViewHolder.setGone, true means visible and false means gone. An unlocked item
        // hides the lock container and ll_close_rooms.
        if (!item.showLock) {
            ((ViewGroup) lockView.getParent()).setVisibility(View.GONE);
            helper.setGone(ResourceHelper.getViewId("ll_close_rooms"), false);
        } else {
            // The first locked item bound while pendingUnlock is true gets lockAnimated set and
            // the flag cleared, so a later locked item without lockAnimated falls to the else
            // branch.
            if (pendingUnlock || item.lockAnimated){
                helper.setGone(ResourceHelper.getViewId("ll_close_rooms"), true);
                item.lockAnimated = true;
                pendingUnlock = false;
            } else {
                helper.setGone(ResourceHelper.getViewId("ll_close_rooms"), false);
            }
            ((ViewGroup) lockView.getParent()).setVisibility(View.VISIBLE);
            lockView.setText(item.lockText);
        }

        // 等级限制
        if (item.maxLevel > 0) {
            // maxLevel is checked first, so an item with maxLevel 10 and minLevel 5 shows only
            // "LV.10级以下玩家可玩". Whenever a limit line is shown, the role config is hidden.
            helper.setText(ResourceHelper.getViewId("levelLimitView"), "LV." + item.maxLevel + "级以下玩家可玩");
            helper.setGone(ResourceHelper.getViewId("levelLimitView"), true);
            configLayout.setVisibility(View.GONE);
        } else if (item.minLevel > 0) {
            helper.setText(ResourceHelper.getViewId("levelLimitView"), "LV." + item.minLevel + "级以上玩家可玩");
            helper.setGone(ResourceHelper.getViewId("levelLimitView"), true);
            configLayout.setVisibility(View.GONE);
        } else {
            // With neither limit above 0, the limit line is removed and the role config is shown.
            helper.setGone(ResourceHelper.getViewId("levelLimitView"), false);
            // 角色配置
            configLayout.setVisibility(View.VISIBLE);
        }

        // mode 0 gets the first colour; every other mode value gets the second.
        if (this.mode == 0) {
            helper.setTextColor(ResourceHelper.getViewId("levelLimitView"), 0xFFDCB4F7);
        } else {
            helper.setTextColor(ResourceHelper.getViewId("levelLimitView"), 0xFFF9F9BD);
        }

    }
}
