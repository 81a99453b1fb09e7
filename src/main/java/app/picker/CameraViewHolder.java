/*
 * Grid cell for the camera entry that only sets up its label. It reads the selector config from
 * the shared provider, because the one-argument base constructor sets no config.
 */
package app.picker;

import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.style.SelectMainStyle;

import com.luck.picture.lib.R;

import com.luck.picture.lib.config.SelectorProviders;

import com.luck.picture.lib.utils.StyleUtils;

/**
 * <p>功能描述：显示Camera的Holder </p>
 */
public final class CameraViewHolder extends MediaViewHolder {


    public CameraViewHolder(View itemView) {
        super(itemView);
        TextView tvCamera = itemView.findViewById(R.id.tvCamera);
        config = SelectorProviders.getInstance().getConfig();
        config.style.getClass();
        new SelectMainStyle();

        if (StyleUtils.hasText(null)) {
            tvCamera.setText(null);
        }else if (config.chooseMode == 3) {
            tvCamera.setText(itemView.getContext().getString(R.string.ps_tape));
        }
    }

}
