/*
 * Bridges the album query to SelectionFragment. When the folder list arrives, it passes the list
 * and the showCamera flag fixed at construction to the fragment's static onFoldersLoaded.
 */
package app.picture.select;

import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.List;

import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener;

/**
 * 获取媒体文件夹
 */
public final class FolderResultCallback implements OnQueryAllAlbumListener<LocalMediaFolder> {
    public final SelectionFragment owner;
    public final boolean showCamera;

    public FolderResultCallback(SelectionFragment owner, boolean showCamera) {
        this.owner = owner;
        this.showCamera = showCamera;
    }

    @Override
    public final void onResult(List<LocalMediaFolder> folders) {
        SelectionFragment.onFoldersLoaded(this.owner, folders, this.showCamera);
    }
}
