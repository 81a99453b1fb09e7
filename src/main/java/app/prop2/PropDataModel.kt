/*
 * Value holder pairing an id and path with a map of files keyed by name.
 */
package app.prop2

import java.io.File

data class PropDataModel(val id: String, val path: String, val files: Map<String, File>)
