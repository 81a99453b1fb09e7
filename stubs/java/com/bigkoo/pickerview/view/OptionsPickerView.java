// Stand-in for Android-PickerView (not the real library): up to three wheels of options, the second following the first when linked; the layout is the caller's own.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

import ando.widget.wheelview.WheelView;
import ando.widget.wheelview.adapter.ArrayWheelAdapter;

/**
 * No submit path exists in this stub, so optionsSelectListener is never called, whereas the
 * library's returnData() hands the current items of the wheels to it.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    private List<List<T>> linkedOptions2;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        // The caller's layout is always inflated here, whereas the library inflates its own
        // options layout and wires its submit and cancel buttons when no custom listener is set.
        View content = LayoutInflater.from(pickerOptions.context).inflate(pickerOptions.layoutRes, contentContainer);
        if (pickerOptions.customListener != null) {
            pickerOptions.customListener.customLayout(content);
        }
        View optionsPicker = findViewById(R.id.optionspicker);
        if (optionsPicker != null) {
            optionsPicker.setBackgroundColor(pickerOptions.bgColorWheel);
        }
        wvOption1 = styleWheel(R.id.options1);
        wvOption2 = styleWheel(R.id.options2);
        wvOption3 = styleWheel(R.id.options3);
    }

    /** The second wheel shows options2Items' list at the first wheel's position. */
    public void setPicker(List<T> optionsItems, List<List<T>> options2Items) {
        linkedOptions2 = options2Items;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(optionsItems));
        wvOption1.setCurrentItem(0);
        if (options2Items != null && !options2Items.isEmpty()) {
            wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(0)));
        }
        wvOption2.setCurrentItem(0);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wvOption3.setVisibility(View.GONE);
        wvOption1.setIsOptions(true);
        wvOption2.setIsOptions(true);
        wvOption1.setOnItemSelectedListener(index -> {
            if (linkedOptions2 != null && index < linkedOptions2.size()) {
                int option2 = wvOption2.getCurrentItem();
                wvOption2.setAdapter(new ArrayWheelAdapter<>(linkedOptions2.get(index)));
                wvOption2.setCurrentItem(Math.min(option2, Math.max(0, linkedOptions2.get(index).size() - 1)));
            }
            selectChanged();
        });
        wvOption2.setOnItemSelectedListener(index -> selectChanged());
        reSetCurrentItems();
    }

    /** Three independent wheels; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linkedOptions2 = null;
        setWheel(wvOption1, options1Items);
        setWheel(wvOption2, options2Items);
        setWheel(wvOption3, options3Items);
        reSetCurrentItems();
    }

    private void setWheel(WheelView wheel, List<T> items) {
        if (items != null) {
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
        }
        wheel.setCurrentItem(0);
        wheel.setIsOptions(true);
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setOnItemSelectedListener(index -> selectChanged());
    }

    private void selectChanged() {
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
        }
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        reSetCurrentItems();
    }

    public void setSelectOptions(int option1, int option2) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        reSetCurrentItems();
    }

    private void reSetCurrentItems() {
        wvOption1.setCurrentItem(mPickerOptions.option1);
        if (linkedOptions2 != null && mPickerOptions.option1 >= 0 && mPickerOptions.option1 < linkedOptions2.size()) {
            wvOption2.setAdapter(new ArrayWheelAdapter<>(linkedOptions2.get(mPickerOptions.option1)));
        }
        wvOption2.setCurrentItem(mPickerOptions.option2);
        wvOption3.setCurrentItem(mPickerOptions.option3);
    }
}
