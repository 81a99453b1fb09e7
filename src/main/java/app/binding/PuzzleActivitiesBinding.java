/*
 * Holds typed references to the tab bar, title bar and pager of activity_puzzle_activities.
 * inflate creates that layout and hands its root to bind, which requires all three children to be
 * present before calling the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenmelin.oao.R;
import com.torreria.uix.UITitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PuzzleActivitiesBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final TabLayout tabLayout;

  public final UITitleBarView titleBarView;

  public final ViewPager2 viewPager;

  private PuzzleActivitiesBinding(LinearLayoutCompat rootView,
      TabLayout tabLayout, UITitleBarView titleBarView,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.titleBarView = titleBarView;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static PuzzleActivitiesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PuzzleActivitiesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the returned view is the layout root, not parent; attachToParent
    // then adds it manually.
    View root = inflater.inflate(R.layout.activity_puzzle_activities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayoutCompat means rootView must be this layout's root or a
   * ClassCastException follows.
   */
  public static PuzzleActivitiesBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // id tracks the lookup in progress; if tabLayout and titleBarView are found but viewpager is
      // not, id is R.id.viewpager when control reaches the throw.
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleBarView;
      UITitleBarView titleBarView = (UITitleBarView) ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PuzzleActivitiesBinding((LinearLayoutCompat) rootView, tabLayout, titleBarView,
          viewPager);
    }
    // Resolves the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
