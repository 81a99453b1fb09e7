/*
 * Inflates layout_question_selected into a RelativeLayout and exposes its answer ImageView and
 * checkbox TextView. setAnswerText fills the checkbox TextView with the answer string.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelin.oao.R;

public class QuestionSelectedView extends RelativeLayout {

    public ImageView answerImage;

    public TextView checkBox;

    public QuestionSelectedView(Context context) {
        this(context, null);
    }

    public QuestionSelectedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionSelectedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.layout_question_selected, this);
        // Both lookups run after inflate, since the ids only exist once the layout is attached to
        // this view.
        checkBox = findViewById(R.id.question_checkbox);
        answerImage = findViewById(R.id.question_answer);
    }

    public TextView getCheckBoxView() {
        return checkBox;
    }

    public void setAnswerText(String answerText) {
        checkBox.setText(answerText);
    }
}
