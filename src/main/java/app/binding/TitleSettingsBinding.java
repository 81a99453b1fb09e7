/*
 * Provides typed access to the DslTabLayout and ViewPager2 of activity_title_settings. inflate
 * creates the layout and passes its root to bind, which requires the tab layout, the title bar and
 * the pager to exist before building the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.zenmelin.oao.R;
import com.torreria.uix.UITitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleSettingsBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  public final DslTabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * titleBarView is checked by bind and passed in, yet only the tab layout and pager are kept.
   */
  private TitleSettingsBinding(LinearLayoutCompat rootView,
      DslTabLayout tabLayout, UITitleBarView titleBarView,
      ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static TitleSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TitleSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by inflate so the layout root, not parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.activity_title_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayoutCompat root, as the constructor call casts rootView to it.
   */
  public static TitleSettingsBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // id holds the most recent lookup; with only viewpager absent it ends as R.id.viewpager.
      id = R.id.tabLayout;
      DslTabLayout tabLayout = (DslTabLayout) ViewBindings.findChildViewById(rootView, id);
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

      return new TitleSettingsBinding((LinearLayoutCompat) rootView, tabLayout, titleBarView,
          viewPager);
    }
    // The message names the missing view using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
