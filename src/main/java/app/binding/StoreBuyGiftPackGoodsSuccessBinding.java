/*
 * Binds the dialog_store_buy_gift_pack_goods_success layout, a LinearLayout root with start and
 * end buttons, an end price text, a height-limited RecyclerView and a title. inflate creates the
 * layout and passes its root to bind. bind looks up all five children and returns a binding only
 * if every one exists; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.MaxHeightRecyclerView;
import com.torreria.uix.UIMarqueeTextView;
import com.torreria.uix.UIRoundButton;
import com.torreria.uix.UITextView;

import androidx.viewbinding.ViewBindings;

/**
 * Shares several id names with the purchase dialog binding, but each class resolves them only
 * within its own inflated layout.
 */
public final class StoreBuyGiftPackGoodsSuccessBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final UIRoundButton buttonEnd;

  public final UIRoundButton buttonStart;

  public final UITextView priceEndView;

  public final MaxHeightRecyclerView recyclerView;

  /**
   * The constructor receives all five looked-up children, titleView among them.
   */
  private StoreBuyGiftPackGoodsSuccessBinding(LinearLayout rootView, UIRoundButton buttonEnd,
      UIRoundButton buttonStart, UITextView priceEndView, MaxHeightRecyclerView recyclerView,
      UIMarqueeTextView titleView) {
    this.rootView = rootView;
    this.buttonEnd = buttonEnd;
    this.buttonStart = buttonStart;
    this.priceEndView = priceEndView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  public static StoreBuyGiftPackGoodsSuccessBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StoreBuyGiftPackGoodsSuccessBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, is what bind must receive, which is why attaching is done
    // by hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_store_buy_gift_pack_goods_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, or the cast in the return throws ClassCastException.
   */
  public static StoreBuyGiftPackGoodsSuccessBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.buttonEnd;
      UIRoundButton buttonEnd = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonEnd == null) {
        break missingId;
      }

      id = R.id.buttonStart;
      UIRoundButton buttonStart = (UIRoundButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.priceEndView;
      UITextView priceEndView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (priceEndView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // titleView must be present for bind to return a binding.
      id = R.id.titleView;
      UIMarqueeTextView titleView = (UIMarqueeTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new StoreBuyGiftPackGoodsSuccessBinding((LinearLayout) rootView, buttonEnd,
          buttonStart, priceEndView, recyclerView, titleView);
    }
    // Example: if buttonStart is absent, id still holds R.id.buttonStart after the second lookup,
    // and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
