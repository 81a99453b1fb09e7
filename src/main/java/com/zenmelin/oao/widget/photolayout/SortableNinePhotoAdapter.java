/*
 * Adapter for a sortable photo grid that shows up to photoLimit photos (view type 0) plus a
 * trailing "+" placeholder (view type -1) while there is room. The constructor, addData, remove
 * and setNewData together keep the placeholder last and add or drop it as the count crosses
 * photoLimit. The other add overloads only print a message. moveItem reorders the backing list
 * during drags.
 */
package com.zenmelin.oao.widget.photolayout;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenmelin.oao.R;
import com.zenmelin.oao.util.RoundedCornersTransformation;
import app.image.transform.GlideApp;
import app.photo2.PhotoItem;
import app.common.res.ResourceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SortableNinePhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {

    public final int photoLimit;
    public final RequestOptions requestOptions;

    /**
     * photoLimit is assigned before setNewData runs, because the overridden setNewData reads it to
     * decide whether a placeholder fits.
     */
    public SortableNinePhotoAdapter(int limit) {
        // Passing null starts with no data; the list holding only the placeholder is installed at
        // the end of the constructor.
        super(null);
        requestOptions = new RequestOptions().transform(new RoundedCornersTransformation(13));
        photoLimit = limit;
        addItemType(0, ResourceHelper.getLayoutId("item_sortable_photo"));
        addItemType(-1, ResourceHelper.getLayoutId("item_sortable_photo_plus"));

        final ArrayList<PhotoItem> data = new ArrayList<>();
        data.add(PhotoItem.createPlaceholder());
        setNewData(data);
    }

    @Override
    public final void convert(BaseViewHolder helper, PhotoItem item) {
        // The "+" placeholder (-1) has nothing to bind
        if (item.itemType != -1) {
            String path = item.path;
            if (path != null) {
                ImageView image = helper.getView(R.id.image);
                GlideApp.with(mContext).load(path).placeholder(new ColorDrawable(Color.LTGRAY))
                        .error(new ColorDrawable(Color.LTGRAY)).apply(requestOptions).into(image);
            }

            helper.addOnClickListener(R.id.btn_close);
        }
    }

    public final void moveItem(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int src = source.getAdapterPosition();
        int dst = target.getAdapterPosition();

        // Positions can be -1 (NO_POSITION) while a layout is pending, so out-of-range moves are
        // ignored.
        if (src < 0 || src >= mData.size()) {
            return;
        }
        if (dst < 0 || dst >= mData.size()) {
            return;
        }

        // Adjacent swaps shift every item between src and dst by one, the same as
        // remove-then-insert: src 0, dst 2 turns [A,B,C] into [B,C,A].
        if (src < dst) {
            for (int i = src; i < dst; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = src; i > dst; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public final void addData(PhotoItem newData) {
        // When full, the last item is dropped through super.remove, which skips the override so no
        // placeholder is re-added. With a limit of 6, five photos plus the placeholder lose the
        // placeholder, then the new photo is appended as the sixth.
        if (getData().size() == photoLimit) {
            int last = getData().size() - 1;
            super.remove(last);
        }
        int last = getData().size() - 1;
        boolean lastIsPlaceHolder = getItemViewType(last) == -1;

        // The new photo goes in front of the placeholder so the "+" cell stays last.
        if (lastIsPlaceHolder) {
            super.addData(last, newData);
        } else {
            super.addData(newData);
        }
    }

    @Override
    public final void addData(Collection<? extends PhotoItem> newData) {
        // Bulk and positional adds are not supported and change nothing.
        System.out.println("不支持的操作");
    }

    @Override
    public final void addData(int position, Collection<? extends PhotoItem> newData) {
        System.out.println("不支持的操作");
    }

    @Override
    public final void addData(int position, PhotoItem newData) {
        System.out.println("不支持的操作");
    }

    @Override
    public final void remove(int position) {
        super.remove(position);

        PhotoItem holder = PhotoItem.createPlaceholder();
        // If the removal leaves room (six photos, limit 6, one removed leaves five), a placeholder
        // is appended unless contains already finds one.
        if (getData().size() < photoLimit) {
            if (!getData().contains(holder)) {
                super.addData(holder);
            }
        }
    }

    /**
     * 设置一个新的Item
     */
    @Override
    public final void setNewData(List<PhotoItem> data) {
        // Short or null lists get a placeholder, and the caller's list itself is changed by the
        // add. Lists of photoLimit or more are cut to their first photoLimit items with no
        // placeholder.
        if (data == null || data.size() < photoLimit) {
            if (data == null) {
                ArrayList<PhotoItem> items = new ArrayList<>();
                items.add(PhotoItem.createPlaceholder());
                super.setNewData(items);
            } else {
                PhotoItem holder = PhotoItem.createPlaceholder();
                if (!data.contains(holder)) {
                    data.add(holder);
                }
                super.setNewData(data);
            }
        } else {
            List<PhotoItem> subList = data.subList(0, photoLimit);
            super.setNewData(subList);
        }
    }
}
