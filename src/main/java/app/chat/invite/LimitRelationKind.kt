/*
 * Declares a three-value enum of relation kinds with no behaviour on the values.
 */
package app.chat.invite

enum class LimitRelationKind {
    Mutual,
    Invite,
    LimitRelation
}
