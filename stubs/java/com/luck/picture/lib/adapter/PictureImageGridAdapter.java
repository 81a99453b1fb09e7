// Stand-in for PictureSelector (not the real library): the media grid's adapter; here only the listener
// type its item holders keep.
package com.luck.picture.lib.adapter;

public class PictureImageGridAdapter {
    /** What the media grid tells its screen about item clicks. */
    public interface OnItemClickListener {
    }
}
