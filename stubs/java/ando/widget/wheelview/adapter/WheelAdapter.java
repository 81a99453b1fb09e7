// Stand-in for the ando WheelView library (not the real library): the items a WheelView shows.
package ando.widget.wheelview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
