/*
 * Binds the typed children of an inflated layout that has a help button, start and end labels, an
 * indicator, a tab container and a pager. inflate always inflates unattached, optionally adds the
 * root to the given parent, then runs bind. bind requires six ids in a fixed order and throws a
 * NullPointerException naming the first id it cannot find. The tab container must be present but
 * is kept in no field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zenmelin.oao.R;
import com.torreria.uix.UIFrameLayout;
import com.torreria.uix.UIRoundTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleRankBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnHelp;

  /**
   * Bound from the view whose id is endTextView.
   */
  @NonNull
  public final TextView endText;

  @NonNull
  public final UIRoundTextView indicatorView;

  /**
   * Bound from the view whose id is startTextView.
   */
  @NonNull
  public final TextView startText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only bind calls this, after every lookup has succeeded. The tabLayout parameter is accepted
   * but not stored.
   */
  private TurtleRankBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnHelp,
      @NonNull TextView endTextView, @NonNull UIRoundTextView indicatorView,
      @NonNull TextView startTextView, @NonNull UIFrameLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.endText = endTextView;
    this.indicatorView = indicatorView;
    this.startText = startTextView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind then inspects.
    View root = inflater.inflate(R.layout.fragment_turtle_rank, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleRankBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still points at the view that
    // was missing.
    int id;
    // The labeled block funnels every failed lookup to one throw statement below instead of
    // duplicating it six times.
    missingId: {
      id = R.id.btn_help;
      AppCompatImageView btnHelp = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.endTextView;
      TextView endTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (endTextView == null) {
        break missingId;
      }

      id = R.id.indicatorView;
      UIRoundTextView indicatorView = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      // This view must exist or binding fails, even though the instance does not keep it.
      id = R.id.tabLayout;
      UIFrameLayout tabLayout = (UIFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException.
      return new TurtleRankBinding((ConstraintLayout) rootView, btnHelp, endTextView, indicatorView,
          startTextView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
