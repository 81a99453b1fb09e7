/*
 * Binds fragment_turtle_rank_weekly to a holder for its list, progress bar and text, and reward
 * area. inflate creates the layout and passes the root to bind, which requires seven children and
 * builds the binding only when all are present. One of them, the label, is checked but not exposed
 * as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.SimpleProgressBar;
import com.zenmelin.oao.widget.UIRecyclerView;
import com.torreria.uix.UIConstraintLayout;
import com.torreria.uix.UITextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WeeklyRankBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppCompatTextView countView;

  public final AppCompatImageView packView;

  public final AppCompatTextView progressView;

  public final SimpleProgressBar progressBar;

  public final UIRecyclerView recyclerView;

  public final UIConstraintLayout rewardLayout;

  /**
   * labelView arrives non-null from bind but is not kept; the other six views become fields.
   */
  private WeeklyRankBinding(CoordinatorLayout rootView,
      AppCompatTextView countView, UITextView labelView,
      AppCompatImageView packView, AppCompatTextView progressView,
      SimpleProgressBar progressBar, UIRecyclerView recyclerView,
      UIConstraintLayout rewardLayout) {
    this.rootView = rootView;
    this.countView = countView;
    this.packView = packView;
    this.progressView = progressView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.rewardLayout = rewardLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static WeeklyRankBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WeeklyRankBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so inflate returns it rather than parent, then addView
    // attaches it if requested.
    View root = inflater.inflate(R.layout.fragment_turtle_rank_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout because of the cast at construction.
   */
  public static WeeklyRankBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // id records the lookup under way; if countView, labelView and packView exist but progress
      // does not, the block exits with id equal to R.id.progress.
      id = R.id.countView;
      AppCompatTextView countView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.labelView;
      UITextView labelView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.packView;
      AppCompatImageView packView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (packView == null) {
        break missingId;
      }

      // The progress text and the progress bar use separate IDs, progress and progressbar, and
      // both are required.
      id = R.id.progress;
      AppCompatTextView progressView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressbar;
      SimpleProgressBar progressBar = (SimpleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      UIRecyclerView recyclerView = (UIRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rewardLayout;
      UIConstraintLayout rewardLayout = (UIConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      return new WeeklyRankBinding((CoordinatorLayout) rootView, countView, labelView, packView,
          progressView, progressBar, recyclerView, rewardLayout);
    }
    // Turns the missing ID into its resource name and throws, so bind never yields a binding with
    // a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
