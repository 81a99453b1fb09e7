/*
 * Picker offering male then female, with index 0 by default, labelled with a fixed hint.
 */
package app.location

import app.handlers.Gender

class GenderPicker(selected: Int = 0) : PickerItems<Gender>(listOf(Gender.MALE, Gender.FEMALE), selected) {
    private val hint = "性别设置后不可更改"

    override fun getLabel(): CharSequence? {
        return hint
    }
}
