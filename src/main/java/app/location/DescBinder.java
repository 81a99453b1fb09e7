package app.location;

import com.zenmelin.oao.ktx.ViewKtKt;
import android.view.View;
import android.widget.TextView;
import com.zenmelin.oao.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds the description text and submit button for a picker, and keeps the selected position on
 * page.
 */
public final class DescBinder implements CustomListener, OnOptionsSelectChangeListener {
    public final PickerItems page;
    public DescBinder(PickerItems page) {
      this.page = page;
    }

    @Override public final void customLayout(View view) {
      PickerItems pickerItems = this.page;
      Intrinsics.checkNotNullParameter(pickerItems, "this$0");
      View descView = view.findViewById(R.id.desc_view);
      TextView tv = (TextView) descView;
      if (tv != null) {
         // The description is hidden when there is no text to show.
         int visibility;
         CharSequence label = pickerItems.getLabel();
         // A null or empty label collapses the view so it takes no space.
         if (label == null || label.length() == 0) visibility = View.GONE;
         else visibility = View.VISIBLE;
         tv.setVisibility(visibility);

         // The label is read again rather than reused. A different value from the second call
         // would still be shown.
         tv.setText(pickerItems.getLabel());
      }
      View submitButton = view.findViewById(R.id.btn_submit);
      if (submitButton != null) {
         ViewKtKt.setClickDebouncedDelay(submitButton, 100L, new CityClickListener(pickerItems));
      }
    }

    /**
     * Only the first position is kept. options2 is ignored.
     */
    @Override public final void onOptionsSelectChanged(int options1, int options2, int options3) {
      PickerItems pickerItems = this.page;
      Intrinsics.checkNotNullParameter(pickerItems, "this$0");
      pickerItems.setSelectedIndex(options1);
    }
  }
