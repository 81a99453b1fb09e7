/*
 * Two audio profile choices: normal and music.
 */
package app.rtc;

public enum AudioProfileType {
    NORMAL,
    MUSIC
}
