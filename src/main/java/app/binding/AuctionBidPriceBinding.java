/*
 * Wraps the inflated bid-price layout in an object whose public final fields point at its child
 * views. inflate builds the view tree from layout_auction_bid_price, optionally adds it to a
 * parent, and passes the root to bind. bind looks up each required child by ID and calls the
 * private constructor only when every one was found. Callers show getRoot and work through the
 * fields, and a missing child ends in an exception rather than a half-filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelin.oao.R;
import com.torreria.uix.UIRoundButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuctionBidPriceBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final UIRoundButton firstButton;

  public final UIRoundButton secondButton;

  public final UIRoundButton thirdButton;

  public final ImageButton closeButton;

  public final AppCompatTextView giftCountView;

  public final AppCompatImageView giftIconView;

  public final AppCompatTextView priceView;

  public final TextView firstTextView;

  public final TextView secondTextView;

  public final TextView thirdTextView;

  /**
   * Called only from bind after every lookup succeeded, so no view argument is null; labelView is
   * taken but not kept in a field.
   */
  private AuctionBidPriceBinding(ConstraintLayout rootView,
      UIRoundButton firstButton, UIRoundButton secondButton,
      UIRoundButton thirdButton, ImageButton closeButton,
      AppCompatTextView giftCountView, AppCompatImageView giftIconView,
      AppCompatTextView labelView, AppCompatTextView priceView,
      TextView firstTextView, TextView secondTextView,
      TextView thirdTextView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.closeButton = closeButton;
    this.giftCountView = giftCountView;
    this.giftIconView = giftIconView;
    this.priceView = priceView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from one and is left unattached.
   */
  public static AuctionBidPriceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AuctionBidPriceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because inflating with true returns the parent rather than
    // the layout root; passing parent still lets the root take layout params from it.
    View root = inflater.inflate(R.layout.layout_auction_bid_price, parent, false);
    // Attaching by hand keeps bind working on the layout's own root view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, or the cast in the constructor call
   * fails with ClassCastException.
   */
  public static AuctionBidPriceBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves the unfound ID in it; for example,
      // with button01 and button02 present but button03 absent, id is R.id.button03 when the throw
      // runs.
      id = R.id.button01;
      UIRoundButton firstButton = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button02;
      UIRoundButton secondButton = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.button03;
      UIRoundButton thirdButton = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.gift_count_view;
      AppCompatTextView giftCountView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (giftCountView == null) {
        break missingId;
      }

      id = R.id.gift_icon_view;
      AppCompatImageView giftIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftIconView == null) {
        break missingId;
      }

      // The label is required like the other views, so a layout lacking it fails to bind.
      id = R.id.label;
      AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.priceView;
      AppCompatTextView priceView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView firstTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView secondTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView thirdTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      return new AuctionBidPriceBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, closeButton, giftCountView, giftIconView, labelView, priceView,
          firstTextView, secondTextView, thirdTextView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
