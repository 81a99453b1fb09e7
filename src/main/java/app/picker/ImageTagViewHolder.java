/*
 * Image cell of the media grid that adds an editor badge and one type tag on top of the shared
 * holder's binding. Tags are checked in the order GIF, WebP, then long image, and the tag view is
 * hidden when none applies.
 */
package app.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.style.SelectMainStyle;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;

/**
 * <p>功能描述：显示图片类型的Holder </p>
 */
public final class ImageTagViewHolder extends MediaViewHolder {
    public final TextView tagText;
    public final ImageView editorIcon;

    public ImageTagViewHolder(View itemView, SelectorConfig config) {
        super(itemView, config);
        tagText = itemView.findViewById(R.id.tv_media_tag);
        editorIcon = itemView.findViewById(R.id.ivEditor);
        config.style.getClass();
        new SelectMainStyle();
    }

    @Override
    public void bind(LocalMedia media, int position) {
        super.bind(media, position);
        // The editor icon shows only when the image is both edited and cropped.
        if (media.isEditorImage() && media.isCut()) {
            editorIcon.setVisibility(View.VISIBLE);
        } else {
            editorIcon.setVisibility(View.GONE);
        }
        tagText.setVisibility(View.VISIBLE);
        // GIF takes precedence over the other checks; WebP is matched by its exact MIME string,
        // ignoring case.
        if (PictureMimeType.isGif(media.getMimeType())) {
            tagText.setText(context.getString(R.string.ps_gif_tag));
        } else if (media.getMimeType() != null && media.getMimeType().equalsIgnoreCase("image/webp")) {
            tagText.setText(context.getString(R.string.ps_webp_tag));
        } else {
            // A long image has a height over three times its width, so 400x1300 qualifies because
            // 1300 > 1200; a size of 0 never counts.
            boolean isLongImg = media.getWidth() > 0 && media.getHeight() > 0 && media.getHeight() > media.getWidth() * 3;
            if (isLongImg) {
                tagText.setText(context.getString(R.string.ps_long_chart));
            } else {
                tagText.setVisibility(View.GONE);
            }
        }
    }
}
