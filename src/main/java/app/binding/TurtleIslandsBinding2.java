/*
 * Gives typed access to the views of activity_turtle_islands: a title bar, tab layout and pager,
 * left and right avatar and name views, and count and rank texts. inflate creates the layout and
 * passes its root to bind, which looks up fourteen children in order and throws on the first one
 * missing. Some of those children are only checked for presence and not kept in fields, so a
 * layout still has to contain them for binding to succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.angcyo.tablayout.DslTabLayout;
import com.zenmelin.oao.R;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.torreria.uix.UITextView;
import com.torreria.uix.UITitleBarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleIslandsBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageButton button;

  public final UITextView countView;

  public final UICircleAvatarView leftAvatarView;

  public final NickNameView leftNameView;

  public final UITextView rankView;

  public final UICircleAvatarView rightAvatarView;

  public final NickNameView rightNameView;

  public final DslTabLayout tabLayout;

  public final UITitleBarView titleBarView;

  /**
   * Set from the constructor parameter viewPager.
   */
  public final ViewPager2 viewpager;

  /**
   * Receives every view bind found; countLabelView, imageView, rankLabelView and userAvatarView
   * are accepted but not assigned to fields.
   */
  private TurtleIslandsBinding2(ConstraintLayout rootView,
      AppCompatImageButton button, UITextView countLabelView,
      UITextView countView, AppCompatImageView imageView,
      UICircleAvatarView leftAvatarView, NickNameView leftNameView,
      UITextView rankLabelView, UITextView rankView,
      UICircleAvatarView rightAvatarView, NickNameView rightNameView,
      DslTabLayout tabLayout, UITitleBarView titleBarView,
      AppCompatImageView userAvatarView, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.button = button;
    this.countView = countView;
    this.leftAvatarView = leftAvatarView;
    this.leftNameView = leftNameView;
    this.rankView = rankView;
    this.rightAvatarView = rightAvatarView;
    this.rightNameView = rightNameView;
    this.tabLayout = tabLayout;
    this.titleBarView = titleBarView;
    this.viewpager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static TurtleIslandsBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TurtleIslandsBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root rather than parent; parent still
    // supplies layout params, and addView attaches when asked.
    View root = inflater.inflate(R.layout.activity_turtle_islands, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, since the constructor call casts
   * it.
   */
  public static TurtleIslandsBinding2 bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Every lookup stores its ID in id first, so on a break the throw names that view; if all
      // but viewpager exist, thirteen lookups pass and id is R.id.viewpager.
      id = R.id.button;
      AppCompatImageButton button = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Required for binding to succeed even though the binding keeps no reference to it; the same
      // holds for imageView, rankLabel and user_avatar_rl below.
      id = R.id.countLabel;
      UITextView countLabelView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (countLabelView == null) {
        break missingId;
      }

      id = R.id.countView;
      UITextView countView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.leftAvatarView;
      UICircleAvatarView leftAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (leftAvatarView == null) {
        break missingId;
      }

      id = R.id.leftNameView;
      NickNameView leftNameView = (NickNameView) ViewBindings.findChildViewById(rootView, id);
      if (leftNameView == null) {
        break missingId;
      }

      id = R.id.rankLabel;
      UITextView rankLabelView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (rankLabelView == null) {
        break missingId;
      }

      id = R.id.rankView;
      UITextView rankView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.rightAvatarView;
      UICircleAvatarView rightAvatarView = (UICircleAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (rightAvatarView == null) {
        break missingId;
      }

      id = R.id.rightNameView;
      NickNameView rightNameView = (NickNameView) ViewBindings.findChildViewById(rootView, id);
      if (rightNameView == null) {
        break missingId;
      }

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

      // The view found under user_avatar_rl is cast to AppCompatImageView, so the layout must
      // declare that ID on a view of that type or a ClassCastException follows.
      id = R.id.user_avatar_rl;
      AppCompatImageView userAvatarView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached after all fourteen views were found non-null.
      return new TurtleIslandsBinding2((ConstraintLayout) rootView, button, countLabelView,
          countView, imageView, leftAvatarView, leftNameView, rankLabelView, rankView,
          rightAvatarView, rightNameView, tabLayout, titleBarView, userAvatarView, viewPager);
    }
    // The resource name of the missing ID becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
