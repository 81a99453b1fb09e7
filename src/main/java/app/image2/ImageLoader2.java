/*
 * Base image loader whose three hooks do nothing or return null, so a subclass overrides only the
 * ones it supports.
 */
package app.image2;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader2 {

    public void loadUri(ImageView iv, Uri uri) {

    }

    public void loadFile(View view, int filetype, File image) {

    }

    public View createView(Context context, int filetype, int imageScaleType) {
        return null;
    }

}
