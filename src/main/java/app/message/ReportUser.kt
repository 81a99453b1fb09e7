/*
 * Serializable record of a user to report, with an optional iden and an empty companion object.
 */
package app.message

import java.io.Serializable

data class ReportUser(val uid: String
                      , val name: String
                      , val avatar: String
                      , val iden: Int? = null) : Serializable {
    companion object
}
