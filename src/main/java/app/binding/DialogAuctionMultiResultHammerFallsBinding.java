/*
 * Binds the dialog_aucation_muti_result_hammer_falls layout, exposing its animation view and
 * circular avatar alongside the ConstraintLayout root. Both inflate paths end in bind, which
 * returns only when both children are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.plugin.anim.render.UIAnimatableView;

import androidx.viewbinding.ViewBindings;

public final class DialogAuctionMultiResultHammerFallsBinding implements ViewBinding {
    public final UIAnimatableView animView;
    public final UICircleAvatarView avatarView;
    public final ConstraintLayout rootLayout;

    private DialogAuctionMultiResultHammerFallsBinding(ConstraintLayout constraintLayout, UIAnimatableView uIAnimatableView, UICircleAvatarView uICircleAvatarView) {
        this.rootLayout = constraintLayout;
        this.animView = uIAnimatableView;
        this.avatarView = uICircleAvatarView;
    }

    /**
     * Two lookups run in order, animView then avatarView, with id updated before each. If animView
     * is absent, the second lookup never runs and the message names R.id.animView. If only
     * avatarView is absent, it names R.id.avatarView.
     */
    public static DialogAuctionMultiResultHammerFallsBinding bind(View view) {
        int id = R.id.animView;
        UIAnimatableView uIAnimatableView = (UIAnimatableView) ViewBindings.findChildViewById(view, R.id.animView);
        if (uIAnimatableView != null) {
            id = R.id.avatarView;
            UICircleAvatarView uICircleAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(view, R.id.avatarView);
            if (uICircleAvatarView != null) {
                return new DialogAuctionMultiResultHammerFallsBinding((ConstraintLayout) view, uIAnimatableView, uICircleAvatarView);
            }
        }
        // Throws instead of returning null, so callers get either a complete binding or an
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogAuctionMultiResultHammerFallsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static DialogAuctionMultiResultHammerFallsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the returned view the layout root; attaching, when requested, goes
        // through addView and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.dialog_aucation_muti_result_hammer_falls, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
