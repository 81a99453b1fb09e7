package app.picker;

import android.view.View;
import android.widget.TextView;

import app.picker3.SelectionAdapter;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import pickerconfig.PictureSelectionConfig;

import pickerutils.DateUtils2;

/**
 * <p>功能描述：音频界面Holder </p>
 */
public final class AudioViewHolder extends MediaViewHolder {
    public final TextView durationText;

    public AudioViewHolder(View itemView, PictureSelectionConfig config) {
        super(itemView, config);
        durationText = itemView.findViewById(R.id.tv_duration);
        config.style.getClass();
        new SelectionAdapter();
    }

    /**
     * Base binding runs first, then the formatted duration fills the text view.
     */
    @Override
    public void bind(final LocalMedia media, final int position) {
        super.bind(media, position);
        String duration = DateUtils2.formatDuration(media.getDuration());
        durationText.setText(duration);
    }

    /**
     * A fixed audio placeholder replaces the image-engine load done by the base class.
     */
    @Override
    public void loadThumbnail(String path) {
          imageView.setImageResource(R.drawable.ps_audio_placeholder);
    }
}
