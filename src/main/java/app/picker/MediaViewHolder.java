/*
 * Base grid cell for the picture selector: binds a LocalMedia to a thumbnail and a check mark, and
 * sends taps to the SelectionFragment behind the click listener. Each bind refreshes the selected
 * state from the config's selected list, loads the thumbnail and installs new click listeners.
 * Tapping the check toggles selection through toggleSelection. Tapping the cell opens a preview
 * when the config allows it for that media type, and otherwise acts as a check tap. Subclasses add
 * badges and override loadThumbnail.
 */
package app.picker;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.ColorFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.style.SelectMainStyle;
import app.picture.select.SelectionCallbackImpl;
import app.picture.select.SelectionFragment;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;

import com.luck.picture.lib.adapter.PictureImageGridAdapter;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectorConfig;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import utils.MessageUtils;

/**
 * <p>功能描述：已选媒体和相册媒体的Holder </p>
 */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_TYPE = 0;
    public ImageView imageView;
    public TextView checkView;
    public View checkButton;
    public Context context;
    public SelectorConfig config;
    /**
     * True for selectionMode 1 or 2; set in the two-argument constructor.
     */
    public boolean showCheck;
    public PictureImageGridAdapter.OnItemClickListener itemClickListener;
    /**
     * Tints drawn over the thumbnail, both SRC_ATOP: normalFilter when unchecked and
     * selectedFilter when checked.
     */
    public ColorFilter normalFilter;
    public ColorFilter selectedFilter;

    /**
     * Sets nothing beyond the item view; code using this constructor must set config and the views
     * before bind.
     */
    public MediaViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final LocalMedia media, final int position) {
        // Stores the holder's current absolute adapter position on the media.
        media.setPosition(getAbsoluteAdapterPosition());
        // isMediaSelected runs before the thumbnail path is chosen because it may copy an edited
        // cut path onto this media.
        boolean isSelected = isMediaSelected(media);
        updateCheckState(isSelected);

        if (showCheck) {
            config.getClass();
        }

        // Edited images show their cut path, and all others show the original path.
        String imagePath = media.isEditorImage() ? media.getCutPath() : media.getPath();
        loadThumbnail(imagePath);

        // A tap on the check mark goes to checkButton, so both use one handler.
        checkView.setOnClickListener(v -> checkButton.performClick());

        checkButton.setOnClickListener(v -> {
            // Clicks are ignored when the max-select mask is set or no listener is attached. The
            // listener must be a SelectionCallbackImpl; any other type fails the cast.
            if (!media.isMaxSelectEnabledMask() && itemClickListener != null) {
                SelectionCallbackImpl callback = (SelectionCallbackImpl) itemClickListener;
                boolean selected = checkView.isSelected();
                SelectionFragment fragment = callback.fragment;
                // The returned code decides the rest. 0 plays the modal-in animation on the check
                // and, with zoomOnSelect, a 250 ms pulse of the thumbnail to 1.05 and back. -1
                // returns without refreshing the check. Any other value only refreshes it.
                int result = fragment.toggleSelection(media, selected);
                if (result == 0) {
                    fragment.config.getClass();
                    Animation animation = AnimationUtils.loadAnimation(fragment.getContext(), R.anim.ps_anim_modal_in);
                    animation.getDuration();
                    Object lock = SelectionFragment.lock;
                    checkView.startAnimation(animation);
                }
                if (result == -1) {
                    return;
                }
                if (result == 0 && config.zoomOnSelect) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 1f, 1.05f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 1f, 1.05f, 1f);
                    animatorSet.playTogether(scaleX, scaleY);
                    animatorSet.setDuration(250);
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.start();
                } else if (result == 1 && config.zoomOnSelect) {
                    // 反选时的处理
                }
                // Re-reads membership from the config instead of flipping the flag, so the mark
                // matches the selected list.
                updateCheckState(isMediaSelected(media));
            }
        });

        itemView.setOnLongClickListener(v -> {
            if (itemClickListener != null) {
                SelectionCallbackImpl callback = (SelectionCallbackImpl) itemClickListener;
                callback.getClass();
                Object lock = SelectionFragment.lock;
                callback.fragment.getClass();
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });

        itemView.setOnClickListener(v -> {
            if (media.isMaxSelectEnabledMask() || itemClickListener == null) {
                return;
            }

            boolean isPreview;
            // Images preview when canPreviewImage is set. Videos and audio preview when their own
            // flag is set or selectionMode is 1. Anything else falls through to a check tap.
            if (PictureMimeType.isImage(media.getMimeType()) && config.canPreviewImage) {
                isPreview = true;
            } else {
                config.getClass();
                if (PictureMimeType.isVideo(media.getMimeType())
                        && (config.canPreviewVideo || config.selectionMode == 1)) {
                    isPreview = true;
                } else if (PictureMimeType.isAudio(media.getMimeType())) {
                    isPreview = config.canPreviewAudio || config.selectionMode == 1;
                } else {
                    isPreview = false;
                }
            }

            if (!isPreview) {
                checkButton.performClick();
            } else {
                SelectionCallbackImpl callback = (SelectionCallbackImpl) itemClickListener;
                callback.getClass();
                Object lock = SelectionFragment.lock;
                SelectionFragment fragment = callback.fragment;
                int selectionMode = fragment.config.selectionMode;
                // isFastClick blocks a preview on rapid repeated taps; position is the value
                // passed to bind.
                if (!MessageUtils.isFastClick()) {
                    SelectionFragment.startPreview(fragment, position, false);
                }
            }
        });
    }

    public final boolean isMediaSelected(LocalMedia media) {
        // Membership is tested with the list's contains, so LocalMedia's equals decides.
        boolean isChecked = config.getSelectedResult().contains(media);
        if (isChecked) {
            LocalMedia origin = media.getCompareLocalMedia();
            // When the selected entry carries an edit, its cut path and flags are copied here so
            // the grid shows the edited picture; the cut flag is true only for a non-empty cut
            // path.
            if (origin != null && origin.isEditorImage()) {
                media.setCutPath(origin.getCutPath());
                media.setCut(!TextUtils.isEmpty(origin.getCutPath()));
                media.setEditorImage(origin.isEditorImage());
            }
        }
        return isChecked;
    }

    public void loadThumbnail(String path) {
        // With no image engine, nothing is loaded and the view keeps its previous image.
        if (config.imageEngine != null) {
            config.imageEngine.loadGridImage(imageView.getContext(), path, imageView);
        }
    }

    public final void updateCheckState(boolean isChecked) {
        // setSelected is called only when the state actually changes.
        if(checkView.isSelected() != isChecked){
            checkView.setSelected(isChecked);
        }
        config.getClass();
        imageView.setColorFilter(isChecked ? selectedFilter : normalFilter);
    }

    public MediaViewHolder(View itemView, SelectorConfig config) {
        super(itemView);

        this.config = config;
        context = itemView.getContext();

        // Colors ps_color_20 and ps_color_80 build the unchecked and checked tints.
        normalFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.ps_color_20), BlendModeCompat.SRC_ATOP);
        selectedFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.ps_color_80), BlendModeCompat.SRC_ATOP);
        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(context, R.color.ps_color_half_white), BlendModeCompat.SRC_ATOP);

        this.config.style.getClass();
        new SelectMainStyle();
        imageView = itemView.findViewById(R.id.ivPicture);
        checkView = itemView.findViewById(R.id.tvCheck);
        checkButton = itemView.findViewById(R.id.btnCheck);

        int selectionMode = config.selectionMode;
        // 0 is View.VISIBLE, so the check mark and button show whatever showCheck is.
        checkView.setVisibility(0);
        checkButton.setVisibility(0);

        int mode = config.selectionMode;
        boolean canSelect = (mode == 1 || mode == 2) ? true : false;
        showCheck=canSelect;
    }


}
