/*
 * Shows an audio entry in the media grid. The shared holder logic handles selection and clicks;
 * this holder adds a formatted duration label and shows a fixed audio placeholder instead of a
 * thumbnail.
 */
package app.picker;

import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.style.SelectMainStyle;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.config.SelectorConfig;

import com.luck.picture.lib.utils.DateUtils;

/**
 * <p>功能描述：音频界面Holder </p>
 */
public final class AudioViewHolder extends MediaViewHolder {
    public final TextView durationText;

    public AudioViewHolder(View itemView, SelectorConfig config) {
        super(itemView, config);
        durationText = itemView.findViewById(R.id.tv_duration);
        config.style.getClass();
        new SelectMainStyle();
    }

    @Override
    public void bind(final LocalMedia media, final int position) {
        super.bind(media, position);
        // Set on every bind, so a recycled holder never keeps the previous item's duration.
        String duration = DateUtils.formatDuration(media.getDuration());
        durationText.setText(duration);
    }

    @Override
    public void loadThumbnail(String path) {
          // The path is ignored because audio has no picture to load.
          imageView.setImageResource(R.drawable.ps_audio_placeholder);
    }
}
