/*
 * Immutable pair of a user id and a volume level, with value equality over both fields and a
 * readable string form.
 */
package app.rtc;

import app.util.AppUtils;

public final class AudioVolumeInfo {
    public final int uid;
    public final int volume;

    public AudioVolumeInfo(int uid, int volume) {
        this.uid = uid;
        this.volume = volume;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AudioVolumeInfo) {
            AudioVolumeInfo audioVolumeInfo = (AudioVolumeInfo) obj;
            // Two instances are equal only when both the uid and the volume match.
            return this.uid == audioVolumeInfo.uid && this.volume == audioVolumeInfo.volume;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both fields so that equal objects hash alike. For example, uid 2 and volume 5 give
        // 2 * 31 + 5 = 67.
        return (this.uid * 31) + this.volume;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AudioVolumeInfo(uid=");
        sb.append(this.uid);
        sb.append(", volume=");
        return AppUtils.finishWithInt(sb, this.volume, ")");
    }
}
