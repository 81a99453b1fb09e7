/*
 * Connects fragment_turtle_token_rewards to a holder with its button, description and text views.
 * inflate builds the layout and forwards the root to bind, which builds the binding only when all
 * three children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenmelin.oao.R;
import com.torreria.uix.UIRoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TokenRewardsBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final UIRoundTextView button;

  public final AppCompatTextView descView;

  public final TextView textView;

  private TokenRewardsBinding(LinearLayoutCompat rootView,
      UIRoundTextView button, AppCompatTextView descView,
      TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.descView = descView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static TokenRewardsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TokenRewardsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root comes back, then added to parent if requested.
    View root = inflater.inflate(R.layout.fragment_turtle_token_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to LinearLayoutCompat, so it must be this layout's root.
   */
  public static TokenRewardsBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in the order button, descView, text; the first one missing leaves its ID in
      // id, so a missing descView gives R.id.descView in the message.
      id = R.id.button;
      UIRoundTextView button = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descView;
      AppCompatTextView descView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All three views are non-null at this point.
      return new TokenRewardsBinding((LinearLayoutCompat) rootView, button, descView, textView);
    }
    // The ID is converted to its resource name so the exception states which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
