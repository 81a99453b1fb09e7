/*
 * Plain mutable holder for a media item's width, height, duration and orientation, with a debug
 * string.
 */
package app.media;

public final class MediaExtraInfo {
    public int width;
    public int height;
    public long duration;
    public String orientation;

    @Override
    public String toString() {
        // The videoThumbnail part is fixed text, not a field.
        return "MediaExtraInfo{" +
                "videoThumbnail='null'" +
                ", width=" + width +
                ", height=" + height +
                ", duration=" + duration +
                ", orientation='" + orientation + '\'' +
                '}';
    }

}
