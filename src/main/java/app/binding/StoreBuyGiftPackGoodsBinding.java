/*
 * Binds the dialog_store_buy_gift_pack_goods layout, a LinearLayout root with three buttons, two
 * price texts, description and VIP discount texts, a title, a height-limited RecyclerView and a
 * ConstraintLayout Group. inflate creates the layout and passes its root to bind. bind resolves
 * all eleven children by id in order and returns a binding only when every one exists, throwing a
 * NullPointerException with the first missing resource name otherwise.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.MaxHeightRecyclerView;
import com.torreria.uix.UIMarqueeTextView;
import com.torreria.uix.UIRoundButton;
import com.torreria.uix.UITextView;

import androidx.viewbinding.ViewBindings;

/**
 * Fields are final and set once by the private constructor, which only bind calls.
 */
public final class StoreBuyGiftPackGoodsBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  public final LinearLayout rootView;

  /**
   * A ConstraintLayout Group is a helper view rather than a drawn widget, but it has an id, so it
   * is found and required like any other child.
   */
  public final Group activeButtonLayout;

  public final UIRoundButton buttonEnd;

  public final UIRoundButton buttonOthers;

  public final UIRoundButton buttonStart;

  public final TextView descView;

  public final AppCompatTextView helpButtonEnd;

  /**
   * The two price views have different classes, UITextView for the end price and AppCompatTextView
   * for the start price, and each cast in bind must match.
   */
  public final UITextView priceEndView;

  public final AppCompatTextView priceStartView;

  public final MaxHeightRecyclerView recyclerView;

  public final UIMarqueeTextView titleView;

  public final AppCompatTextView vipDiscountInfoView;

  private StoreBuyGiftPackGoodsBinding(LinearLayout rootView, Group activeButtonLayout,
      UIRoundButton buttonEnd, UIRoundButton buttonOthers, UIRoundButton buttonStart,
      TextView descView, AppCompatTextView helpButtonEnd, UITextView priceEndView,
      AppCompatTextView priceStartView, MaxHeightRecyclerView recyclerView,
      UIMarqueeTextView titleView, AppCompatTextView vipDiscountInfoView) {
    this.rootView = rootView;
    this.activeButtonLayout = activeButtonLayout;
    this.buttonEnd = buttonEnd;
    this.buttonOthers = buttonOthers;
    this.buttonStart = buttonStart;
    this.descView = descView;
    this.helpButtonEnd = helpButtonEnd;
    this.priceEndView = priceEndView;
    this.priceStartView = priceStartView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.vipDiscountInfoView = vipDiscountInfoView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false.
   */
  public static StoreBuyGiftPackGoodsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreBuyGiftPackGoodsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means bind always receives the layout root. parent
    // may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_store_buy_gift_pack_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so that order decides which id is reported when more than one view
   * is missing.
   */
  public static StoreBuyGiftPackGoodsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.activeButtonLayout;
      // The cast to Group throws ClassCastException if the view with this id is of another class.
      Group activeButtonLayout = (Group) ViewBindings.findChildViewById(rootView, id);
      if (activeButtonLayout == null) {
        break missingId;
      }

      id = R.id.buttonEnd;
      UIRoundButton buttonEnd = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.buttonOthers;
      UIRoundButton buttonOthers = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonOthers == null) {
        break missingId;
      }

      id = R.id.buttonStart;
      UIRoundButton buttonStart = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.descView;
      TextView descView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.helpButtonEnd;
      AppCompatTextView helpButtonEnd = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (helpButtonEnd == null) {
        break missingId;
      }

      id = R.id.priceEndView;
      UITextView priceEndView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (priceEndView == null) {
        break missingId;
      }

      id = R.id.priceStartView;
      AppCompatTextView priceStartView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceStartView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      UIMarqueeTextView titleView = (UIMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vipDiscountInfoView;
      AppCompatTextView vipDiscountInfoView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountInfoView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have returned views.
      return new StoreBuyGiftPackGoodsBinding((LinearLayout) rootView, activeButtonLayout,
          buttonEnd, buttonOthers, buttonStart, descView, helpButtonEnd, priceEndView,
          priceStartView, recyclerView, titleView, vipDiscountInfoView);
    }
    // Example: if only vipDiscountInfoView is absent, ten lookups succeed and the eleventh breaks
    // out, so the message names vipDiscountInfoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
