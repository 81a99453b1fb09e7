// Stand-in for DslTabLayout (not the real library): lays its child views out as tabs in a row, selects one on tap or from a pager,
// draws a sliding indicator line under the selected tab and optional badges; tab_item_is_equ_width gives the tabs equal widths.
package com.angcyo.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class DslTabLayout extends ViewGroup {
    private static final int SELECT_COLOR = Color.WHITE;
    private static final int DESELECT_COLOR = 0xFF999999;
    private static final int INDICATOR_COLOR = Color.WHITE;
    private static final int BADGE_COLOR = Color.RED;

    private boolean drawIndicator = true;
    private boolean drawBadge = true;
    private boolean itemIsEquWidth = false;
    private boolean itemAutoEquWidth = false;
    private boolean itemEnableSelector = true;

    private int currentItemIndex = -1;
    /** Where the indicator sits, in tabs: 1.5 is half way between tab 1 and tab 2. */
    private float indicatorPosition = -1f;
    private int viewPagerScrollState = 0;
    private ViewPagerDelegate viewPagerDelegate;

    private final Map<Integer, String> badgeTexts = new HashMap<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DslTabLayout(Context context) {
        this(context, null);
    }

    public DslTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only tab_item_is_equ_width is read from XML here. The real DslTabLayout also takes its
        // select and deselect colours, indicator and badge settings from tab_* attributes, which
        // this stub fixes to the constants above.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DslTabLayout);
        itemIsEquWidth = a.getBoolean(R.styleable.DslTabLayout_tab_item_is_equ_width, false);
        a.recycle();
        setWillNotDraw(false);
        indicatorPaint.setColor(INDICATOR_COLOR);
        badgePaint.setColor(BADGE_COLOR);
        badgeTextPaint.setColor(Color.WHITE);
        badgeTextPaint.setTextAlign(Paint.Align.CENTER);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- pager link

    public void setupViewPager(ViewPagerDelegate viewPagerDelegate) {
        this.viewPagerDelegate = viewPagerDelegate;
        if (getChildCount() > 0) {
            setCurrentItem(viewPagerDelegate.onGetCurrentItem(), false, false);
        }
    }

    public void onPageScrollStateChanged(int state) {
        viewPagerScrollState = state;
        if (state == 0) {
            indicatorPosition = currentItemIndex;
            invalidate();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicatorPosition = position + positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        setCurrentItem(position, true, false);
    }

    // ---------------------------------------------------------------- selection

    /**
     * Selects the tab at index. With notify, the pager delegate is told; fromUser says whether a
     * tap (rather than the pager) caused it.
     */
    public void setCurrentItem(int index, boolean notify, boolean fromUser) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int fromIndex = currentItemIndex;
        if (fromIndex == index) {
            updateItemStyle();
            return;
        }
        currentItemIndex = index;
        if (viewPagerScrollState == 0) {
            indicatorPosition = index;
        }
        updateItemStyle();
        scrollToCurrent();
        invalidate();
        if (notify && viewPagerDelegate != null) {
            viewPagerDelegate.onSetCurrentItem(fromIndex, index, fromUser);
        }
    }

    private void updateItemStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean selected = i == currentItemIndex;
            child.setSelected(selected);
            if (itemEnableSelector && child instanceof TextView) {
                ((TextView) child).setTextColor(selected ? SELECT_COLOR : DESELECT_COLOR);
            }
        }
    }

    /**
     * Only selection moves the scroll position here, and it jumps there at once. This stub has no
     * drag or fling handling, unlike the real DslTabLayout, whose tab row can also be scrolled by
     * touch.
     */
    private void scrollToCurrent() {
        View child = getChildAt(currentItemIndex);
        if (child == null || getWidth() == 0) {
            return;
        }
        int contentWidth = getContentWidth();
        int maxScroll = Math.max(0, contentWidth - getWidth());
        int target = child.getLeft() + child.getWidth() / 2 - getWidth() / 2;
        scrollTo(Math.max(0, Math.min(maxScroll, target)), 0);
    }

    private int getContentWidth() {
        int count = getChildCount();
        if (count == 0) {
            return 0;
        }
        return getChildAt(count - 1).getRight() + getPaddingRight();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setCurrentItem(indexOfChild(v), true, true));
        updateItemStyle();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (getChildCount() == 0) {
            currentItemIndex = -1;
            indicatorPosition = -1f;
        } else if (currentItemIndex >= getChildCount()) {
            currentItemIndex = getChildCount() - 1;
            indicatorPosition = currentItemIndex;
        }
    }

    // ---------------------------------------------------------------- badges

    /**
     * Shows a badge on the tab at index: "" draws a dot, other text draws that text, and null
     * removes the badge.
     */
    public void updateTabBadge(int index, String badgeText) {
        if (badgeText == null) {
            badgeTexts.remove(index);
        } else {
            badgeTexts.put(index, badgeText);
        }
        invalidate();
    }

    // ---------------------------------------------------------------- options

    public void setDrawIndicator(boolean drawIndicator) {
        this.drawIndicator = drawIndicator;
        invalidate();
    }

    public void setDrawBadge(boolean drawBadge) {
        this.drawBadge = drawBadge;
        invalidate();
    }

    public void setItemIsEquWidth(boolean itemIsEquWidth) {
        this.itemIsEquWidth = itemIsEquWidth;
        requestLayout();
    }

    public void setItemAutoEquWidth(boolean itemAutoEquWidth) {
        this.itemAutoEquWidth = itemAutoEquWidth;
        requestLayout();
    }

    public void setItemEnableSelector(boolean itemEnableSelector) {
        this.itemEnableSelector = itemEnableSelector;
        updateItemStyle();
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingV), MeasureSpec.AT_MOST);
        int wrapSum = 0;
        int maxChildHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            wrapSum += child.getMeasuredWidth();
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = maxChildHeight + paddingV;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }
        int childHeight = Math.max(0, height - paddingV);

        int available = widthMode == MeasureSpec.UNSPECIFIED ? wrapSum : widthSize - paddingH;
        boolean equalWidth = count > 0 && (itemIsEquWidth || (itemAutoEquWidth && wrapSum <= available));
        int exactHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = equalWidth ? available / count : child.getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), exactHeightSpec);
        }

        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = (equalWidth ? available : wrapSum) + paddingH;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        if (currentItemIndex < 0 && getChildCount() > 0) {
            int index = viewPagerDelegate == null ? 0 : viewPagerDelegate.onGetCurrentItem();
            setCurrentItem(Math.max(0, Math.min(getChildCount() - 1, index)), false, false);
        } else {
            scrollToCurrent();
        }
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (drawIndicator && indicatorPosition >= 0) {
            int index = Math.min(count - 1, (int) Math.floor(indicatorPosition));
            float fraction = indicatorPosition - index;
            View from = getChildAt(index);
            View to = getChildAt(Math.min(count - 1, index + 1));
            float fromCenter = from.getLeft() + from.getWidth() / 2f;
            float toCenter = to.getLeft() + to.getWidth() / 2f;
            float fromWidth = indicatorWidth(from);
            float toWidth = indicatorWidth(to);
            float center = fromCenter + (toCenter - fromCenter) * fraction;
            float width = fromWidth + (toWidth - fromWidth) * fraction;
            float height = dp(3);
            float bottom = getHeight() - getPaddingBottom();
            rect.set(center - width / 2, bottom - height, center + width / 2, bottom);
            canvas.drawRoundRect(rect, height / 2, height / 2, indicatorPaint);
        }
        if (drawBadge) {
            for (Map.Entry<Integer, String> entry : badgeTexts.entrySet()) {
                View child = getChildAt(entry.getKey());
                if (child == null || child.getVisibility() != VISIBLE) {
                    continue;
                }
                drawBadge(canvas, child, entry.getValue());
            }
        }
    }

    private float indicatorWidth(View child) {
        if (child instanceof TextView) {
            TextView textView = (TextView) child;
            CharSequence text = textView.getText();
            float textWidth = textView.getPaint().measureText(text == null ? "" : text.toString());
            return Math.min(textWidth, child.getWidth());
        }
        return child.getWidth() - child.getPaddingLeft() - child.getPaddingRight();
    }

    private void drawBadge(Canvas canvas, View child, String text) {
        float contentRight = child.getLeft() + child.getWidth() / 2f + indicatorWidth(child) / 2f;
        float top = child.getTop() + child.getHeight() / 4f;
        if (text.isEmpty()) {
            float radius = dp(4);
            canvas.drawCircle(contentRight + radius, top, radius, badgePaint);
        } else {
            float textWidth = badgeTextPaint.measureText(text);
            float height = dp(14);
            float width = Math.max(height, textWidth + dp(8));
            rect.set(contentRight, top - height / 2, contentRight + width, top + height / 2);
            canvas.drawRoundRect(rect, height / 2, height / 2, badgePaint);
            Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
            float baseline = rect.centerY() - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, rect.centerX(), baseline, badgeTextPaint);
        }
    }
}
