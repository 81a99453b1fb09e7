/*
 * Title-bar back handler. In preview mode it hands off to backHandler when config.interceptBack is
 * set and leaves the preview otherwise. Outside preview it finishes unless interception is on and
 * directExit is false, in which case backHandler takes over.
 */
package app.picture.select;

import com.luck.picture.lib.widget.TitleBar;

/**
 * 返回事件
 */
public final class TitleBarBackListener extends TitleBar.OnTitleBarListener {
    public final EntryEffectLoadCallback owner;

    public TitleBarBackListener(EntryEffectLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onBackPressed() {
        EntryEffectLoadCallback effectLoadCallback = this.owner;
        if (effectLoadCallback.previewMode) {
            if (effectLoadCallback.config.interceptBack) {
                effectLoadCallback.backHandler.handleBack();
            } else {
                effectLoadCallback.exitPreview();
            }
        } else if (effectLoadCallback.directExit || !effectLoadCallback.config.interceptBack) {
            effectLoadCallback.finishOnBack();
        } else {
            effectLoadCallback.backHandler.handleBack();
        }
    }
}
