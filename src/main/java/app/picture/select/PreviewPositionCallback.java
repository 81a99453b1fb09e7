package app.picture.select;

import app.picker.OnResultCallback;

public final class PreviewPositionCallback implements OnResultCallback<int[]> {
    public final EntryEffectLoadCallback owner;
    public final int position;

    public PreviewPositionCallback(EntryEffectLoadCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onResult(int[] result) {
        EntryEffectLoadCallback.updatePosition(this.owner, result[0], result[1], this.position);
    }
}
