/*
 * Renders each QuestionItem as a lettered answer row in a QuestionSelectedView, styling the check
 * box and result icon from the item's selected, revealed and correctness flags. Rows are recycled
 * by BaseQuickAdapter, so convert sets visibility, background and text colour on every path so
 * that no styling from a previously bound item remains.
 */
package com.zenmelin.oao.module.game.story.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.QuestionSelectedView;

import app.model4.QuestionItem;
import app.common.res.ResourceHelper;

public class QuestionListAdapter extends BaseQuickAdapter<QuestionItem, BaseViewHolder> {
    public QuestionListAdapter() {
        super(R.layout.item_selected_question);
    }

    @Override
    public final void convert(BaseViewHolder holder, QuestionItem item) {
        QuestionSelectedView questionView = holder.getView(R.id.question_view);
        // The letter comes from the item's position in the adapter data: index 0 gives "A", index
        // 2 gives "C". indexOf scans the list with equals, so equal items get the letter of the
        // first match.
        questionView.setAnswerText((char)('A' + getData().indexOf(item)) + "   " + item.content);
        if (item.selected) {
            questionView.answerImage.setVisibility(View.VISIBLE);
            // Once revealed, a selected row shows the true outcome: green for correct, red for
            // wrong.
            if (item.revealed) {
                if (item.isCorrect()) {
                    questionView.getCheckBoxView().setBackgroundResource(R.drawable.bg_question_correct_answer);
                    questionView.getCheckBoxView().setTextColor(Color.parseColor("#3aa55c"));
                } else {
                    questionView.getCheckBoxView().setBackgroundResource(R.drawable.bg_question_wrong_answer);
                    questionView.getCheckBoxView().setTextColor(Color.parseColor("#ff5555"));
                }
            } else {
                // Before reveal, a correct selection is still shown green, but a wrong one is
                // hidden behind the normal look with the icon gone.
                if (item.isCorrect()) {
                    questionView.getCheckBoxView().setBackgroundResource(R.drawable.bg_question_correct_answer);
                    questionView.getCheckBoxView().setTextColor(Color.parseColor("#3aa55c"));
                } else {
                    questionView.answerImage.setVisibility(View.GONE);
                    questionView.getCheckBoxView().setBackgroundResource(R.drawable.bg_question_normal_answer);
                    questionView.getCheckBoxView().setTextColor(Color.parseColor("#ffffff"));
                }
            }
            // The icon image is chosen even when the icon was just hidden, so it is ready if
            // visibility changes.
            boolean isCorrect = item.isCorrect();
            String iconPostName = isCorrect ? "icon_question_answer_correct" : "icon_question_answer_wrong";
            int drawableId = ResourceHelper.getDrawableId(iconPostName);
            questionView.answerImage.setImageResource(drawableId);
        } else {
            // An unselected row resets all three properties because the recycled view may still
            // carry a previous item's styling.
            questionView.answerImage.setVisibility(View.GONE);
            questionView.getCheckBoxView().setBackgroundResource(ResourceHelper.getDrawableId("bg_question_normal_answer"));
            questionView.getCheckBoxView().setTextColor(Color.parseColor("#ffffff"));
        }
    }
}
