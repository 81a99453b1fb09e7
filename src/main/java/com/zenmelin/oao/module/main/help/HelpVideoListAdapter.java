/*
 * Binds VideoResult.VideoItem entries into item_videoview rows, filling in a thumbnail, a time
 * label and a title.
 */
package com.zenmelin.oao.module.main.help;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.http.result.VideoResult;
import app.common.res.ResourceHelper;

public class HelpVideoListAdapter extends BaseQuickAdapter<VideoResult.VideoItem, BaseViewHolder> {

    public HelpVideoListAdapter() {
        super(ResourceHelper.getLayoutId("item_videoview"));
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoResult.VideoItem item) {
        // Binding is kept in the protected bindItem, so a subclass can override it to change how
        // every row is filled.
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, VideoResult.VideoItem item) {
        // Glide loads imageUrl asynchronously into the thumbnail view, tied to the adapter's
        // mContext.
        Glide.with(mContext).load(item.imageUrl).into((ImageView) helper.getView(ResourceHelper.getViewId("video_small_image")));
        helper.setText(ResourceHelper.getViewId("time"), item.time);
        helper.setText(ResourceHelper.getViewId("video_title"), item.title);
    }
}
