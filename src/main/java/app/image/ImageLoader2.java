/*
 * Contract with one method, taking an ImageView and a target of any type.
 */
package app.image;

import android.widget.ImageView;

public interface ImageLoader2 {
    void load(ImageView iv, Object target);
}
