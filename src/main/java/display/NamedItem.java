package display;

import ando.widget.wheelview.interfaces.IPickerViewData;

/**
 * An item a picker wheel shows by its display text.
 */
public interface NamedItem extends IPickerViewData {
    String getDisplayText();

    @Override
    default String getPickerViewText() {
        return getDisplayText();
    }
}
