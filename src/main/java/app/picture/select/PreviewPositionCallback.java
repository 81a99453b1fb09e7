/*
 * Takes a two-entry int array from a callback and forwards entries 0 and 1, plus the position
 * fixed at construction, to the static EntryEffectLoadCallback.updatePosition for the owner.
 */
package app.picture.select;

import com.luck.picture.lib.interfaces.OnCallbackListener;

public final class PreviewPositionCallback implements OnCallbackListener<int[]> {
    public final EntryEffectLoadCallback owner;
    public final int position;

    public PreviewPositionCallback(EntryEffectLoadCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCall(int[] result) {
        // An array shorter than two entries throws ArrayIndexOutOfBoundsException here.
        EntryEffectLoadCallback.updatePosition(this.owner, result[0], result[1], this.position);
    }
}
