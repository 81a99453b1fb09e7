/*
 * Each entry point passes its argument to Glide.with and casts the returned manager to
 * GlideRequests, so the cast only succeeds when Glide has been set up to build that subclass.
 */
package app.image.transform;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/** Entry points that hand out this app's typed request managers. */
public final class GlideApp {
    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        return (GlideRequests) Glide.with(context);
    }

    public static GlideRequests withView(View view) {
        return (GlideRequests) Glide.with(view);
    }

    public static GlideRequests withActivity(FragmentActivity fragmentActivity) {
        return (GlideRequests) Glide.with(fragmentActivity);
    }

    /**
     * These with overloads delegate to withView and withActivity, so both spellings return the
     * same manager.
     */
    public static GlideRequests with(View view) {
        return withView(view);
    }

    public static GlideRequests with(FragmentActivity fragmentActivity) {
        return withActivity(fragmentActivity);
    }
}
