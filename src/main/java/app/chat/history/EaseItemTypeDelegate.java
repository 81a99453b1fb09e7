package app.chat.history;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * The layout of each row type of a message adapter, as its item providers register them.
 */
public final class EaseItemTypeDelegate {
    private final SparseIntArray layouts = new SparseIntArray();

    public EaseItemTypeDelegate(BaseQuickAdapter<?, ?> adapter) {
    }

    public void registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** 0 for a type no provider registered. */
    public int getLayoutId(int type) {
        return layouts.get(type);
    }
}
