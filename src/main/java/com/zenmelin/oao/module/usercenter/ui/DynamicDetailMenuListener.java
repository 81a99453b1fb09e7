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
    public final DynamicDetailActivity.DynamicDetailMenuOwner owner;

    public DynamicDetailMenuListener(DynamicDetailActivity.DynamicDetailMenuOwner dynamicDetailMenuOwner) {
        this.owner = dynamicDetailMenuOwner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ListItem listItem = (ListItem) obj;
        Map map = (Map) obj2;
        int i = listItem.getId();
        DynamicDetailActivity.DynamicDetailMenuOwner dynamicDetailMenuOwner = this.owner;
        if (i == 110) {
            ReportLauncher.openDynamicReport(dynamicDetailMenuOwner.activity.currentActivity, dynamicDetailMenuOwner.activity.dynamicResponse.postId, 3);
            return null;
        } else if (i != 101 || dynamicDetailMenuOwner.activity.getPresenter() == null) {
            return null;
        } else {
            DynamicView dynamicView = (DynamicView) dynamicDetailMenuOwner.activity.getPresenter();
            DynamicDetailActivity dynamicDetailActivity = dynamicDetailMenuOwner.activity;
            dynamicView.delete(dynamicDetailActivity.position, dynamicDetailActivity.dynamicResponse.postId);
            return null;
        }
    }
}
