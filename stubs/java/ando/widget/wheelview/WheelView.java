// Stand-in for the ando WheelView library (not the real library): a vertical picker showing a few items around the selected one;
// drag or tap to move the selection, which snaps to an item and is reported to the listener.
package ando.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import ando.widget.wheelview.adapter.WheelAdapter;
import ando.widget.wheelview.interfaces.IPickerViewData;
import ando.widget.wheelview.listener.OnItemSelectedListener;

public class WheelView extends View {

    public enum DividerType {
        FILL
    }

    private static final int VISIBLE_ITEMS = 7;
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    @SuppressWarnings("rawtypes")
    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean isOptions = false;
    private int selectedItem;
    /** Drag distance in pixels; positive moves towards later items. */
    private float scrollOffset;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        paintOuterText.setColor(TEXT_COLOR_OUT);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(TEXT_COLOR_CENTER);
        paintCenterText.setTextSize(textSize * 1.1f);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintDivider.setColor(DIVIDER_COLOR);
        paintDivider.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        itemHeight = textSize * 2.6f;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressWarnings("rawtypes")
    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public final void setCurrentItem(int currentItem) {
        this.selectedItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        return Math.max(0, Math.min(selectedItem, adapter.getItemsCount() - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setIsOptions(boolean options) {
        isOptions = options;
    }

    public void setTextColorOut(int textColorOut) {
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        paintDivider.setColor(dividerColor);
        invalidate();
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int maxText = 0;
        for (int i = 0; i < itemCount(); i++) {
            maxText = Math.max(maxText, (int) paintCenterText.measureText(textAt(i)));
        }
        int desiredWidth = maxText + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, paintDivider);
        canvas.drawLine(0, bottom, getWidth(), bottom, paintDivider);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float centerX = getWidth() / 2f;
        int current = getCurrentItem();
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            float itemCenter = centerY + (i - current) * itemHeight - scrollOffset;
            boolean centered = Math.abs(itemCenter - centerY) < itemHeight / 2f;
            Paint paint = centered ? paintCenterText : paintOuterText;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(textAt(i), centerX, itemCenter - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = itemCount();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollOffset += lastY - event.getY();
                    int current = getCurrentItem();
                    float min = -current * itemHeight;
                    float max = (count - 1 - current) * itemHeight;
                    scrollOffset = Math.max(min, Math.min(max, scrollOffset));
                    invalidate();
                }
                lastY = event.getY();
                return true;
            // Releasing a drag only snaps to the nearest item, with no fling by finger speed,
            // unlike the library's WheelView, which keeps scrolling on inertia after release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                if (dragging) {
                    target = getCurrentItem() + Math.round(scrollOffset / itemHeight);
                } else {
                    // A tap selects the item under the finger.
                    target = getCurrentItem() + Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                target = Math.max(0, Math.min(count - 1, target));
                int previous = getCurrentItem();
                selectedItem = target;
                scrollOffset = 0;
                dragging = false;
                invalidate();
                // The listener is called at once on release, whereas the library's WheelView posts
                // the selection to the listener after a short delay.
                if (target != previous && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(target);
                }
                return true;
            default:
                return true;
        }
    }
}
