/*
 * Gives callers typed, final references to the children of the
 * dialog_auction_limit_relation_binding layout, so they never look those views up by id
 * themselves. The inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by id and either returns a binding holding all of them or throws a
 * NullPointerException naming the first absent id. Because the constructor is private and only
 * bind calls it, every binding that exists holds non-null views for all twelve children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.torreria.uix.UIMarqueeTextView;
import com.torreria.uix.UIRoundTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance belongs to one inflated view tree and keeps its views for as long as the caller
 * keeps the binding.
 */
public final class AuctionLimitRelationBinding implements ViewBinding {
  /**
   * Root of the inflated layout, also returned by getRoot; bind casts it to ConstraintLayout, so
   * the layout's root element must be one.
   */
  public final ConstraintLayout rootView;

  public final UIRoundTextView btnOk;

  public final AppCompatTextView countdownView;

  public final UICircleAvatarView leftAvatarView;

  public final TextView leftCallNameView;

  public final AppCompatButton leftCallSelectView;

  public final NickNameView leftNameView;

  public final ImageView lineImageView;

  public final UICircleAvatarView rightAvatarView;

  public final TextView rightCallNameView;

  public final AppCompatButton rightCallSelectView;

  public final NickNameView rightNameView;

  public final UIMarqueeTextView titleView;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private AuctionLimitRelationBinding(ConstraintLayout rootView, UIRoundTextView btnOk,
      AppCompatTextView countdownView, UICircleAvatarView leftAvatarView, TextView leftCallNameView,
      AppCompatButton leftCallSelectView, NickNameView leftNameView, ImageView lineImageView,
      UICircleAvatarView rightAvatarView, TextView rightCallNameView,
      AppCompatButton rightCallSelectView, NickNameView rightNameView,
      UIMarqueeTextView titleView) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.countdownView = countdownView;
    this.leftAvatarView = leftAvatarView;
    this.leftCallNameView = leftCallNameView;
    this.leftCallSelectView = leftCallSelectView;
    this.leftNameView = leftNameView;
    this.lineImageView = lineImageView;
    this.rightAvatarView = rightAvatarView;
    this.rightCallNameView = rightCallNameView;
    this.rightCallSelectView = rightCallSelectView;
    this.rightNameView = rightNameView;
    this.titleView = titleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the root gets no LayoutParams from a parent while
   * it is inflated.
   */
  public static AuctionLimitRelationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuctionLimitRelationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added by hand afterwards, because
    // inflating with attach set returns the parent rather than the layout's root, and bind needs
    // that root. Passing parent still lets the root's layout attributes become LayoutParams. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_auction_limit_relation_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view tree, for example one from a fragment. A child whose id
   * matches but whose class differs from the field's type makes its cast throw ClassCastException.
   */
  public static AuctionLimitRelationBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the error code
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.btn_ok;
      UIRoundTextView btnOk = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.countdownView;
      AppCompatTextView countdownView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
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

      id = R.id.leftCallSelectView;
      AppCompatButton leftCallSelectView = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (leftCallSelectView == null) {
        break missingId;
      }

      id = R.id.leftNameView;
      NickNameView leftNameView = (NickNameView) ViewBindings.findChildViewById(rootView, id);
      if (leftNameView == null) {
        break missingId;
      }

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

      id = R.id.rightCallSelectView;
      AppCompatButton rightCallSelectView = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (rightCallSelectView == null) {
        break missingId;
      }

      id = R.id.rightNameView;
      NickNameView rightNameView = (NickNameView) ViewBindings.findChildViewById(rootView, id);
      if (rightNameView == null) {
        break missingId;
      }

      id = R.id.titleView;
      UIMarqueeTextView titleView = (UIMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // This return is reached only when all twelve lookups succeed; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new AuctionLimitRelationBinding((ConstraintLayout) rootView, btnOk, countdownView,
          leftAvatarView, leftCallNameView, leftCallSelectView, leftNameView, lineImageView,
          rightAvatarView, rightCallNameView, rightCallSelectView, rightNameView, titleView);
    }
    // Example: if the layout has no countdownView, id still holds R.id.countdownView, so the
    // message ends in the resource name "<package>:id/countdownView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
