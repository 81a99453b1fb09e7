/*
 * Binds the dialog_auction_limit_relation_bind_display layout to typed final fields: an animatable
 * view plus two avatars and two call-name texts. inflate creates the layout and passes its root to
 * bind. bind looks up six required children by id and returns a binding only when every one is
 * present; otherwise it throws a NullPointerException carrying the missing resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.plugin.anim.render.UIAnimatableView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are only built by bind, so each field refers to a view found in the same tree as
 * rootView.
 */
public final class AuctionLimitRelationDisplayBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout must use one at its top level.
   */
  public final ConstraintLayout rootView;

  public final UIAnimatableView animView;

  public final UICircleAvatarView leftAvatarView;

  public final TextView leftCallNameView;

  public final UICircleAvatarView rightAvatarView;

  public final TextView rightCallNameView;

  private AuctionLimitRelationDisplayBinding(ConstraintLayout rootView,
      UIAnimatableView animView, UICircleAvatarView leftAvatarView, TextView leftCallNameView,
      ImageView lineImageView, UICircleAvatarView rightAvatarView, TextView rightCallNameView) {
    this.rootView = rootView;
    this.animView = animView;
    this.leftAvatarView = leftAvatarView;
    this.leftCallNameView = leftCallNameView;
    this.rightAvatarView = rightAvatarView;
    this.rightCallNameView = rightCallNameView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static AuctionLimitRelationDisplayBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuctionLimitRelationDisplayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately with addView so that the value passed to bind is the layout
    // root, never the parent. Here parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_auction_limit_relation_bind_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child with the right id but another class throws ClassCastException at its cast instead of
   * reaching the missing-view branch.
   */
  public static AuctionLimitRelationDisplayBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.animView;
      UIAnimatableView animView = (UIAnimatableView) ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.leftAvatarView;
      UICircleAvatarView leftAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (leftAvatarView == null) {
        break missingId;
      }

      id = R.id.leftCallNameView;
      TextView leftCallNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftCallNameView == null) {
        break missingId;
      }

      // lineImageView must be present for bind to succeed, just like the other children.
      id = R.id.lineImageView;
      ImageView lineImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lineImageView == null) {
        break missingId;
      }

      id = R.id.rightAvatarView;
      UICircleAvatarView rightAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (rightAvatarView == null) {
        break missingId;
      }

      id = R.id.rightCallNameView;
      TextView rightCallNameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightCallNameView == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null views.
      return new AuctionLimitRelationDisplayBinding((ConstraintLayout) rootView, animView,
          leftAvatarView, leftCallNameView, lineImageView, rightAvatarView, rightCallNameView);
    }
    // Example: if animView is absent, the very first lookup breaks out, and the message names the
    // animView id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
