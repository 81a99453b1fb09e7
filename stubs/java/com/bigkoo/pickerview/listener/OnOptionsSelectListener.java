// Stand-in for Android-PickerView (not the real library): told the options chosen when the picker's data is returned.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
