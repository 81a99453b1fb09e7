// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not the real library): an item that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
