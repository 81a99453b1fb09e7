/*
 * Share targets are four social platforms plus a More entry.
 */
package app.share

enum class Platform {
    WX, Circle, QQ, QZone, More
}
