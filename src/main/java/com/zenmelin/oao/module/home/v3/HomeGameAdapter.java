/*
 * Shows the items from HomeItemSource as image rows. The constructor registers the same layout for
 * item types 0, 1 and 3, so those types differ only in type number here. Binding sets each row's
 * image from the item.
 */
package com.zenmelin.oao.module.home.v3;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.common.res.ResourceHelper;

public class HomeGameAdapter extends BaseMultiItemQuickAdapter<HomeItem, BaseViewHolder> {

    public HomeGameAdapter() {
        super(HomeItemSource.getItems());
        addItemType(0, ResourceHelper.getLayoutId("layout_ui_home_normal"));
        addItemType(1, ResourceHelper.getLayoutId("layout_ui_home_normal"));
        addItemType(3, ResourceHelper.getLayoutId("layout_ui_home_normal"));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, HomeItem item){
        ImageView imageView = helper.getView(ResourceHelper.getViewId("imageView"));
        imageView.setImageResource(item.getImageRes());
        // With adjustViewBounds on, the ImageView resizes to keep the drawable's aspect ratio when
        // one dimension wraps its content.
        imageView.setAdjustViewBounds(true);
    }
}
