/*
 * Binds the dialog_live_auction_content_set layout, whose root is a LinearLayout holding two
 * RecyclerViews, a group of back-gift views, a description text and a confirm button. inflate
 * builds the layout and passes its root to bind, and bind resolves eleven required children by id
 * in a fixed order. bind either returns a binding with every view set or throws a
 * NullPointerException naming the first id it could not find, so callers never receive a partly
 * filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.StrokeTextView;
import com.torreria.uix.UIConstraintLayout;
import com.torreria.uix.UILinearLayout;
import com.torreria.uix.UIMarqueeTextView;
import com.torreria.uix.UIRoundButton;
import com.torreria.uix.UIRoundImageView;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set only by the private constructor, so a binding never changes which views
 * it points to.
 */
public final class LiveAuctionContentSetBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout, so the layout's top element
   * must be one.
   */
  public final LinearLayout rootView;

  /**
   * One of two separate RecyclerViews in this layout; any adapter or layout manager is left for
   * the caller to set.
   */
  public final RecyclerView auctionRecyclerView;

  public final UIRoundImageView backAddView;

  public final UIConstraintLayout backGiftLayout;

  public final StrokeTextView backImageCountView;

  public final AppCompatImageView backImageView;

  public final UIMarqueeTextView backNameView;

  public final UIMarqueeTextView backPriceView;

  public final UIRoundButton btnOk;

  public final TextView contentDescView;

  public final RecyclerView contentRecyclerView;

  private LiveAuctionContentSetBinding(LinearLayout rootView, RecyclerView auctionRecyclerView,
      UIRoundImageView backAddView, UIConstraintLayout backGiftLayout,
      StrokeTextView backImageCountView, AppCompatImageView backImageView, UILinearLayout backLayout,
      UIMarqueeTextView backNameView, UIMarqueeTextView backPriceView, UIRoundButton btnOk,
      TextView contentDescView, RecyclerView contentRecyclerView) {
    this.rootView = rootView;
    this.auctionRecyclerView = auctionRecyclerView;
    this.backAddView = backAddView;
    this.backGiftLayout = backGiftLayout;
    this.backImageCountView = backImageCountView;
    this.backImageView = backImageView;
    this.backNameView = backNameView;
    this.backPriceView = backPriceView;
    this.btnOk = btnOk;
    this.contentDescView = contentDescView;
    this.contentRecyclerView = contentRecyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and attachToParent false.
   */
  public static LiveAuctionContentSetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LiveAuctionContentSetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, reaches bind. The parent
    // is added to by hand only when asked, and it must then be non-null.
    View root = inflater.inflate(R.layout.dialog_live_auction_content_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of lookups decides which id is reported when several are missing: the first one in
   * this sequence wins.
   */
  public static LiveAuctionContentSetBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.auction_recycler_view;
      RecyclerView auctionRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (auctionRecyclerView == null) {
        break missingId;
      }

      id = R.id.back_add_view;
      UIRoundImageView backAddView = (UIRoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (backAddView == null) {
        break missingId;
      }

      id = R.id.back_gift_layout;
      UIConstraintLayout backGiftLayout = (UIConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (backGiftLayout == null) {
        break missingId;
      }

      id = R.id.back_image_count_view;
      StrokeTextView backImageCountView = (StrokeTextView) ViewBindings.findChildViewById(rootView, id);
      if (backImageCountView == null) {
        break missingId;
      }

      id = R.id.back_image_view;
      AppCompatImageView backImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      // backLayout must exist in the layout for bind to succeed, although the binding exposes no
      // field for it.
      id = R.id.back_layout;
      UILinearLayout backLayout = (UILinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.back_name_view;
      UIMarqueeTextView backNameView = (UIMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (backNameView == null) {
        break missingId;
      }

      id = R.id.back_price_view;
      UIMarqueeTextView backPriceView = (UIMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (backPriceView == null) {
        break missingId;
      }

      // btn_ok is resolved here as a UIRoundButton; the same id name in another layout binds to a
      // different class, so a cast only holds for the layout inflated here.
      id = R.id.btn_ok;
      UIRoundButton btnOk = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.content_desc_view;
      TextView contentDescView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentDescView == null) {
        break missingId;
      }

      id = R.id.content_recycler_view;
      RecyclerView contentRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups has broken out of the block.
      return new LiveAuctionContentSetBinding((LinearLayout) rootView, auctionRecyclerView,
          backAddView, backGiftLayout, backImageCountView, backImageView, backLayout, backNameView,
          backPriceView, btnOk, contentDescView, contentRecyclerView);
    }
    // Example: with both back_image_view and btn_ok absent, the lookup for back_image_view breaks
    // first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
