/*
 * Binds activity_relation_rank_list to a typed holder exposing its RecyclerView. bind checks that
 * the list and the title bar both exist, and inflate routes every new tree through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.torreria.uix.UITitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RelationRankListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView recyclerView;

  /**
   * titleBarView is required by bind but not stored, so only recyclerView is reachable through the
   * binding.
   */
  private RelationRankListBinding(ConstraintLayout rootView,
      RecyclerView recyclerView, UITitleBarView titleBarView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static RelationRankListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelationRankListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params while still
    // returning the root itself.
    View root = inflater.inflate(R.layout.activity_relation_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout because of the cast at construction.
   */
  public static RelationRankListBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title bar must exist even though no field keeps it; without it bind throws with
      // R.id.titleBarView as the named ID.
      id = R.id.titleBarView;
      UITitleBarView titleBarView = (UITitleBarView) ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      return new RelationRankListBinding((ConstraintLayout) rootView, recyclerView, titleBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
