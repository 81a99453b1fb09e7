/*
 * Binds fragment_turtle_history_rank_records, whose LinearLayoutCompat root has one required
 * UIRecyclerView. The inflate overloads create the tree and call bind, which performs a single
 * lookup and either returns the binding or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UIRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleHistoryRankRecordsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final UIRecyclerView recyclerView;

  private TurtleHistoryRankRecordsBinding(@NonNull LinearLayoutCompat rootView,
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
  public static TurtleHistoryRankRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleHistoryRankRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching during inflation keeps the parent's layout params; addView
    // then attaches the root only on request.
    View root = inflater.inflate(R.layout.fragment_turtle_history_rank_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleHistoryRankRecordsBinding bind(@NonNull View rootView) {
    // Only one view is required, so a single null check decides between throwing with
    // recyclerView's resource name and building the binding.
    int id = R.id.recyclerView;
    UIRecyclerView recyclerView = (UIRecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    } else {
      // The cast requires the inflated root to be a LinearLayoutCompat.
      return new TurtleHistoryRankRecordsBinding((LinearLayoutCompat) rootView, recyclerView);
    }
  }
}
