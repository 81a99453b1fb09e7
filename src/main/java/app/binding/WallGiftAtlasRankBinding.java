/*
 * Binds the activity_wall_gift_atlas_rank layout, exposing its RecyclerView and the selfLayout
 * frame along with the ConstraintLayout root. bind also requires a bottom LinearLayoutCompat and a
 * title bar view to exist, but the constructor stores neither, so they cannot be reached through
 * this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.torreria.uix.UITitleBarView;

import androidx.viewbinding.ViewBindings;

public final class WallGiftAtlasRankBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;
    public final FrameLayout selfLayout;

    /**
     * linearLayoutCompat and uITitleBarView are accepted but not assigned; only the root,
     * recyclerView and frameLayout end up in fields.
     */
    private WallGiftAtlasRankBinding(ConstraintLayout constraintLayout, LinearLayoutCompat linearLayoutCompat, RecyclerView recyclerView, FrameLayout frameLayout, UITitleBarView uITitleBarView) {
        this.rootLayout = constraintLayout;
        this.recyclerView = recyclerView;
        this.selfLayout = frameLayout;
    }

    /**
     * Lookups run bottomLayout, recyclerView, selfLayout, titleBarView. The first one missing ends
     * the chain, and its id is what the exception reports: for instance R.id.selfLayout when
     * bottomLayout and recyclerView exist but selfLayout does not.
     */
    public static WallGiftAtlasRankBinding bind(View view) {
        int id = R.id.bottomLayout;
        LinearLayoutCompat bottomLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.bottomLayout);
        if (bottomLayout != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
            if (recyclerView != null) {
                id = R.id.selfLayout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.selfLayout);
                if (frameLayout != null) {
                    id = R.id.titleBarView;
                    UITitleBarView uITitleBarView = (UITitleBarView) ViewBindings.findChildViewById(view, R.id.titleBarView);
                    if (uITitleBarView != null) {
                        return new WallGiftAtlasRankBinding((ConstraintLayout) view, bottomLayout, recyclerView, frameLayout, uITitleBarView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static WallGiftAtlasRankBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static WallGiftAtlasRankBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the root view is returned; the explicit addView runs only
        // when attachToParent is true, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.activity_wall_gift_atlas_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
