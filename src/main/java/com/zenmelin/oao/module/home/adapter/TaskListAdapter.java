/*
 * Binds task rows: a coin icon, the description, the reward count, a progress bar with
 * amount/index text, and a receive button. The button state follows progress and acceptance. It is
 * enabled only when amount has reached index and the reward is not yet accepted; otherwise it is
 * disabled and reads 已领取 (received) once accepted. Clicks on it go to the adapter's child-click
 * listener.
 */
package com.zenmelin.oao.module.home.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.common.res.ResourceHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.http.result.TaskListResponse;
import com.zenmelin.oao.widget.WFTextView;

/** 类描述：任务列表 Adapter **/
public class TaskListAdapter extends BaseQuickAdapter<TaskListResponse.Task, BaseViewHolder> {

  public TaskListAdapter() {
    super(ResourceHelper.getLayoutId("item_task"));
  }

  @Override
  @SuppressLint("SetTextI18n")
  public final void convert(BaseViewHolder helper, TaskListResponse.Task item) {
    TextView taskDescView = helper.getView(ResourceHelper.getViewId("task_description"));
    ImageView taskGoodsView = helper.getView(ResourceHelper.getViewId("task_goods"));
    TextView taskGoodsNumView = helper.getView(ResourceHelper.getViewId("task_goods_num"));
    ProgressBar taskProgressBar = helper.getView(ResourceHelper.getViewId("task_progress"));
    TextView taskProgressText = helper.getView(ResourceHelper.getViewId("task_progress_text"));
    WFTextView btnReceive = helper.getView(ResourceHelper.getViewId("btn_receive"));

    taskGoodsView.setImageResource(ResourceHelper.getDrawableId("ui_icon_jinbi_02"));
    taskDescView.setText(item.desc);
    // reward is read as colon-separated parts and the piece after the first colon is shown, e.g.
    // "1:50" shows 金币+50.
    taskGoodsNumView.setText("金币+" + item.reward.split(":")[1]);

    // Float math keeps the ratio from being truncated to zero before scaling, e.g. amount 3 of
    // index 4 gives 0.75 * 100 = 75.
    taskProgressBar.setProgress((int) (1.0f * item.amount / item.index * 100));
    taskProgressText.setText(item.amount + "/" + item.index);

    // The button is set in every branch because rows are recycled and must not keep another task's
    // enabled state or text.
    if (item.amount >= item.index) {//进度满
      if (item.accepted) {//领取完成
        btnReceive.setEnabled(false);
        btnReceive.setText("已领取");
      } else {
        btnReceive.setText("领取");
        btnReceive.setEnabled(true);
      }
    } else {
      btnReceive.setEnabled(false);
      btnReceive.setText("领取");
    }

    helper.addOnClickListener(ResourceHelper.getViewId("btn_receive"));
  }
}
