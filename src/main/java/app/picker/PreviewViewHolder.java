/*
 * Abstract base for the full-screen preview pages; create builds image, video and audio subclasses
 * from a media type code. bind sizes and scales the PhotoView from the media's dimensions, then
 * calls setImageSize, setupPhotoView and loadMedia on the subclass in that order. The constructor
 * caches screen metrics and the config, then calls initView, so subclass field initializers have
 * not yet run when initView executes. The lifecycle hooks and isPlaying are defaults for
 * subclasses to override.
 */
package app.picker;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.photoview.PhotoView;

import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;

import bitmap.BitmapUtils;
import com.luck.picture.lib.utils.DensityUtil;

public abstract class PreviewViewHolder extends RecyclerView.ViewHolder {

    public final PhotoView photoView;
    public final SelectorConfig config;
    public final int screenWidth;
    public final int screenHeight;
    public final int maxHeight;
    public LocalMedia media;
    public PreviewCallback callback;

    public PreviewViewHolder(View itemView) {
        super(itemView);
        config = SelectorProviders.getInstance().getConfig();
        screenWidth = DensityUtil.getRealScreenWidth(itemView.getContext());
        screenHeight = DensityUtil.getScreenHeight(itemView.getContext());
        maxHeight = DensityUtil.getMaxHeight(itemView.getContext());
        photoView = itemView.findViewById(R.id.preview_image);
        initView();
    }

    /**
     * Type 2 builds a video holder, 3 an audio holder, and any other value an image holder; the
     * layout is inflated without being attached to the parent.
     */
    public static PreviewViewHolder create(ViewGroup parent, int mediaType, int layoutId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        if (mediaType == 2) {
            return new VideoPreviewViewHolder(view);
        } else if (mediaType == 3) {
            return new AudioPreviewViewHolder(view);
        } else {
            return new ImagePreviewViewHolder(view);
        }
    }

    public void bind(LocalMedia media, int position) {
        this.media = media;

        int[] originalSize;
        // The cropped size is used only when the media is cut and both crop dimensions are
        // positive; otherwise the original size is used.
        if (!media.isCut() || media.getCropImageWidth() <= 0 || media.getCropImageHeight() <= 0) {
            originalSize = new int[]{media.getWidth(), media.getHeight()};
        } else {
            originalSize = new int[]{media.getCropImageWidth(), media.getCropImageHeight()};
        }

        int[] targetSize = calculateTargetSize(originalSize[0], originalSize[1]);
        setImageSize(media, targetSize[0], targetSize[1]);
        adjustLayoutParams(media);

        // A long image has a height over three times its width and is shown with CENTER_CROP to
        // fill the width; all others use FIT_CENTER.
        boolean isLongImage = media.getWidth() > 0 && media.getHeight() > 0 && media.getHeight() > media.getWidth() * 3;
        if (isLongImage) {
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        setupPhotoView();
        loadMedia(media);
    }

    private int[] calculateTargetSize(int width, int height) {
        // An unknown size of 0x0 returns {-1, -1}.
        if (width == 0 && height == 0) {
            return new int[]{-1, -1};
        }

        int sampleSize = BitmapUtils.computeSampleSize(width, height);
        // The budget is the current heap size from totalMemory, capped at 100 MB.
        long maxMemory = Runtime.getRuntime().totalMemory();
        if (maxMemory > 100 * 1024 * 1024) {
            maxMemory = 100 * 1024 * 1024;
        }

        boolean isSuccess = false;
        int targetWidth = -1;
        int targetHeight = -1;

        // 按内存上限逐步加倍采样率
        while (!isSuccess) {
            targetWidth = width / sampleSize;
            targetHeight = height / sampleSize;
            // Counts four bytes per pixel. If computeSampleSize returned 1 for 8000x6000,
            // 192,000,000 bytes would exceed 104,857,600, so sampling doubles to 2, and 4000x3000
            // at 48,000,000 bytes fits.
            long memorySize = (long) targetWidth * targetHeight * 4;
            if (memorySize > maxMemory) {
                sampleSize *= 2;
            } else {
                isSuccess = true;
            }
        }

        return new int[]{targetWidth, targetHeight};
    }

    public void adjustLayoutParams(LocalMedia media) {
        // The view is resized only on portrait screens, only without the zoom effect, and only
        // when width and height are both positive.
        if (config.previewZoomEffect || screenWidth >= screenHeight || media.getWidth() <= 0 || media.getHeight() <= 0) {
            return;
        }

        // Edits the existing layout params object directly: screen width, maxHeight and centered
        // gravity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        params.width = screenWidth;
        params.height = maxHeight;
        params.gravity = Gravity.CENTER;
    }

    /**
     * Defaults to not playing; media subclasses may override it.
     */
    public boolean isPlaying() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public abstract void initView();

    public abstract void setupPhotoView();

    public abstract void loadMedia(LocalMedia media);

    public abstract void setImageSize(LocalMedia media, int width, int height);

    public interface PreviewCallback {
    }
}
