/*
 * Binds fragment_turtle_exchange, whose ConstraintLayout root contains an amount text view and a
 * UIRecyclerView. Callers inflate through either overload or pass an existing root to bind. bind
 * resolves amountView and then recyclerView, and fails fast with a NullPointerException naming
 * whichever is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UIRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleExchangeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amountView;

  @NonNull
  public final UIRecyclerView recyclerView;

  private TurtleExchangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amountView, @NonNull UIRecyclerView recyclerView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent and no
    // parent-derived layout params until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_turtle_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleExchangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountView;
      AppCompatTextView amountView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      UIRecyclerView recyclerView = (UIRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root itself must be a ConstraintLayout for
      // this cast to pass.
      return new TurtleExchangeBinding((ConstraintLayout) rootView, amountView, recyclerView);
    }
    // For example, if amountView exists but recyclerView does not, id was last set to
    // recyclerView, and this line resolves that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
