/*
 * Lets the user reorder photo tiles in a RecyclerView grid by long-press drag while the add tile
 * stays fixed. getMovementFlags and onMove keep the add tile from moving or being a drop target.
 * onMoved reorders the adapter, notifies the listener and sets moved. onSelectedChanged greys out,
 * enlarges and hides the close button of the picked tile, and clearView undoes all three when the
 * drag ends.
 */
package app.photo2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.res.ResourceHelper;

import com.zenmelin.oao.widget.photolayout.SortableNinePhotoAdapter;

/**
 * 照片拖拽回调
 */
public final class PhotoDragCallback extends ItemTouchHelper.Callback {

    public final SortableNinePhotoAdapter adapter;
    public PhotoActionListener listener;
    /**
     * Set to true after any move; it starts with the constructor argument.
     */
    public Boolean moved;

    public PhotoDragCallback(SortableNinePhotoAdapter adapter, PhotoActionListener listener, Boolean moved) {
        this.adapter = adapter;
        this.listener = listener;
        this.moved = moved;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // Tiles of different view types never swap, so a photo cannot trade places with the add
        // tile.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        int toPosition = target.getAdapterPosition();
        // A drop onto the add tile is refused even when the types match, which keeps the add tile
        // in its slot.
        boolean isAddButton = adapter.getItemViewType(toPosition) == PhotoItem.TYPE_ADD;
        return !isAddButton;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        int viewType = adapter.getItemViewType(position);
        // The add tile gets no drag directions; photos may drag in all four, as a grid needs.
        // Swiping stays off.
        final int dragFlags = viewType == PhotoItem.TYPE_ADD ? 0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Drag starts on long press only when the adapter holds more than one item.
        return adapter.getItemCount() > 1;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs when the drag interaction ends: removes the grey filter, shows the close button
        // again and scales the tile back to 1 over 100 ms.
        super.clearView(recyclerView, viewHolder);

        ImageView imageView = viewHolder.itemView.findViewById(ResourceHelper.getViewId("image"));
        if (imageView != null && imageView.getDrawable() != null) {
            imageView.getDrawable().setColorFilter(null);
        }

        View closeView = viewHolder.itemView.findViewById(ResourceHelper.getViewId("btn_close"));
        if (closeView != null) {
            closeView.setVisibility(View.VISIBLE);
        }

        viewHolder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // A null holder arrives when the state returns to idle; the restore then happens in
        // clearView.
        if (viewHolder == null) return;

        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            ImageView imageView = viewHolder.itemView.findViewById(ResourceHelper.getViewId("image"));
            View closeView = viewHolder.itemView.findViewById(ResourceHelper.getViewId("btn_close"));

            if (closeView != null) {
                closeView.setVisibility(View.GONE);
            }

            if (imageView != null && imageView.getDrawable() != null) {
                // Multiplying by grey darkens the picture; clearView removes this filter.
                imageView.getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            }

            viewHolder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(100).start();
        }
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                        int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // The adapter reorders its data first, so the listener is told only after the order has
        // changed.
        adapter.moveItem(viewHolder, target);

        if (listener != null) {
            viewHolder.getAdapterPosition();  // source
            target.getAdapterPosition();       // target
            listener.onItemsSwapped();
        }
        moved=true;
    }

}
