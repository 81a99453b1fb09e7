/*
 * Dismisses a relation effect layer when the back key is released over the view, and lets every
 * other key event pass on.
 */
package app.relationship2;

import android.view.KeyEvent;
import android.view.View;

import com.zenmelin.oao.module.relationship.view.LimitRelationEffectLayer;

public final class LimitRelationKeyListener implements View.OnKeyListener {

    public final LimitRelationEffectLayer layer;

    public LimitRelationKeyListener(LimitRelationEffectLayer layer) {
        this.layer = layer;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        LimitRelationEffectLayer.Launcher launcher = LimitRelationEffectLayer.Launcher;
        LimitRelationEffectLayer owner = this.layer;

        // back key released
        if (keyCode == 4 && keyEvent.getAction() == 1) {
            owner.dismiss();
            // Returning true consumes the release. The back key's press event returns false below,
            // so only the release triggers the dismissal.
            return true;
        }
        // Any other key, or the back key's press, is left for other handlers.
        return false;
    }
}
