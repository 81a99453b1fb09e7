/*
 * Holds one privilege entry's texts, plus a mutable tip and sort position.
 */
package agreement

data class PrivilegeData(val title: String, val attach: String, val subAttach: String? = null) {
    var tip: String? = null
    var sortOrder: Int = 0
}
