/*
 * Binds the fragment_pwd_red_pocket layout, a LinearLayoutCompat root holding a post button, an
 * input field, a price text and a height-limited RecyclerView. inflate builds the layout and calls
 * bind on its root. bind requires all four children to be present and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.MaxHeightRecyclerView;
import com.torreria.uix.UIRoundEditTextView;
import com.torreria.uix.UIRoundTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, so each field refers to a view found under the same root.
 */
public final class PwdRedPocketBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final UIRoundTextView btnPost;

  public final UIRoundEditTextView inputView;

  public final MaxHeightRecyclerView recyclerView;

  /**
   * All four looked-up children are passed in, including priceView.
   */
  private PwdRedPocketBinding(LinearLayoutCompat rootView, UIRoundTextView btnPost,
      UIRoundEditTextView inputView, TextView priceView, MaxHeightRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.inputView = inputView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  public static PwdRedPocketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PwdRedPocketBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Adding to parent is done separately so that bind gets the layout root; with attachToParent
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pwd_red_pocket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayoutCompat, or the cast in the return throws ClassCastException.
   */
  public static PwdRedPocketBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_post;
      UIRoundTextView btnPost = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.inputView;
      UIRoundEditTextView inputView = (UIRoundEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // priceView must be found for bind to succeed, like every other child here.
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

      return new PwdRedPocketBinding((LinearLayoutCompat) rootView, btnPost, inputView, priceView,
          recyclerView);
    }
    // Example: when inputView is missing, the message carries the inputView resource name, and the
    // later lookups are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
