/*
 * Binds fragment_turtle_history_rank_current, a LinearLayoutCompat layout with paired left and
 * right avatar and nickname views, a rank text, a score text, a UIRecyclerView and a
 * ConstraintLayout held as myRankView. Both inflate overloads produce the root and call bind,
 * which resolves ten IDs in a fixed order from labelView to scoreView. A binding is returned only
 * when every ID resolves. The first ID that does not resolve stops the chain, and its resource
 * name goes into a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.usercenter.view.NickNameView;
import com.zenmelin.oao.widget.UICircleAvatarView;
import com.zenmelin.oao.widget.UIRecyclerView;
import com.torreria.uix.UITextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleHistoryRankCurrentBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final UICircleAvatarView leftAvatarView;

  @NonNull
  public final NickNameView leftNameView;

  @NonNull
  public final ConstraintLayout myRankView;

  @NonNull
  public final UITextView rankView;

  @NonNull
  public final UIRecyclerView recyclerView;

  @NonNull
  public final UICircleAvatarView rightAvatarView;

  @NonNull
  public final NickNameView rightNameView;

  @NonNull
  public final TextView scoreView;

  /**
   * Receives the views bind found, in the same order bind looks them up; the fields are final, so
   * each is assigned once here and never changes.
   */
  private TurtleHistoryRankCurrentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView labelView, @NonNull UICircleAvatarView leftAvatarView,
      @NonNull NickNameView leftNameView, @NonNull ConstraintLayout myRankView,
      @NonNull LinearLayout nameContent, @NonNull UITextView rankView,
      @NonNull UIRecyclerView recyclerView, @NonNull UICircleAvatarView rightAvatarView,
      @NonNull NickNameView rightNameView, @NonNull TextView scoreView) {
    this.rootView = rootView;
    this.leftAvatarView = leftAvatarView;
    this.leftNameView = leftNameView;
    this.myRankView = myRankView;
    this.rankView = rankView;
    this.recyclerView = recyclerView;
    this.rightAvatarView = rightAvatarView;
    this.rightNameView = rightNameView;
    this.scoreView = scoreView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleHistoryRankCurrentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleHistoryRankCurrentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false gives the root correct layout params
    // from that container, without adding it a second time when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_turtle_history_rank_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleHistoryRankCurrentBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups share one exit: each sets id before searching, so a break carries the failed ID
    // out of the block.
    missingId: {
      id = R.id.labelView;
      TextView labelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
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

      id = R.id.myRankView;
      ConstraintLayout myRankView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (myRankView == null) {
        break missingId;
      }

      // name_content must be present like the others. For example, a layout that has labelView
      // through myRankView but no name_content throws here, and rankView and later IDs are never
      // searched.
      id = R.id.name_content;
      LinearLayout nameContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nameContent == null) {
        break missingId;
      }

      id = R.id.rankView;
      UITextView rankView = (UITextView) ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      UIRecyclerView recyclerView = (UIRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.scoreView;
      TextView scoreView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat; the views are passed in lookup order, so
      // each matches its constructor parameter.
      return new TurtleHistoryRankCurrentBinding((LinearLayoutCompat) rootView, labelView,
          leftAvatarView, leftNameView, myRankView, nameContent, rankView, recyclerView,
          rightAvatarView, rightNameView, scoreView);
    }
    // getResourceName gives the full name for the stored id, so the message identifies exactly
    // which of the ten views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
