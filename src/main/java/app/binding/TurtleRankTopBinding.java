/*
 * Binds a layout whose root is a FrameLayout holding one list view. inflate inflates unattached,
 * adds the root to the parent only when requested, and then binds it. With a single required view,
 * bind tests it directly instead of using a labeled block.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UIRecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleRankTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final UIRecyclerView recyclerView;

  private TurtleRankTopBinding(@NonNull FrameLayout rootView,
      @NonNull UIRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleRankTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleRankTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_turtle_rank_top, parent, false);
    // Attaching requires a non-null parent, since addView is called without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleRankTopBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    UIRecyclerView recyclerView = (UIRecyclerView) ViewBindings.findChildViewById(rootView, id);
    // A missing list aborts binding. The exception message carries the id's resource name rather
    // than its number.
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a FrameLayout.
    return new TurtleRankTopBinding((FrameLayout) rootView, recyclerView);
  }
}
