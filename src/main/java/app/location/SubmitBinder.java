package app.location;

import com.zenmelin.oao.ktx.ViewKtKt;
import android.view.View;
import android.widget.TextView;
import com.zenmelin.oao.R$id;
import app.dialog.SizeChangeCallback;
import app.dialog.ViewClickCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds the location picker's submit button and writes the chosen province and city positions back
 * into page.
 */
public final class SubmitBinder implements ViewClickCallback, SizeChangeCallback {
    public final LocationPickerArgs page;
    public SubmitBinder(LocationPickerArgs locationPickerArgs) {
      this.page = locationPickerArgs;
    }

    @Override public final void bindViews(View view) {
      LocationPickerArgs locationPickerArgs = this.page;
      Intrinsics.checkNotNullParameter(locationPickerArgs, "this$0");
      View submitButton = view.findViewById(R$id.btn_submit);
      // btn_submit must be a TextView or absent. A null view casts without error, but any other
      // view type throws here.
      TextView textView = (TextView) submitButton;
      if (textView != null) {
         textView.setText(locationPickerArgs.buttonText);
      }
      if (submitButton != null) {
         ViewKtKt.setClickDebouncedDelay(submitButton, 100L, new ProvinceClickListener(locationPickerArgs));
      }
    }

    /**
     * i becomes provinceIndex and i1 becomes cityIndex. No range check is made here.
     */
    @Override public final void setDimensions(int i, int i1) {
      LocationPickerArgs locationPickerArgs = this.page;
      Intrinsics.checkNotNullParameter(locationPickerArgs, "this$0");
      locationPickerArgs.provinceIndex = i;
      locationPickerArgs.cityIndex = i1;
    }
  }
