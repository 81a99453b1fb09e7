/*
 * Maps fragment_title_settings to a binding whose FrameLayout root holds a loading progress bar, a
 * RecyclerView and a tip text view. inflate builds the view tree and hands it to bind, and bind
 * may also be called on a tree inflated elsewhere. bind requires all three IDs, checked in the
 * order loadingView, recyclerView, tipView, and keeps direct references to the views it finds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleSettingsBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView tipView;

  private TitleSettingsBinding2(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar loadingView, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView tipView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.tipView = tipView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no container-derived layout
    // params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleSettingsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_title_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleSettingsBinding2 bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID it tried, so the resource name in
    // the exception below points at the view the layout lacks.
    missingId: {
      id = R.id.loadingView;
      ContentLoadingProgressBar loadingView = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tipView;
      AppCompatTextView tipView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tipView == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new TitleSettingsBinding2((FrameLayout) rootView, loadingView, recyclerView, tipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
