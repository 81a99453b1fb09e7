package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torreria.uix.UIRoundTextView;
import com.zenmelin.oao.util.ResourceUtil;

/**
 * An instance is an item click listener that ignores every click, so an adapter can be switched
 * off after its first answer. The static helpers join text parts for list rows, links and keys.
 */
public final class AdapterClickHelper implements BaseQuickAdapter.OnItemClickListener {

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * The builder is returned unfinished so the caller can append the remaining parts.
     */
    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static StringBuilder concat(String first, String second, String third, String fourth, String fifth) {
        return builderOf(first, second, third, fourth, fifth);
    }

    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String joinKey(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Example: 30 and "海龟币" give "30海龟币".
     */
    public static String formatPrice(int price, String unit) {
        return new StringBuilder().append(price).append(unit).toString();
    }

    public static String formatNumber(int value, String suffix) {
        return new StringBuilder().append(value).append(suffix).toString();
    }

    /**
     * The text setters all show the prefix followed by the number, e.g. "+" and 5 give "+5".
     */
    public static void setPrefixedNumber(String prefix, int value, TextView view) {
        view.setText(new StringBuilder(prefix).append(value).toString());
    }

    public static void showAmount(String prefix, int value, TextView view) {
        setPrefixedNumber(prefix, value, view);
    }

    public static void setupTag(String prefix, int value, TextView view) {
        setPrefixedNumber(prefix, value, view);
    }

    public static void setPrefixedText(String prefix, int value, TextView view) {
        setPrefixedNumber(prefix, value, view);
    }

    public static void setLabeledText(String prefix, int value, TextView view) {
        setPrefixedNumber(prefix, value, view);
    }

    public static void setRankText(String prefix, int value, TextView view) {
        setPrefixedNumber(prefix, value, view);
    }

    /**
     * "/" and 20 give "/20", the limit shown after a live character count.
     */
    public static void setSuffix(String prefix, int value, TextView view) {
        setPrefixedNumber(prefix, value, view);
    }

    /**
     * Recolours the round background only; a view whose background was replaced keeps it.
     */
    public static void applyRoundColor(ResourceUtil resources, int colorRes, UIRoundTextView view) {
        view.setRoundButtonBackgroundColor(resources.getColor(colorRes));
    }
}
