/*
 * Moves the prize highlight of a LuckyTurntableView from the int values of a ValueAnimator, and
 * shares selectedPrizeIndex, prizeViews, resultReady, spinSteps, targetIndex and idleAnimator with
 * that view. Kind 0 follows a spin that runs until the view sets resultReady. At that point it
 * cancels its own animator and hands over to idleAnimator, which it sets to decelerate onto the
 * target slot over four seconds. Kind 1 is the listener put on idleAnimator, and it only moves the
 * highlight.
 */
package app.lucky2;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import app.util.AppUtils;
import app.util2.LogUtils;

import com.zenmelin.oao.module.lucky.view.LuckyTurntableView;
import com.zenmelin.oao.module.store.view.PrizeView;

import kotlin.collections.CollectionsKt;

public final class LuckyTurntableUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Chooses the branch in onAnimationUpdate: 0 for the spin before the result is known, and any
     * other value for the final decelerating spin.
     */
    public final int kind;
    public final LuckyTurntableView view;

    public LuckyTurntableUpdateListener(LuckyTurntableView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        LuckyTurntableView luckyTurntableView = this.view;
        switch (kind) {
            case 0: {
                int initialIndex = LuckyTurntableView.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(luckyTurntableView, "this$0");
                Intrinsics.checkNotNullParameter(valueAnimator, "it");
                // The animated value is read through its string form, so the animator must hold
                // int values; a float value such as 3.5 makes parseInt throw
                // NumberFormatException.
                int value = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
                // Work happens only when the wrapped value names a new slot, so repeated frames
                // with the same value leave the selection and the log alone.
                if (luckyTurntableView.wrapIndex(value) != luckyTurntableView.selectedPrizeIndex) {
                    LogUtils.debugMessage("LuckyTurntableView-当前动画的值" + value);
                    luckyTurntableView.selectedPrizeIndex = luckyTurntableView.wrapIndex(value);
                    // getOrNull returns null for an index outside prizeViews, so a short or empty
                    // list skips the highlight change instead of throwing.
                    PrizeView previousView = (PrizeView) CollectionsKt.getOrNull(luckyTurntableView.prizeViews, luckyTurntableView.wrapIndex(value - 1));
                    if (previousView != null) {
                        previousView.setSelected(false);
                    }
                    PrizeView currentView = (PrizeView) CollectionsKt.getOrNull(luckyTurntableView.prizeViews, luckyTurntableView.selectedPrizeIndex);
                    if (currentView != null) {
                        currentView.setSelected(true);
                    }
                    if (luckyTurntableView.resultReady) {
                        // Cancelling first stops this animator from sending further updates, so it
                        // and idleAnimator do not both move the highlight. Clearing resultReady
                        // keeps a later spin from handing over at once.
                        valueAnimator.cancel();
                        luckyTurntableView.resultReady = false;
                        // With spinSteps 3, selectedPrizeIndex 5, targetIndex 2 and wrapIndex(3)
                        // returning 3, endIndex is 24 + 5 + 3 + 2 = 34, so the final spin animates
                        // from 5 up to 34.
                        int rounds = luckyTurntableView.spinSteps;
                        // full rounds, then the rest of the current round, then the target slot
                        int endIndex = (rounds * 8) + luckyTurntableView.selectedPrizeIndex + luckyTurntableView.wrapIndex(8 - luckyTurntableView.selectedPrizeIndex) + luckyTurntableView.targetIndex;
                        LogUtils.debugMessage(AppUtils.builderWithTwoInts("LuckyTurntableView-开始真实抽奖动画--目标", luckyTurntableView.targetIndex, "--圈数", rounds, "--起点").append(luckyTurntableView.selectedPrizeIndex).append("--终点").append(endIndex).toString());
                        // idleAnimator and its two listeners are made only once. Later spins reuse
                        // it and reset only the interpolator, range and duration, so listeners are
                        // not stacked on each spin.
                        if (luckyTurntableView.idleAnimator == null) {
                            luckyTurntableView.idleAnimator = new ValueAnimator();
                            ValueAnimator createdAnimator = luckyTurntableView.idleAnimator;
                            if (createdAnimator != null) {
                                createdAnimator.addUpdateListener(new LuckyTurntableUpdateListener(luckyTurntableView, 1));
                            }
                            ValueAnimator listenedAnimator = luckyTurntableView.idleAnimator;
                            if (listenedAnimator != null) {
                                listenedAnimator.addListener(new LuckyTurntableAnimListener(luckyTurntableView));
                            }
                        }
                        ValueAnimator interpolatedAnimator = luckyTurntableView.idleAnimator;
                        if (interpolatedAnimator != null) {
                            interpolatedAnimator.setInterpolator(new DecelerateInterpolator());
                        }
                        ValueAnimator rangedAnimator = luckyTurntableView.idleAnimator;
                        if (rangedAnimator != null) {
                            // The range starts at the slot already lit, so the final spin
                            // continues from where the first one stopped, without a jump.
                            rangedAnimator.setIntValues(luckyTurntableView.selectedPrizeIndex, endIndex);
                        }
                        ValueAnimator timedAnimator = luckyTurntableView.idleAnimator;
                        if (timedAnimator != null) {
                            timedAnimator.setDuration(4000L);
                        }
                        ValueAnimator startedAnimator = luckyTurntableView.idleAnimator;
                        if (startedAnimator != null) {
                            startedAnimator.start();
                        }
                    }
                }
                return;
            }
            default: {
                int initialIndex = LuckyTurntableView.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(luckyTurntableView, "this$0");
                Intrinsics.checkNotNullParameter(valueAnimator, "it");
                int value = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
                if (value != luckyTurntableView.selectedPrizeIndex) {
                    // selectedPrizeIndex stores the wrapped value so that it stays a usable index
                    // into prizeViews, while the animated value itself can exceed the list size,
                    // as endIndex does.
                    luckyTurntableView.selectedPrizeIndex = luckyTurntableView.wrapIndex(value);
                    PrizeView previousView = (PrizeView) CollectionsKt.getOrNull(luckyTurntableView.prizeViews, luckyTurntableView.wrapIndex(value - 1));
                    if (previousView != null) {
                        previousView.setSelected(false);
                    }
                    PrizeView currentView = (PrizeView) CollectionsKt.getOrNull(luckyTurntableView.prizeViews, luckyTurntableView.selectedPrizeIndex);
                    if (currentView != null) {
                        currentView.setSelected(true);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
