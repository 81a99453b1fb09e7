/*
 * Serializable option entry with a fixed title, code, enabled flag and level, plus mutable display
 * and selection state.
 */
package app.dialog2

import java.io.Serializable

class OptionItem(val title: String, val code: Int, val enabled: Boolean = true, val level: Int = 1) : Serializable {
    var subtitle: String? = null
    var desc: String? = null
    var selectedIndex: Int = -1
    var selected: Boolean = false
    var remark: String = ""
}
