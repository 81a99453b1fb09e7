/*
 * One cell of the photo grid: either a photo with a path and an optional caption, or the add
 * placeholder. The multi-type adapter tells them apart by itemType. The factory methods fix the
 * type, so callers never pass it.
 */
package app.photo2;

import java.util.Objects;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 照片项 - 按类型区分照片与添加按钮
 */
public final class PhotoItem implements MultiItemEntity {

    public static final int TYPE_PHOTO = 0;
    /**
     * The placeholder uses -1 and a null path, so any two placeholders are equal.
     */
    public static final int TYPE_ADD = -1;

    public final int itemType;
    public final String path;
    public String caption;

    private PhotoItem(int itemType, String path) {
        this.itemType = itemType;
        this.path = path;
    }

    public static PhotoItem create(String path) {
        return new PhotoItem(TYPE_PHOTO, path);
    }

    public static PhotoItem createWithCaption(String path, String caption) {
        PhotoItem item = new PhotoItem(TYPE_PHOTO, path);
        item.caption = caption;
        return item;
    }

    public static PhotoItem createPlaceholder() {
        return new PhotoItem(TYPE_ADD, null);
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PhotoItem that = (PhotoItem) o;
        // The caption is left out, so items with the same path but different captions count as
        // equal; hashCode uses the same two fields.
        return itemType == that.itemType && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, itemType);
    }
}
