// Stand-in for Android-PickerView (not the real library): told the view inflated from the custom layout, to bind its own views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
