package app.image.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/** Request options whose builder methods keep returning this type. */
public final class GlideRequestOptions extends RequestOptions {
    /**
     * Each override only narrows the return type. The cast holds because the inherited builder
     * returns this object, or a copy of it once auto-clone is on.
     */
    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestOptions) super.apply(baseRequestOptions);
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @Override
    public GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    /**
     * Returns a separate GlideRequestOptions, so later changes to the copy leave this one
     * untouched.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public GlideRequestOptions decode(Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    /**
     * Keeps bitmaps out of the hardware config so their pixels stay readable by the app.
     */
    @Override
    public GlideRequestOptions disallowHardwareConfig() {
        return (GlideRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    @Override
    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    @Override // com.bumptech.glide.request.BaseRequestOptions
    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideRequestOptions) super.encodeFormat(compressFormat);
    }

    @Override
    public GlideRequestOptions encodeQuality(int i11) {
        // Quality uses the 0 to 100 scale of Bitmap.compress.
        return (GlideRequestOptions) super.encodeQuality(i11);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions) super.error(drawable);
    }

    @Override
    public GlideRequestOptions fallback(Drawable drawable) {
        return (GlideRequestOptions) super.fallback(drawable);
    }

    @Override
    public GlideRequestOptions fitCenter() {
        return (GlideRequestOptions) super.fitCenter();
    }

    @Override
    public GlideRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    /**
     * The frame time is in microseconds.
     */
    @Override
    public GlideRequestOptions frame(long j11) {
        return (GlideRequestOptions) super.frame(j11);
    }

    /**
     * After locking, further changes throw IllegalStateException unless auto-clone is on. Clone
     * first to edit.
     */
    @Override
    public GlideRequestOptions lock() {
        return (GlideRequestOptions) super.lock();
    }

    /**
     * With true, a cache miss fails the load instead of fetching the source.
     */
    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean z) {
        return (GlideRequestOptions) super.onlyRetrieveFromCache(z);
    }

    /**
     * The optional variants skip resource types that have no matching transformation instead of
     * failing the load.
     */
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <Y> GlideRequestOptions optionalTransform(Class<Y> cls, Transformation<Y> transformation) {
        // The raw casts only satisfy the base's generic signature. Erasure leaves nothing to check
        // at run time.
        return (GlideRequestOptions) super.optionalTransform((Class) cls, (Transformation) transformation);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y y) {
        return (GlideRequestOptions) super.set((Option) option, (Object) y);
    }

    /**
     * The multiplier must lie between 0 and 1. For example, 0.5 on a 200 by 100 target loads 100
     * by 50.
     */
    @Override
    public GlideRequestOptions sizeMultiplier(float f11) {
        return (GlideRequestOptions) super.sizeMultiplier(f11);
    }

    /**
     * True skips only the memory cache. The disk cache still applies.
     */
    @Override
    public GlideRequestOptions skipMemoryCache(boolean z) {
        return (GlideRequestOptions) super.skipMemoryCache(z);
    }

    /**
     * The timeout is in milliseconds.
     */
    @Override
    public GlideRequestOptions timeout(int i11) {
        return (GlideRequestOptions) super.timeout(i11);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @Override
    public <Y> GlideRequestOptions transform(Class<Y> cls, Transformation<Y> transformation) {
        return (GlideRequestOptions) super.transform((Class) cls, (Transformation) transformation);
    }

    @Override
    public GlideRequestOptions useAnimationPool(boolean z) {
        return (GlideRequestOptions) super.useAnimationPool(z);
    }

    @Override
    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(z);
    }

    @Override
    public GlideRequestOptions error(int i11) {
        return (GlideRequestOptions) super.error(i11);
    }

    @Override
    public GlideRequestOptions fallback(int i11) {
        return (GlideRequestOptions) super.fallback(i11);
    }

    /**
     * Width and height are in pixels. The one-argument form below uses the same value for both.
     */
    @Override
    public GlideRequestOptions override(int i11, int i12) {
        return (GlideRequestOptions) super.override(i11, i12);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions) super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @Override
    public GlideRequestOptions signature(Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @Override
    public GlideRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestOptions) super.theme(theme);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformationArr) {
        return (GlideRequestOptions) super.transforms(transformationArr);
    }

    @Override
    public GlideRequestOptions override(int i11) {
        return (GlideRequestOptions) super.override(i11);
    }

    @Override
    public GlideRequestOptions placeholder(int i11) {
        return (GlideRequestOptions) super.placeholder(i11);
    }

    @Override
    @SafeVarargs
    public final GlideRequestOptions transform(Transformation<Bitmap>... transformationArr) {
        return (GlideRequestOptions) super.transform(transformationArr);
    }
}
