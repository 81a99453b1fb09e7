/*
 * Handles the dynamic detail menu. Id 110 opens a report for the current dynamic's postId with
 * report kind 3. Id 101 calls delete with the activity's position and postId, on the presenter
 * cast to DynamicView, but only when a presenter exists. Every other id is ignored, and each path
 * returns null.
 */
package com.zenmelin.oao.module.usercenter.ui;

import com.zenmelin.oao.module.game.story.dialog.ListItem;
import com.zenmelin.oao.module.report.ReportLauncher;

import app.contract.DynamicView;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class DynamicDetailMenuListener implements Function2 {
    public final DynamicDetailActivity owner;

    public DynamicDetailMenuListener(DynamicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object item, Object extra) {
        ListItem listItem = (ListItem) item;
        Map map = (Map) extra;
        int itemId = listItem.getId();
        DynamicDetailActivity owner = this.owner;
        if (itemId == 110) {
            ReportLauncher.openDynamicReport(owner.currentActivity, owner.dynamicResponse.postId, 3);
            return null;
        } else if (itemId != 101 || owner.getPresenter() == null) {
            return null;
        } else {
            DynamicView dynamicView = (DynamicView) owner.getPresenter();
            dynamicView.delete(owner.position, owner.dynamicResponse.postId);
            return null;
        }
    }
}
