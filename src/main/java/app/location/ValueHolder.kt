package app.location

import com.bigkoo.pickerview.view.TimePickerView

class ValueHolder(val initialTime: Long?) {

    /**
     * A null initialTime starts selectedTime at 0.
     */
    var selectedTime: Long = initialTime ?: 0
    var dialog: TimePickerView? = null
    var onChange: ((String) -> Unit)? = null
}
