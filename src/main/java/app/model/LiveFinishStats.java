/*
 * Serializable snapshot of a finished live session. It copies the entry user count, gift user
 * count and diamond total from the protocol message at construction. subType stays null until it
 * is assigned.
 */
package app.model;

import com.zenmelin.wolf.common.protocol.Defined;
import com.zenmelin.wolf.common.protocol.Live;

import java.io.Serializable;

public final class LiveFinishStats implements Serializable {

    public final int entryUserCount;
    public final int giftUserCount;
    public final int diamond;
    public Defined.LiveSubType subType;

    public LiveFinishStats(Live.SLiveFinish finish) {
        finish.getCoin();
        entryUserCount = finish.getEntryUserCount();
        giftUserCount = finish.getGiftUserCount();
        diamond = finish.getDiamond();
    }
}
