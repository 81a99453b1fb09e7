/*
 * Plain mutable holder for a title, optional texts and an untyped payload.
 */
package com.zenmelin.oao.util

class StateHolder {
    var title: String = ""
    var hint: String? = null
    var label: String? = null
    var subtitle: String? = null
    var payload: Any? = null
}
