/*
 * Gives typed access to the tab strip and pager of an inflated layout. inflate builds the view
 * tree without attaching it, adds it to the parent only on request, and hands the root to bind.
 * bind requires the tab layout, the title bar and the pager, checked in that order. The first one
 * missing raises a NullPointerException naming its id. The title bar is checked but kept in no
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.zenmelin.oao.R;
import com.torreria.uix.UITitleBarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostRedPocketBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only through bind after all three lookups succeeded. The title bar parameter is not
   * stored.
   */
  private PostRedPocketBinding(@NonNull ConstraintLayout rootView,
      @NonNull DslTabLayout tabLayout, @NonNull UITitleBarView titleBarView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostRedPocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostRedPocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which bind expects. The
    // parent only provides layout params here.
    View root = inflater.inflate(R.layout.activity_post_red_pocket, parent, false);
    // A true flag with a null parent fails in addView, so callers attaching must pass a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostRedPocketBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the throw. At that point id still names the view
    // that was not found.
    missingId: {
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

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout. Another root type throws
      // ClassCastException.
      return new PostRedPocketBinding((ConstraintLayout) rootView, tabLayout, titleBarView,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
