/*
 * Orientation choices for a guide target; GuideStep passes VERTICAL.
 */
package app.guide2

enum class GuideOrientation {
    VERTICAL,
    HORIZONTAL,
}
