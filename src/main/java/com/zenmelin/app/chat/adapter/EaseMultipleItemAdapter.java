/*
 * Routes each row through item providers chosen by row type. getDefItemViewType asks the
 * subclass's getViewType for the item at a position, onCreateDefViewHolder inflates the layout
 * that itemTypeDelegate maps to that type, and convert hands binding to the provider stored under
 * the holder's type. Set itemTypeDelegate and itemProviders before the list is shown, because
 * these methods use them without a null check.
 */
package com.zenmelin.app.chat.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.util.ProviderDelegate;

import java.util.List;

import app.chat.history.EaseItemTypeDelegate;

/**
 * A message adapter whose rows are drawn by item providers. The subclass fills providerDelegate,
 * itemTypeDelegate and itemProviders when it is built, and names each item's row type.
 */
public abstract class EaseMultipleItemAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {
    public ProviderDelegate providerDelegate;
    public EaseItemTypeDelegate itemTypeDelegate;
    public SparseArray<BaseItemProvider> itemProviders;

    public EaseMultipleItemAdapter(List<T> data) {
        super(data);
    }

    protected abstract int getViewType(T t);

    @Override
    protected int getDefItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected V onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(getItemView(itemTypeDelegate.getLayoutId(viewType), parent));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(V helper, T item) {
        // The holder's view type is the value getViewType returned for this row, so the lookup
        // finds the provider registered under that type.
        BaseItemProvider provider = itemProviders.get(helper.getItemViewType());
        provider.mContext = helper.itemView.getContext();
        // Header rows are subtracted so the provider gets an index into the data list rather than
        // an adapter position; for example, with one header, layout position 3 becomes data index
        // 2.
        provider.convert(helper, item, helper.getLayoutPosition() - getHeaderLayoutCount());
    }
}
