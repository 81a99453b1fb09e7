/*
 * Wraps the views of one inflated screen layout so callers get typed references instead of
 * repeated lookups. Both inflate overloads inflate the layout, optionally attach it to a parent,
 * and then call bind. bind finds each required child by id in a fixed order and stops at the first
 * one that is absent, throwing with that id's resource name. The title bar is required to be
 * present, but no field keeps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.torreria.uix.UITitleBarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpenBlindBoxCumulativeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bannerImage;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so the only route in is bind, which has already confirmed that every argument is
   * non-null. The title bar argument is accepted but not assigned.
   */
  private OpenBlindBoxCumulativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bannerView, @NonNull AppCompatTextView descView,
      @NonNull ContentLoadingProgressBar progressView, @NonNull RecyclerView recyclerView,
      @NonNull UITitleBarView titleBarView) {
    this.rootView = rootView;
    this.bannerImage = bannerView;
    this.descView = descView;
    this.progressBar = progressView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenBlindBoxCumulativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenBlindBoxCumulativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the returned root is always the inflated
    // view and never the parent. The parent is still passed so it can supply layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_open_blind_box_cumulative, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenBlindBoxCumulativeBinding bind(@NonNull View rootView) {
    // The lookups update id before each one, so after a break it still holds the id that failed,
    // and the error message names exactly that view.
    int id;
    // A labeled block acts as a single exit for every missing view. Each failed lookup breaks out
    // to the shared throw below instead of repeating it.
    missingId: {
      id = R.id.bannerView;
      AppCompatImageView bannerView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.descView;
      AppCompatTextView descView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ContentLoadingProgressBar progressView = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBarView;
      UITitleBarView titleBarView = (UITitleBarView) ViewBindings.findChildViewById(rootView, id);
      if (titleBarView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. A root of any other
      // type fails here with ClassCastException.
      return new OpenBlindBoxCumulativeBinding((ConstraintLayout) rootView, bannerView, descView,
          progressView, recyclerView, titleBarView);
    }
    // getResourceName turns the numeric id into its readable package:type/name form, so the
    // exception says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
