/*
 * Binds fragment_turtle_clock_in_result, a LinearLayoutCompat holding a round text button, a
 * description text view and a RecyclerView. Both inflate methods end in bind. bind finds button,
 * descView and recyclerView in that order and returns a binding only when all three resolve. A
 * missing ID stops the checks at that point, so later views are never looked up, and raises a
 * NullPointerException carrying that ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmelin.oao.R;
import com.torreria.uix.UIRoundTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TurtleClockInResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final UIRoundTextView button;

  @NonNull
  public final AppCompatTextView descView;

  @NonNull
  public final RecyclerView recyclerView;

  private TurtleClockInResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull UIRoundTextView button, @NonNull AppCompatTextView descView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.button = button;
    this.descView = descView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TurtleClockInResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TurtleClockInResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_turtle_clock_in_result, parent, false);
    // The view is added only here, and only once, because the inflate call above was told not to
    // attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurtleClockInResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      UIRoundTextView button = (UIRoundTextView) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.descView;
      AppCompatTextView descView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TurtleClockInResultBinding((LinearLayoutCompat) rootView, button, descView,
          recyclerView);
    }
    // Reached only through a break, when id holds the first ID that failed; getResourceName turns
    // it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
