package com.zenmelin.oao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.SpanUtils;

import app.util.AppUtils;
import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.VerticalImageSpan;
import app.common.res.ResourceHelper;
import app.util2.DisplayUtil;

import java.util.Locale;

/**
 * Shared number and label formatters. Counts above 100,000 are shown in units of 10,000 with one
 * decimal. The default locale is used, so the decimal separator can be a comma.
 */
public final class NumberDisplayUtils {

    /**
     * Formats the distance to the previous ranked player.
     *
     * @param distance numeric distance difference
     * @return e.g. "距离上一名：5.2m" or "距离上一名：12.3w"
     */
    public static String formatDistanceToPrevious(int distance) {
        float value;
        // Both thresholds are strict: exactly 1,000,000 takes the "w" branch, and exactly 100,000
        // prints as a plain integer.
        if (distance > 1000000) {
            value = (float) distance / 1000000f;
            return String.format(Locale.getDefault(), "距离上一名：%.1fm", value);
        } else if (distance > 100000) {
            // distance / 100,000 * 10 equals distance / 10,000, e.g. 123,456 → "距离上一名：12.3w".
            value = ((float) distance / 100000f) * 10;
            return String.format(Locale.getDefault(), "距离上一名：%.1fw", value);
        }
        return AppUtils.stringWithInt("距离上一名：", distance);
    }

    /**
     * Returns the currency display name for a given currency ID.
     *
     * @param currencyId currency identifier
     * @return human-readable currency name
     */
    public static String getCurrencyName(String currencyId) {
        if ("10001".equals(currencyId)) {
            return "海龟币";
        }
        if ("10002".equals(currencyId)) {
            return "钻石";
        }
        if ("10000".equals(currencyId)) {
            return "魅力币";
        }
        // Null and unknown ids fall back to the same name as "10001".
        return "海龟币";
    }

    /**
     * Formats a charm value for display.
     *
     * @param count charm value
     * @return formatted string, e.g. "魅力值：2.5w" or "魅力值：1234"
     */
    public static String formatCharmValue(int count) {
        // Same scale as above, e.g. 250,000 → "魅力值：25.0w". Values of 100,000 and below print as
        // plain integers.
        if (count > 100000) {
            return String.format(Locale.getDefault(), "魅力值：%.1fw", ((float) count / 100000f) * 10);
        }
        return AppUtils.stringWithInt("魅力值：", count);
    }

    /**
     * Returns the drawable resource ID for a given user sex value.
     *
     * @param sex integer representing user sex
     * @return drawable resource id
     */
    public static int getSexIconRes(int sex) {
        switch (sex) {
            case 0:
                return R.drawable.icon_user_sex_02;
            case 1:
                return R.drawable.icon_user_sex_01;
            default:
                // Any value other than 0 or 1 gets the third icon.
                return R.drawable.icon_user_sex_03;
        }
    }

    /**
     * Sets number images for the indicator TextView.
     *
     * @param textView the TextView to set digit images on
     * @param value    the numeric value to display as image digits
     */
    public static void setNumberIcons(TextView textView, int value) {
        int[] drawIds = {
                R.drawable.ic_0, R.drawable.ic_1, R.drawable.ic_2, R.drawable.ic_3,
                R.drawable.ic_4, R.drawable.ic_5, R.drawable.ic_6, R.drawable.ic_7,
                R.drawable.ic_8, R.drawable.ic_9
        };
        // value must be non-negative: a '-' in the string would make Integer.parseInt throw
        // NumberFormatException.
        String digits = String.valueOf(value);
        SpanUtils spanUtils = SpanUtils.with(textView);
        for (int i = 0; i < digits.length(); i++) {
            int drawId = drawIds[Integer.parseInt(digits.substring(i, i + 1))];
            // Special case: single digit 2 and 3 use alternate icons
            if (value <= 9) {
                if (value == 2) {
                    drawId = R.drawable.ic_n2;
                }
                if (value == 3) {
                    drawId = R.drawable.ic_n3;
                }
            }
            // Loaded with the application-wide context, not the TextView's.
            Drawable drawable = ContextCompat.getDrawable(ResourceHelper.context, drawId);
            Bitmap bitmap = null;
            if (drawable != null) {
                Canvas canvas = new Canvas();
                // The drawable needs a positive intrinsic size, because Bitmap.createBitmap throws
                // for zero or negative dimensions such as -1.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                canvas.setBitmap(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
            // Every digit is scaled to 9 × 16 dp whatever its source size.
            int newWidth = DisplayUtil.dpToPx(9.0F);
            int newHeight = DisplayUtil.dpToPx(16.0F);
            boolean isEmptyBitmap = bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
            Bitmap newbm = null;
            // With a null drawable newbm stays null, but the span steps below still run for that
            // digit.
            if (!isEmptyBitmap) {
                newbm = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            }
            spanUtils.appendImage(newbm, SpanUtils.ALIGN_CENTER);
        }
        spanUtils.create();
    }

    /**
     * Formats a count with a given prefix label.
     *
     * @param count          raw count
     * @param labelPrefix    text placed before the number
     * @return formatted string, e.g. prefix + "1234" or prefix + "2.5w"
     */
    public static String formatCountWithPrefix(int count, String labelPrefix) {
        if (count > 100000) {
            // labelPrefix becomes part of the format string, so a '%' in it is read as a format
            // specifier and can throw.
            return String.format(Locale.getDefault(), labelPrefix + "%.1fw", ((float) count / 100000f) * 10);
        }
        return labelPrefix + count;
    }

    /**
     * Formats a count for display.
     *
     * @param count raw count
     * @return formatted string, e.g. "1234" or "2.5w"
     */
    public static String formatCount(int count) {
        if (count > 100000) {
            // e.g. 123,456 → "12.3w". Values of 100,000 and below print unchanged.
            return String.format(Locale.getDefault(), "%.1fw", ((float) count / 100000f) * 10);
        }
        return String.valueOf(count);
    }

    /**
     * Builds a SpannableStringBuilder with gift count image spans.
     *
     * @param context context used to load the digit drawables
     * @param count   the gift count string, e.g. "5"
     */
    public static SpannableStringBuilder buildGiftCountSpan(Context context, String count) {
        // count must not be null. Index 0 holds "X" and digit i sits at index i + 1, which is
        // where the spans below are attached.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s%s", "X", count));
        VerticalImageSpan imageSpan = new VerticalImageSpan(context,
                ResourceHelper.getDrawableId("ui_shuzi_liwu_x"),
                2);
        builder.setSpan(imageSpan, 0, 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int i = 0; i < count.length(); i++) {
            char c = count.charAt(i);
            Drawable drawable = ContextCompat.getDrawable(context,
                    ResourceHelper.getDrawableId(String.format(Locale.getDefault(), "ui_shuzi_liwu0%c", c)));
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                VerticalImageSpan span = new VerticalImageSpan(drawable, 2);
                builder.setSpan(span, i + 1, i + 2, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A missing digit image reduces the text to the plain count without "X",
                // discarding the spans set so far.
                builder.clear();
                builder.append(count);
                return builder;
            }
        }
        return builder;
    }
}
