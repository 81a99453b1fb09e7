// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not the real library): the item providers of a MultipleItemRvAdapter, keyed by view type.
package com.chad.library.adapter.base.util;

import android.util.SparseArray;

import com.chad.library.adapter.base.provider.BaseItemProvider;

public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    /** The first provider registered for a view type keeps it. */
    public void registerProvider(BaseItemProvider provider) {
        int viewType = provider.viewType();
        if (mItemProviders.get(viewType) == null) {
            mItemProviders.put(viewType, provider);
        }
    }

    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}
