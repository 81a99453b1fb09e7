/*
 * Callbacks for inserting, swapping, releasing and delete-zone checks on dragged photos.
 */
package app.photo2;

import android.view.View;

/**
 * 照片操作监听器
 */
public interface PhotoActionListener {
    void insertItem(int position, PhotoItem item);
    void onItemsSwapped();
    void onDragReleased();
    boolean isOverDeleteZone(View view);
}
