package app.dialog5

/**
 * A callback taking the yes/no answer of a dialog.
 */
typealias BoolValue2Unit = (Boolean) -> Unit
