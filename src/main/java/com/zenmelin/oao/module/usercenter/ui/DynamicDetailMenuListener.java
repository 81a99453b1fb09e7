package com.zenmelin.oao.module.usercenter.ui;

import com.zenmelin.oao.module.game.story.dialog.ListItem;
import com.zenmelin.oao.module.report.ReportLauncher;

import app.contract.DynamicView;

import java.util.Map;

import kotlin.jvm.functions.Function2;

/**
 * Menu handler for the dynamic detail screen. 110 reports the post with kind 3, and 101 deletes
 * the post at the activity's position.
 */
public final class DynamicDetailMenuListener implements Function2 {
    public final DynamicDetailActivity owner;

    public DynamicDetailMenuListener(DynamicDetailActivity dynamicDetailMenuOwner) {
        this.owner = dynamicDetailMenuOwner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListItem listItem = (ListItem) obj;
        Map map = (Map) obj2;
        int i = listItem.getId();
        DynamicDetailActivity dynamicDetailMenuOwner = this.owner;
        if (i == 110) {
            ReportLauncher.openDynamicReport(dynamicDetailMenuOwner.currentActivity, dynamicDetailMenuOwner.dynamicResponse.postId, 3);
            return null;
        } else if (i != 101 || dynamicDetailMenuOwner.getPresenter() == null) {
            return null;
        } else {
            DynamicView dynamicView = (DynamicView) dynamicDetailMenuOwner.getPresenter();
            DynamicDetailActivity dynamicDetailActivity = dynamicDetailMenuOwner;
            dynamicView.delete(dynamicDetailActivity.position, dynamicDetailActivity.dynamicResponse.postId);
            return null;
        }
    }
}
