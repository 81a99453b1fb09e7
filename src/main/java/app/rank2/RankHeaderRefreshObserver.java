/*
 * Serves the current-rank fragment as both its pull-to-refresh listener and an androidx lifecycle
 * Observer of a header image URL. A refresh casts the fragment's presenter to RankListView and, if
 * it is present, tells it to show its empty view. Each emitted URL is loaded with Glide into the
 * fragment's top description image. The load is skipped when the image view or its context is
 * null, or when that context is an Activity that is finishing or destroyed.
 */
package app.rank2;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zenmelin.oao.module.rank.ui.WanRankCurrentFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.MvpFragment;
import app.image.transform.GlideApp;
import app.image.transform.GlideRequest;
import app.image.transform.GlideRequests;
import app.rank.view.RankListView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RankHeaderRefreshObserver implements Observer, OnRefreshListener {
    public final WanRankCurrentFragment fragment;

    public RankHeaderRefreshObserver(WanRankCurrentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout smartRefreshLayout) {
        MvpFragment baseFragment = this.fragment;
        // The cast throws ClassCastException if the presenter is some other type; only null is
        // tolerated.
        RankListView rankListView = (RankListView) baseFragment.presenter;
        if (rankListView != null) {
            rankListView.showEmptyView();
        }
    }

    @Override
    public final void onChanged(Object value) {
        // The raw Observer type accepts anything, so a non-String, non-null value fails at this
        // cast.
        String url = (String) value;
        WanRankCurrentFragment wanRankCurrentFragment = this.fragment;
        ImageView imageView = wanRankCurrentFragment.getTopDescImageView();
        if (imageView != null) {
            Context context = imageView.getContext();
            if (context != null) {
                // 页面已关闭时不再加载
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // Starting a Glide load against a finishing or destroyed Activity is avoided
                    // by returning before the request is built.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                GlideRequests requests = GlideApp.with(imageView);
                GlideRequest<Drawable> load = requests.load(url);
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                requestOptions.placeholder(0);
                requestOptions.error(0);
                // dontAnimate turns off Glide's transition, so the image appears without a fade.
                requestOptions.dontAnimate();
                load.apply(requestOptions).into(imageView);
            }
        }
    }
}
