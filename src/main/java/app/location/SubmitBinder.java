/*
 * Binds a location picker's custom layout and its selection changes to a LocationPickerArgs.
 * customLayout labels the submit button with the args' button text and attaches a debounced click
 * listener. Each wheel change writes the first two positions back as province and city indices;
 * the third position is not used.
 */
package app.location;

import com.zenmelin.oao.ktx.ViewKtKt;
import android.view.View;
import android.widget.TextView;
import com.zenmelin.oao.R;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitBinder implements CustomListener, OnOptionsSelectChangeListener {
    public final LocationPickerArgs page;
    public SubmitBinder(LocationPickerArgs page) {
      this.page = page;
    }

    @Override public final void customLayout(View view) {
      LocationPickerArgs locationPickerArgs = this.page;
      Intrinsics.checkNotNullParameter(locationPickerArgs, "this$0");
      View submitButton = view.findViewById(R.id.btn_submit);
      // The same view serves as label and click target. A view of another type under this id
      // throws ClassCastException here.
      TextView textView = (TextView) submitButton;
      if (textView != null) {
         textView.setText(locationPickerArgs.getButtonTxt());
      }
      if (submitButton != null) {
         // Clicks are debounced with a 100L delay and handled by a ProvinceClickListener for the
         // same args.
         ViewKtKt.setClickDebouncedDelay(submitButton, 100L, new ProvinceClickListener(locationPickerArgs));
      }
    }

    /**
     * options1 becomes provinceIndex and options2 becomes cityIndex. No range check is made here.
     */
    @Override public final void onOptionsSelectChanged(int options1, int options2, int options3) {
      LocationPickerArgs locationPickerArgs = this.page;
      Intrinsics.checkNotNullParameter(locationPickerArgs, "this$0");
      locationPickerArgs.setProvinceIndex(options1);
      locationPickerArgs.setCityIndex(options2);
    }
  }
