/*
 * Binds the fragment_puzzle_content layout, a FrameLayout root holding a background image, two
 * time texts, an exchange container, a Banner and a rule view. inflate creates the layout and
 * hands its root to bind. bind checks six required children by id in order and returns a fully
 * populated binding, or throws a NullPointerException with the first missing view's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.zenmelin.oao.R;
import com.torreria.uix.UILinearLayout;
import com.torreria.uix.UIRoundTextView;
import com.youth.banner.Banner;

import androidx.viewbinding.ViewBindings;

/**
 * Built only through bind, so all six child fields are non-null whenever an instance exists.
 */
public final class PuzzleContentBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be a FrameLayout.
   */
  public final FrameLayout rootView;

  public final AppCompatTextView activityTimeView;

  public final AppCompatImageView backgroundView;

  public final UILinearLayout exchangeContentView;

  public final AppCompatTextView exchangeTimeView;

  /**
   * A Banner from the com.youth.banner library, held here as found; it gets no adapter or other
   * setup in this class.
   */
  public final Banner rewardViewPager;

  public final UIRoundTextView ruleView;

  private PuzzleContentBinding(FrameLayout rootView, AppCompatTextView activityTimeView,
      AppCompatImageView backgroundView, UILinearLayout exchangeContentView,
      AppCompatTextView exchangeTimeView, Banner rewardViewPager, UIRoundTextView ruleView) {
    this.rootView = rootView;
    this.activityTimeView = activityTimeView;
    this.backgroundView = backgroundView;
    this.exchangeContentView = exchangeContentView;
    this.exchangeTimeView = exchangeTimeView;
    this.rewardViewPager = rewardViewPager;
    this.ruleView = ruleView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching anything.
   */
  public static PuzzleContentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuzzleContentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root. The view is then added to
    // parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_puzzle_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each cast expects the exact type declared for its field. An id that is present but on a view
   * of another class ends in ClassCastException, not in the missing-view message.
   */
  public static PuzzleContentBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.activity_time_view;
      AppCompatTextView activityTimeView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (activityTimeView == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      AppCompatImageView backgroundView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.exchange_content_view;
      UILinearLayout exchangeContentView = (UILinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exchangeContentView == null) {
        break missingId;
      }

      id = R.id.exchange_time_view;
      AppCompatTextView exchangeTimeView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (exchangeTimeView == null) {
        break missingId;
      }

      id = R.id.reward_view_pager;
      Banner rewardViewPager = (Banner) ViewBindings.findChildViewById(rootView, id);
      if (rewardViewPager == null) {
        break missingId;
      }

      id = R.id.ruleView;
      UIRoundTextView ruleView = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (ruleView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed.
      return new PuzzleContentBinding((FrameLayout) rootView, activityTimeView, backgroundView,
          exchangeContentView, exchangeTimeView, rewardViewPager, ruleView);
    }
    // Example: if reward_view_pager is absent, id holds R.id.reward_view_pager and the exception
    // message ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
