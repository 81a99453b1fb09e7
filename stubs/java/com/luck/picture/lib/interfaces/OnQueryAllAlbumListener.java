// Stand-in for PictureSelector (not the real library): receives the media folders a query found.
package com.luck.picture.lib.interfaces;

import java.util.List;

public interface OnQueryAllAlbumListener<T> {
    void onResult(List<T> result);
}
