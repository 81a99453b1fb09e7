/*
 * Serves as the request manager behind GlideApp, returning GlideRequest builders for each resource
 * type. The base class creates builders through as, which this class overrides, so the casts in
 * asBitmap, load and the rest hold. asProp adds a builder for PropDataModel. setRequestOptions
 * keeps the stored options in the GlideRequestOptions type.
 */
package app.image.transform;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

import prop.PropGlideExtension;
import app.prop2.PropDataModel;

/** Request manager that hands out {@link GlideRequest} builders. */
public final class GlideRequests extends RequestManager {
    /**
     * Created by Glide for a lifecycle; lifecycle events then start, pause or clear the requests
     * this manager holds.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /** Starts a prop request: memory cache on, no animation, decoded as a prop. */
    public GlideRequest<PropDataModel> asProp() {
        GlideRequest<PropDataModel> requestBuilder = new GlideRequest<>(this.glide, this, PropDataModel.class, this.context);
        PropGlideExtension.Companion.getClass();
        // skipMemoryCacheOf(false) keeps the memory cache in use, and DECODE_TYPE_PROP is applied
        // after it, so its values win where the two overlap.
        GlideRequest<PropDataModel> apply = requestBuilder.apply(RequestOptions.skipMemoryCacheOf(false).dontAnimate()).apply(PropGlideExtension.DECODE_TYPE_PROP);
        Intrinsics.checkNotNullExpressionValue(apply, "requestBuilder\n         … .apply(DECODE_TYPE_PROP)");
        return apply;
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because the base class builds this through the as override.
        return (GlideRequest) super.asBitmap();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest) super.asDrawable();
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest) super.asFile();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest) super.load(drawable);
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest) super.download(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest) super.downloadOnly();
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer num) {
        return (GlideRequest) super.load(num);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        return (GlideRequest) super.load(model);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] bArr) {
        return (GlideRequest) super.load(bArr);
    }

    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        // Listeners added here apply to every request this manager starts.
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        GlideRequests glideRequests;
        // Runs under this manager's monitor, so the options change does not interleave with other
        // synchronized work on it.
        synchronized (this) {
            glideRequests = (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
        }
        return glideRequests;
    }

    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest) super.load(url);
    }

    @Override
    public GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        // setDefaultRequestOptions replaces the default options, while applyDefaultRequestOptions
        // above merges into them.
        GlideRequests glideRequests;
        synchronized (this) {
            glideRequests = (GlideRequests) super.setDefaultRequestOptions(requestOptions);
        }
        return glideRequests;
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the subclass are stored as given; any other RequestOptions is copied
        // into a new GlideRequestOptions through apply, so the caller's object is not kept.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every builder this manager hands out is created here, which is why the casts in the
        // other methods succeed.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }
}
