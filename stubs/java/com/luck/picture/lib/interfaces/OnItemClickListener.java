// Stand-in for PictureSelector (not the real library): a click on the item at a position.
package com.luck.picture.lib.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
