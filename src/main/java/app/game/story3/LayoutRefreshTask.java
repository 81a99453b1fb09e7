/*
 * Runnable that switches a script info panel between an expanded and a collapsed size. Mode 0
 * derives the panel's maximum height from the content width, sizes the image layer and expands to
 * that height. Any other mode tints the round button and shrinks the panel to minContentHeight.
 * Mode 0 writes maxPanelHeight and expandEnabled back into the layout, and getMeasuredWidth only
 * returns a real width once the view has been measured.
 */
package app.game.story3;

import com.zenmelin.oao.ktx.ViewKtKt;
import android.view.View;
import android.view.ViewGroup;

import com.zenmelin.oao.module.game.story.game.GameScriptInfoLayout;
import com.torreria.uix.UIConstraintLayout;
import app.util2.DisplayUtil;

public final class LayoutRefreshTask implements Runnable {
    public final int mode;
    public final GameScriptInfoLayout layout;

    public LayoutRefreshTask(GameScriptInfoLayout gameScriptInfoLayout, int mode) {
        this.mode = mode;
        this.layout = gameScriptInfoLayout;
    }

    @Override
    public final void run() {
        int screenWidth;
        int mode = this.mode;
        GameScriptInfoLayout gameScriptInfoLayout = this.layout;
        switch (mode) {
            case 0:
                UIConstraintLayout contentLayout = gameScriptInfoLayout.contentLayout;
                if (contentLayout != null) {
                    // Colour 0 is fully transparent in Android's ARGB int form.
                    contentLayout.setRoundButtonBackgroundColor(0);
                }
                if (contentLayout != null) {
                    screenWidth = contentLayout.getMeasuredWidth();
                } else {
                    gameScriptInfoLayout.getContext();
                    DisplayUtil.updateScreenSize();
                    // Without a content view, the width falls back to the screen width minus 28 dp
                    // converted to pixels.
                    screenWidth = DisplayUtil.screenWidth - ViewKtKt.dpToPx(28);
                }
                // The height is the width times 1.148052, truncated. For example, a width of 1000
                // px gives 1148 px.
                gameScriptInfoLayout.maxPanelHeight = (int) (((float) screenWidth) * 1.148052f);
                View view = gameScriptInfoLayout.imageLayer;
                ViewGroup.LayoutParams layoutParams = view != null ? view.getLayoutParams() : null;
                if (layoutParams != null) {
                    int maxPanelHeight = gameScriptInfoLayout.maxPanelHeight;
                    View collapsedView = gameScriptInfoLayout.collapsedContent;
                    // The image layer leaves room for the collapsed content's top padding: a max
                    // of 1148 with a padding of 48 gives 1100.
                    layoutParams.height = maxPanelHeight - (collapsedView != null ? collapsedView.getPaddingTop() : 0);
                }
                if (view != null) {
                    view.setLayoutParams(layoutParams);
                }
                // The third argument is false only when expandEnabled was true. Since the flag is
                // then cleared, later runs pass true until something sets it again.
                gameScriptInfoLayout.updatePanelState(2, gameScriptInfoLayout.maxPanelHeight, !gameScriptInfoLayout.expandEnabled);
                gameScriptInfoLayout.expandEnabled = false;
                return;
            default:
                UIConstraintLayout contentLayout2 = gameScriptInfoLayout.contentLayout;
                if (contentLayout2 != null) {
                    contentLayout2.setRoundButtonBackgroundColor(-12933796);
                }
                // Collapses to state 1 at minContentHeight, always with true as the third
                // argument.
                gameScriptInfoLayout.updatePanelState(1, gameScriptInfoLayout.minContentHeight, true);
                return;
        }
    }
}
