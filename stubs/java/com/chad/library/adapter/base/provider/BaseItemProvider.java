// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not the real library): binds one row type of a MultipleItemRvAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** Set by the adapter to the row's context before each convert. */
    public Context mContext;
    /** The adapter's list; the adapter sets it before each convert. */
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
