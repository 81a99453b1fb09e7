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
import w3.a_2;
import x3.b_2;
import x3.d_2;
import x3.f_2;
import x3.g_2;

/**
 * Downloads images to files through Glide, keeping at most one live target per id in tasks.
 */
public class ImageDownloader implements a_2 {

    public final sd.e_2 requestManager;
    public final HashMap<Integer, f_2> tasks = new HashMap<>(3);

    public ImageDownloader(Context context, OkHttpClient okHttpClient) {
        d_2.a(Glide.get(context), okHttpClient);
        this.requestManager = sd.a_2.a(context);
    }

    @Override
    public final synchronized void a() {
        // Iterates a copy, so clearing targets never walks the live map; entries stay in tasks
        // afterwards.
        ArrayList<f_2> arrayList = new ArrayList<>(this.tasks.values());
        for (f_2 task : arrayList) {
            if (task != null) {
                this.requestManager.clear(task);
            }
        }
    }

    @Override
    public void b(int id, Uri from, final a_3 callback) {
        // One-element array so the anonymous target can set it; it becomes true only if b() runs
        // before the resource arrives.
        final boolean[] isFirstCache = {false};

        final f_2 simpleTarget = new f_2(from.toString()) {
            @Override
            public final void b() {
                isFirstCache[0] = true;
                callback.onStart();
            }

            @Override
            public final void a() {
                callback.onFinish();
            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                super.onResourceReady(resource, transition);
                // A download that first reported b() counts as a cache miss, otherwise as a hit;
                // onSuccess follows either way.
                if (isFirstCache[0]) {
                    callback.onCacheMiss(y3.a_2.a(resource), resource);
                } else {
                    callback.onCacheHit(y3.a_2.a(resource), resource);
                }
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onFail(new b_2(errorDrawable));
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }
        };

        // Cancels any earlier download under the same id before the new target replaces it.
        c(id);

        synchronized (this) {
            tasks.put(id, simpleTarget);
        }

        // The load starts outside the lock; only the map update is synchronized.
        requestManager.asFile().load(from).into(simpleTarget);
    }

    @Override
    public synchronized void c(int id) {
        f_2 target = tasks.remove(id);
        if (target != null) {
            requestManager.clear(target);
        }
    }

    @Override
    public void d(Uri id) {
        // This target is not stored in tasks, so neither a() nor c() can cancel it.
        g_2 simpleTarget = new g_2();
        requestManager.asFile().load(id).into(simpleTarget);
    }
}
