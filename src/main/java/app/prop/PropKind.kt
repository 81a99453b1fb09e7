/*
 * Lists four prop kinds; toKey in PropKindKt maps each one to a string key.
 */
package app.prop

enum class PropKind {
    Token,
    TokenBack,
    Card,
    MicLink
}
