// Stand-in for Android-PickerView (not the real library): told the options each time a wheel settles on another item.
package com.bigkoo.pickerview.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
