// Stand-in for the ando WheelView library (not the real library): an item that gives the text a wheel shows for it.
package ando.widget.wheelview.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
