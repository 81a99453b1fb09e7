/*
 * Gives typed access to the views of one gift-atlas rank row from item_wall_gift_atlas_rank.
 * inflate builds the row, optionally adds it to a parent, and hands the root to bind. bind finds
 * each required child by ID and builds the binding only if all of them exist. The resulting fields
 * and getRoot are what callers use to fill in and show the row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.widget.UICircleAvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftAtlasRankItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final UICircleAvatarView avatarView;

  public final AppCompatImageView levelIconView;

  public final AppCompatTextView levelTitleView;

  public final NickNameView nameView;

  public final ImageView numberBgView;

  public final ImageView numberImageView;

  public final TextView numberView;

  public final TextView scoreView;

  /**
   * Reached only through bind, which has already confirmed every view is non-null.
   */
  private GiftAtlasRankItemBinding(ConstraintLayout rootView,
      UICircleAvatarView avatarView, AppCompatImageView levelIconView,
      AppCompatTextView levelTitleView, NickNameView nameView,
      ImageView numberBgView, ImageView numberImageView,
      TextView numberView, TextView scoreView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.levelIconView = levelIconView;
    this.levelTitleView = levelTitleView;
    this.nameView = nameView;
    this.numberBgView = numberBgView;
    this.numberImageView = numberImageView;
    this.numberView = numberView;
    this.scoreView = scoreView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static GiftAtlasRankItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GiftAtlasRankItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, because inflate with attachToRoot true would
    // return parent instead of the row root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_wall_gift_atlas_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a ConstraintLayout, since it is cast to one when the binding is built.
   */
  public static GiftAtlasRankItemBinding bind(View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Each lookup first records its ID in id, so the throw below names whichever view broke out
      // of the block; if only scoreView is missing, all seven earlier lookups pass and id is
      // R.id.scoreView.
      id = R.id.avatarView;
      UICircleAvatarView avatarView = (UICircleAvatarView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.levelIconView;
      AppCompatImageView levelIconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (levelIconView == null) {
        break missingId;
      }

      id = R.id.levelTitleView;
      AppCompatTextView levelTitleView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (levelTitleView == null) {
        break missingId;
      }

      id = R.id.nameView;
      NickNameView nameView = (NickNameView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.numberBgView;
      ImageView numberBgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (numberBgView == null) {
        break missingId;
      }

      id = R.id.numberImageView;
      ImageView numberImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (numberImageView == null) {
        break missingId;
      }

      id = R.id.numberView;
      TextView numberView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberView == null) {
        break missingId;
      }

      id = R.id.scoreView;
      TextView scoreView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      return new GiftAtlasRankItemBinding((ConstraintLayout) rootView, avatarView, levelIconView,
          levelTitleView, nameView, numberBgView, numberImageView, numberView, scoreView);
    }
    // The numeric ID is resolved to its resource name so the message is readable; no binding is
    // returned on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
