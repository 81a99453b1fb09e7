/*
 * Collects the typed children of an inflated layout holding an amount label, an add button, two
 * round buttons, a divider, a progress bar and a list. inflate creates the tree unattached,
 * attaches it only when asked, and delegates to bind. bind looks up eight ids in a fixed order and
 * throws a NullPointerException naming the first that is missing. Seven of those views end up in
 * fields; the ticket layout is only checked for presence.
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

import com.zenmelin.oao.R;
import com.zenmelin.oao.widget.UIRecyclerView;
import com.torreria.uix.UILinearLayout;
import com.torreria.uix.UIRoundTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleIslandsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView amountView;

  /**
   * Bound from the view whose id is btn_add.
   */
  @NonNull
  public final AppCompatImageView addButton;

  @NonNull
  public final UIRoundTextView button01;

  @NonNull
  public final UIRoundTextView button02;

  /**
   * Bound from the view whose id is line. It is looked up as a plain View, so no cast can fail for
   * it.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  @NonNull
  public final UIRecyclerView recyclerView;

  /**
   * Private and called only from bind, so every argument is already known to be non-null. The
   * ticketLayout argument is received but kept in no field.
   */
  private TurtleIslandsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView amountView, @NonNull AppCompatImageView btnAdd,
      @NonNull UIRoundTextView button01, @NonNull UIRoundTextView button02, @NonNull View line,
      @NonNull ContentLoadingProgressBar progressbar, @NonNull UIRecyclerView recyclerView,
      @NonNull UILinearLayout ticketLayout) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.addButton = btnAdd;
    this.button01 = button01;
    this.button02 = button02;
    this.dividerLine = line;
    this.progressbar = progressbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleIslandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleIslandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false keeps the return value as the inflated root, not the parent. That
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_turtle_islands, parent, false);
    // attachToParent true needs a non-null parent, since addView is invoked on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleIslandsBinding bind(@NonNull View rootView) {
    // Written before every lookup, so after a failed one it identifies the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this block to the single throw after it. Lookups are
    // attempted in id order as written, so only the first missing view is reported; for example,
    // if both button02 and line are absent, only button02 is named.
    missingId: {
      id = R.id.amountView;
      AppCompatTextView amountView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.btn_add;
      AppCompatImageView btnAdd = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.button01;
      UIRoundTextView button01 = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (button01 == null) {
        break missingId;
      }

      id = R.id.button02;
      UIRoundTextView button02 = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (button02 == null) {
        break missingId;
      }

      id = R.id.line;
      // No cast is applied, so any view type with this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ContentLoadingProgressBar progressbar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      UIRecyclerView recyclerView = (UIRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ticketLayout;
      UILinearLayout ticketLayout = (UILinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ticketLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new TurtleIslandsBinding((ConstraintLayout) rootView, amountView, btnAdd, button01,
          button02, line, progressbar, recyclerView, ticketLayout);
    }
    // Converts the numeric id into its resource name so the exception identifies the view by name
    // rather than number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
