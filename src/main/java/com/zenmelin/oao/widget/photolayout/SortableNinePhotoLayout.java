/*
 * Grid view (RecyclerView) that hosts SortableNinePhotoAdapter and turns its clicks into
 * PhotoActionListener calls. It reads photo limit and column count from XML attributes, spaces
 * cells with transparent dividers and attaches drag reordering through PhotoDragCallback and
 * ItemTouchHelper. setNewItems and setNewItemsList load data, and the getters read back the photos
 * in front of the placeholder. hasChanged records removals and every load after the first.
 */
package com.zenmelin.oao.widget.photolayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.R;
import app.photo2.PhotoActionListener;
import app.photo2.PhotoDragCallback;
import app.photo2.PhotoItem;
import app.util2.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class SortableNinePhotoLayout extends RecyclerView implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    public final SortableNinePhotoAdapter photoAdapter;
    public final PhotoDragCallback dragCallback;

    /**
     * Set by removals and by loads after the first; firstSet keeps the initial load from counting
     * as a change.
     */
    public Boolean hasChanged = false;
    public PhotoActionListener listener;
    public boolean firstSet = true;

    public SortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public List<PhotoItem> getSortableItems() {
        List<PhotoItem> items = photoAdapter.getData();
        // The result is a view over the adapter's own list, ending before the first element equal
        // to a fresh placeholder, so it reflects later adapter changes.
        int holder = items.indexOf(PhotoItem.createPlaceholder());
        return holder != -1 ? items.subList(0, holder) : items;
    }

    /**
     * Returns the caption of every type-0 item, in display order.
     */
    public List<String> getSortableItemsKeyList() {
        List<PhotoItem> items = getSortableItems();
        List<String> keys = new ArrayList<>();
        for (PhotoItem i : items) {
            if (i.itemType == 0) {
                keys.add(i.caption);
            }
        }
        return keys;
    }

    public List<String> getSortableItemsList() {
        List<PhotoItem> items = getSortableItems();
        List<String> paths = new ArrayList<>();
        for (PhotoItem i : items) {
            if (i.itemType == 0) {
                paths.add(i.path);
            }
        }
        return paths;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            // Clicks the listener reports as over its delete zone are ignored. With no listener
            // set, close clicks remove nothing.
            if (listener.isOverDeleteZone(view)) {
                return;
            }
            hasChanged = true;
            photoAdapter.remove(position);
        }
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A photo cell passes its position and item to insertItem. The "+" cell calls
        // onDragReleased.
        switch (adapter.getItemViewType(position)) {
            case 0:
                if (this.listener != null) {
                    this.listener.insertItem(position, (PhotoItem) adapter.getItem(position));
                }
                break;
            case -1:
                if (listener != null) {
                    listener.onDragReleased();
                }
                break;
        }
    }

    /**
     * 设置一个新的Item
     */
    public void setNewItems(List<PhotoItem> data) {
        if (!firstSet) {
            hasChanged = true;
        }
        firstSet = false;
        photoAdapter.setNewData(data);
    }

    /**
     * 设置一个新的列表
     */
    public void setNewItemsList(List<String> photos) {
        // Null or empty lists are ignored, so the grid keeps its current items.
        if (photos != null && photos.size() != 0) {
            ArrayList<PhotoItem> items = new ArrayList<>(photos.size());
            for (String photo : photos) {
                items.add(PhotoItem.create(photo));
            }
            setNewItems(items);
        }
    }


    /**
     * 设置回调
     */
    public void setPhotoLayoutListener(PhotoActionListener listener) {
        this.listener = listener;
        // The drag callback keeps its own listener reference, so it is updated here as well.
        if (dragCallback != null) {
            dragCallback.listener = listener;
        }
    }

    public SortableNinePhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortableNinePhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SortableLayoutView);
        // Defaults are a limit of 6 photos and 3 columns when the attributes are absent.
        int limit = ta.getInteger(R.styleable.SortableLayoutView_photoCount, 6);
        int columns = ta.getInteger(R.styleable.SortableLayoutView_itemCount, 3);

        photoAdapter = new SortableNinePhotoAdapter(limit);
        photoAdapter.setOnItemClickListener(this);
        photoAdapter.setOnItemChildClickListener(this);

        // Config
        GridLayoutManager manager = new GridLayoutManager(context, columns);
        setLayoutManager(manager);

        // A fully transparent 16dp shape used as both vertical and horizontal dividers only adds
        // spacing between cells.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setAlpha(0);
        shapeDrawable.setIntrinsicWidth(DisplayUtil.dpToPx(16.0F));
        shapeDrawable.setIntrinsicHeight(DisplayUtil.dpToPx(16.0F));
        DividerItemDecoration decorationV = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        DividerItemDecoration decorationH = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
        decorationV.setDrawable(shapeDrawable);
        decorationH.setDrawable(shapeDrawable);
        addItemDecoration(decorationV);
        addItemDecoration(decorationH);

        setAdapter(photoAdapter);

        dragCallback = new PhotoDragCallback(photoAdapter, null, hasChanged);
        // listener is still null at this point; setPhotoLayoutListener supplies the real one
        // later.
        dragCallback.listener = listener;
        ItemTouchHelper helper = new ItemTouchHelper(dragCallback);
        helper.attachToRecyclerView(this);
    }
}
