/*
 * Shares one click listener between two kinds of widget, chosen by kind. For a PraiseStarView it
 * reports the tapped star and then redraws the stars. For a TabNavigatorAdapter it moves the
 * linked ViewPager to the tapped tab. The target is held as Object and cast on each click, so a
 * kind that does not match the target type throws when clicked.
 */
package com.zenmelin.oao.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.tabs.TabNavigatorAdapter;

import java.lang.ref.Reference;

/**
 * One listener for two targets. kind 0 means target is a PraiseStarView; any other value
 * means a TabNavigatorAdapter.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int index;

    @Override
    public final void onClick(View view) {
        ViewPager viewPager;
        switch (this.kind) {
            case 0:
                PraiseStarView praiseStarView = (PraiseStarView) this.target;
                PraiseStarView.StarLevelCallback starLevelCallback = praiseStarView.starLevelCallback;
                if (starLevelCallback != null) {
                    // The callback gets a 1-based level while updateStars gets the 0-based index;
                    // tapping the third star (index 2) reports level 3 and redraws with 2.
                    starLevelCallback.onLevelSelected(this.index + 1);
                }
                // The stars are redrawn even when no callback is set.
                praiseStarView.updateStars(this.index);
                return;
            default:
                TabNavigatorAdapter tabNavigatorAdapter = (TabNavigatorAdapter) this.target;
                int position = this.index;
                // The pager is held through a Reference, so both a missing reference and a cleared
                // one leave viewPager null, and the tab tap is then ignored.
                Reference reference = tabNavigatorAdapter.getBuilder().getPager();
                if (reference != null) {
                    viewPager = (ViewPager) reference.get();
                } else {
                    viewPager = null;
                }
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
                return;
        }
    }

    /**
     * The argument order is index, kind, target, which differs from the field order.
     */
    public IndexClickListener(int index, int kind, Object target) {
        // The fields are stored from the arguments by name, so callers must follow the
        // constructor's index, kind, target order.
        this.kind = kind;
        this.target = target;
        this.index = index;
    }
}
