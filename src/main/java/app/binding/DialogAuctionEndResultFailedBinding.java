/*
 * Gives typed access to the three children of the dialog_aucation_end_result_failed layout: an
 * animation view, a circular avatar and a name text view. Both inflate methods end in bind, which
 * returns an instance only when every field can be filled and throws otherwise, so code holding an
 * instance needs no null checks on these fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.plugin.anim.render.UIAnimatableView;

import androidx.viewbinding.ViewBindings;

public final class DialogAuctionEndResultFailedBinding implements ViewBinding {
    public final UIAnimatableView animView;
    public final UICircleAvatarView avatarView;
    public final AppCompatTextView nameView;
    public final ConstraintLayout rootLayout;

    /**
     * Called only from bind, after all three child lookups have succeeded.
     */
    private DialogAuctionEndResultFailedBinding(ConstraintLayout constraintLayout, UIAnimatableView uIAnimatableView, UICircleAvatarView uICircleAvatarView, AppCompatTextView appCompatTextView) {
        this.rootLayout = constraintLayout;
        this.animView = uIAnimatableView;
        this.avatarView = uICircleAvatarView;
        this.nameView = appCompatTextView;
    }

    /**
     * id is set before each lookup, so the throw at the end names the first missing child. For
     * example, if animView and avatarView exist but nameView does not, id holds R.id.nameView when
     * the exception is built. The root is cast to ConstraintLayout, so a root of any other type
     * fails with ClassCastException.
     */
    public static DialogAuctionEndResultFailedBinding bind(View view) {
        int id = R.id.animView;
        UIAnimatableView uIAnimatableView = (UIAnimatableView) ViewBindings.findChildViewById(view, R.id.animView);
        if (uIAnimatableView != null) {
            id = R.id.avatarView;
            UICircleAvatarView uICircleAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(view, R.id.avatarView);
            if (uICircleAvatarView != null) {
                id = R.id.nameView;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.nameView);
                if (appCompatTextView != null) {
                    return new DialogAuctionEndResultFailedBinding((ConstraintLayout) view, uIAnimatableView, uICircleAvatarView, appCompatTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static DialogAuctionEndResultFailedBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent and no attaching, the caller must place getRoot into a container
        // itself.
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static DialogAuctionEndResultFailedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root itself rather than the parent;
        // when attachToParent is true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(R.layout.dialog_aucation_end_result_failed, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
