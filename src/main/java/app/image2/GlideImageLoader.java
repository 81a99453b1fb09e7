/*
 * Loads images into plain ImageViews with Glide by overriding the no-op hooks of ImageLoader2.
 * createView builds the ImageView and loadFile fills it, but only for filetype 1 or 2. Any other
 * filetype gets a null view and no load, so callers must handle the missing view.
 */
package app.image2;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.piasy.biv.view.BigImageView;

import java.io.File;

public final class GlideImageLoader extends ImageLoader2 {

    @Override
    public void loadUri(ImageView iv, Uri uri) {
        Glide.with(iv.getContext()).load(uri).into(iv);
    }

    @Override
    public void loadFile(View view, int filetype, File image) {
        // Other filetypes, and views that are not ImageViews, are skipped without any error.
        if (filetype == 1 || filetype == 2) {
            if (view instanceof ImageView) {
                Glide.with(view.getContext()).load(image).into((ImageView) view);
            }
        }
    }

    @Override
    public View createView(Context context, int filetype, int imageScaleType) {
        if (filetype == 1 || filetype == 2) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(BigImageView.scaleType(imageScaleType));
            return iv;
        }
        return null;
    }

}
