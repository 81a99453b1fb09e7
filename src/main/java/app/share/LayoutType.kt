/*
 * Two layout choices, Linear and Grid, as plain enum constants.
 */
package app.share

enum class LayoutType { Linear, Grid }
