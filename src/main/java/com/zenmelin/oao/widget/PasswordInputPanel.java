/*
 * Shows a row of boxes, one per allowed character, that mirror what is typed into an EditText
 * inside the inflated layout. The constructor reads size, colour, length and spacing from XML
 * attributes, builds the boxes from them, then attaches a watcher that copies each character of
 * the input into the box at the same index. When the trimmed input has exactly four characters,
 * the registered PasswordCallback receives it. Tapping the enabled panel opens the soft keyboard
 * on the input.
 */
package com.zenmelin.oao.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.res.ResourceHelper;
import watcher.SimpleTextWatcher;
import com.zenmelin.wolf.common.util.ScreenUtil;

public class PasswordInputPanel extends FrameLayout {

    private EditText input;
    private LinearLayout contentLayout;
    /**
     * These values start at 0 and are passed as fallbacks to the TypedArray getters, so a missing
     * attribute leaves 0; with maxLength 0 no boxes are built.
     */
    private int textColor;
    private int textSize;
    private int maxLength;
    private int dividerWidth;
    private int singleSize;
    private SimpleTextWatcher textWatcher;
    private PasswordCallback callback;

    public PasswordInputPanel(@NonNull Context context) {
        this(context, null);
    }

    public PasswordInputPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordInputPanel(@NonNull final Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, ResourceHelper.getLayoutId("layout_password_input"), this);

        input = findViewById(ResourceHelper.getViewId("et_input_content"));
        contentLayout = findViewById(ResourceHelper.getViewId("ll_content"));

        TypedArray array = context.obtainStyledAttributes(attrs, ResourceHelper.getStyleableArray("PasswordInputPanel"));
        textSize = array.getDimensionPixelSize(ResourceHelper.getStyleableId("PasswordInputPanel_android_textSize"), textSize);
        textColor = array.getColor(ResourceHelper.getStyleableId("PasswordInputPanel_android_textColor"), textColor);
        maxLength = array.getInt(ResourceHelper.getStyleableId("PasswordInputPanel_android_maxLength"), maxLength);
        dividerWidth = array.getDimensionPixelOffset(ResourceHelper.getStyleableId("PasswordInputPanel_dividerWidth"), dividerWidth);
        singleSize = array.getDimensionPixelOffset(ResourceHelper.getStyleableId("PasswordInputPanel_singleSize"), singleSize);

        array.recycle();

        // Must run after the attributes are read, since box count, size and spacing all come from
        // them.
        addPasswordBoxes(context);

        textWatcher = new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears every box first so removed characters disappear: going from "123" to "12"
                // empties the third box, which the refill loop never reaches.
                for (int i = 0; i < contentLayout.getChildCount(); i++) {
                    TextView textView = (TextView) contentLayout.getChildAt(i);
                    textView.setText("");
                }
                for (int i = 0; i < s.length(); i++) {
                    TextView textView = (TextView) contentLayout.getChildAt(i);
                    textView.setText(s.subSequence(i, i + 1));
                }
                // Uses a fixed length of 4 rather than maxLength, and runs on every change, so
                // replacing a character while four remain fires the callback again.
                if (input.getText().toString().trim().length() == 4 && callback != null) {
                    callback.onPasswordEntered(input.getText().toString().trim());
                }
            }
        };
        input.addTextChangedListener(textWatcher);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    ScreenUtil.showKeyboard(context, input);
                }
            }
        });
    }

    private void addPasswordBoxes(Context context) {
        for (int i = 0; i < maxLength; i++) {
            TextView buttonText = new TextView(context);
            // Setting the size on the Paint applies textSize as raw pixels, as
            // getDimensionPixelSize returned it.
            buttonText.getPaint().setTextSize(textSize);
            buttonText.setTextColor(textColor);
            buttonText.setGravity(Gravity.CENTER);
            buttonText.setBackgroundResource(ResourceHelper.getDrawableId("bg_pass_word_edit_radius_7dp"));

            // With maxLength 6, singleSize 40 and dividerWidth 8, the row is 6*40 + 5*8 = 280
            // pixels wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(singleSize, singleSize);
            params.gravity = Gravity.CENTER_VERTICAL;
            if (i != 0) {
                params.leftMargin = dividerWidth;
            }
            contentLayout.addView(buttonText, params);
        }
    }

    public EditText getEditText () {
        return input;
    }

    /**
     * Replaces any earlier callback; null stops notifications.
     */
    public void setOnEditPwdCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    public interface PasswordCallback {
        void onPasswordEntered(String password);
    }
}
