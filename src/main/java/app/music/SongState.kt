/*
 * Seven song playback states, running from NONE through READY, PLAY, PAUSED and RESUME to STOP and
 * OVER.
 */
package app.music

enum class SongState {
    NONE, READY, PLAY, PAUSED, RESUME, STOP, OVER
}
