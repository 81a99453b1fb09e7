// Stand-in for the ando WheelView library (not the real library): told the index the wheel settled on.
package ando.widget.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
