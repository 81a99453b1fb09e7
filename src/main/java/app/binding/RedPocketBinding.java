/*
 * Binds the views of the fragment_red_pocket layout to typed fields, so callers reach them without
 * repeated ID lookups. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind checks five
 * child IDs in a fixed order and builds the binding only when every one is found. Otherwise it
 * throws, naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.MaxHeightRecyclerView;
import com.torreria.uix.UIRoundEditTextView;
import com.torreria.uix.UIRoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedPocketBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final UIRoundTextView postButton;

  @NonNull
  public final UIRoundEditTextView inputView;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private RedPocketBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull UIRoundTextView postButton, @NonNull UIRoundEditTextView inputView,
      @NonNull TextView priceView, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.postButton = postButton;
    this.inputView = inputView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RedPocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedPocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the root gets layout params from the
    // parent without being added yet; the adding happens just below, and only when the caller asks
    // for it.
    View root = inflater.inflate(R.layout.fragment_red_pocket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedPocketBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves this block it still holds the ID
    // that was not found. For example, if btn_post and inputView exist but priceView does not, the
    // exception below reports priceView's resource name.
    missingId: {
      id = R.id.btn_post;
      UIRoundTextView postButton = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.inputView;
      UIRoundEditTextView inputView = (UIRoundEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayoutCompat, or this cast throws ClassCastException even
      // after all lookups succeeded.
      return new RedPocketBinding((LinearLayoutCompat) rootView, postButton, inputView, priceView,
          recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
