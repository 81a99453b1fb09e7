package app.common;

import ando.widget.wheelview.interfaces.IPickerViewData;

/**
 * An item a picker wheel shows by its label.
 */
public interface NamedItem extends IPickerViewData {
    String getLabel();

    @Override
    default String getPickerViewText() {
        return getLabel();
    }
}
