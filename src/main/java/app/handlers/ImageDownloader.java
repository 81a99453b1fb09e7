/*
 * Glide-backed ImageLoader that downloads images to files and reports start, progress, cache hit
 * or miss, success and failure to the caller's Callback. Each loadImage request is registered in
 * tasks under its id, so cancel(id) and cancelAll() can clear it through the shared
 * RequestManager. Prefetches bypass that map. Methods touching tasks lock on this instance.
 */
package app.handlers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.OkHttpClient;
import com.bumptech.glide.RequestManager;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.loader.glide.GlideLoaderException;
import com.github.piasy.biv.loader.glide.GlideProgressSupport;
import com.github.piasy.biv.loader.glide.ImageDownloadTarget;
import com.github.piasy.biv.loader.glide.PrefetchTarget;
import com.github.piasy.biv.metadata.ImageInfoExtractor;

public class ImageDownloader implements ImageLoader {

    public final RequestManager requestManager;
    /**
     * Holds the live load targets by request id; a new loadImage with the same id replaces and
     * clears the earlier target.
     */
    public final HashMap<Integer, ImageDownloadTarget> tasks = new HashMap<>(3);

    public ImageDownloader(Context context, OkHttpClient okHttpClient) {
        // Progress support is set up on the shared Glide instance with the given client before the
        // RequestManager is created for this context.
        GlideProgressSupport.init(Glide.get(context), okHttpClient);
        this.requestManager = Glide.with(context);
    }

    @Override
    public final synchronized void cancelAll() {
        // Iterates over a copy of the values; the cleared targets are left in tasks, so a later
        // cancel(id) clears them again.
        ArrayList<ImageDownloadTarget> arrayList = new ArrayList<>(this.tasks.values());
        for (ImageDownloadTarget task : arrayList) {
            if (task != null) {
                this.requestManager.clear(task);
            }
        }
    }

    @Override
    public void loadImage(int id, Uri from, final Callback callback) {
        // One-element array so the anonymous target can set it; it becomes true only if onDownloadStart() runs
        // before the resource arrives.
        final boolean[] isFirstCache = {false};

        final ImageDownloadTarget simpleTarget = new ImageDownloadTarget(from.toString()) {
            @Override
            public final void onDownloadStart() {
                isFirstCache[0] = true;
                callback.onStart();
            }

            @Override
            public final void onDownloadFinish() {
                callback.onFinish();
            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                super.onResourceReady(resource, transition);
                // A download that first reported onDownloadStart() counts as a cache miss, otherwise as a hit;
                // onSuccess follows either way.
                if (isFirstCache[0]) {
                    callback.onCacheMiss(ImageInfoExtractor.getImageType(resource), resource);
                } else {
                    callback.onCacheHit(ImageInfoExtractor.getImageType(resource), resource);
                }
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onFail(new GlideLoaderException(errorDrawable));
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }
        };

        // Clearing any earlier target for this id first keeps at most one tracked request per id;
        // for example, two calls with id 5 leave only the second target running.
        cancel(id);

        // loadImage itself is not synchronized, so the map write takes the lock explicitly; the
        // Glide request starts outside the lock.
        synchronized (this) {
            tasks.put(id, simpleTarget);
        }

        requestManager.asFile().load(from).into(simpleTarget);
    }

    @Override
    public synchronized void cancel(int id) {
        ImageDownloadTarget target = tasks.remove(id);
        if (target != null) {
            requestManager.clear(target);
        }
    }

    @Override
    public void prefetch(Uri id) {
        // This target is not stored in tasks, so neither cancelAll() nor cancel() can cancel it.
        PrefetchTarget simpleTarget = new PrefetchTarget();
        requestManager.asFile().load(id).into(simpleTarget);
    }
}
