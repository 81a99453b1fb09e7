/*
 * Holds the guide key constant sent with each guide-step report.
 */
package app.guide

class GameGuideConfig {

    companion object {

        internal const val JOIN_ROOM = "joinRoom"
    }
}
