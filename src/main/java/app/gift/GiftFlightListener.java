/*
 * Animates a gift icon flying between two views, then starts an amuse effect on the target avatar
 * when the flight ends. The constructor builds a 50dp FlightImageView, loads the image into it
 * with Glide, and adds it hidden to the container. onAnimationStart shows the icon at half scale.
 * onAnimationEnd hides it, replaces the avatar's ScriptAvatarAmuseHelper with a new one that
 * queues the AmuseInfo, removes the icon, and tears down the animator set. animatorSet and
 * callbackTarget are read here but are not given values in this class.
 */
package app.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.amuse.effect.ScriptAvatarAmuseHelper;
import app.game.story3.ScriptLiveRoomView;
import app.util2.DisplayUtil;

import com.zenmelin.oao.module.game.live.widget.FlightImageView;
import com.zenmelin.oao.module.game.story.widgets.ScriptAvatarView;
import com.zenmelin.oao.module.gifts.data.AmuseInfo;
import com.zenmelin.oao.util.GlideImageUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.Reference;

public final class GiftFlightListener implements Animator.AnimatorListener {
    public AnimatorSet animatorSet;
    /**
     * If this is still null when the animation ends, no effect starts and the hidden icon stays in
     * the container.
     */
    public FlightTarget callbackTarget;
    public final ViewGroup container;
    /**
     * Becomes null once onAnimationEnd removes the icon with a target set, so one listener serves
     * one flight.
     */
    public FlightImageView flightView;
    public final View sourceView;
    public final View targetView;

    /**
     * Supplies the avatar that receives the effect and the AmuseInfo to queue on it when the
     * flight ends.
     */
    public interface FlightTarget {
        ScriptAvatarView getAvatarView();

        AmuseInfo getAmuseInfo();
    }

    /**
     * viewGroup receives the icon, view and view2 are stored as the source and target views, and
     * str is the image source passed to GlideImageUtils.loadImage.
     */
    public GiftFlightListener(ViewGroup viewGroup, View view, View view2, String str) {
        this.container = viewGroup;
        this.sourceView = view;
        this.targetView = view2;
        viewGroup.getContext();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtil.dpToPx(50.0f), DisplayUtil.dpToPx(50.0f));
        FlightImageView flightImageView = new FlightImageView(viewGroup.getContext());
        this.flightView = flightImageView;
        flightImageView.setMaxWidth(DisplayUtil.dpToPx(50.0f));
        this.flightView.setMaxHeight(DisplayUtil.dpToPx(50.0f));
        this.flightView.setScaleType(ImageView.ScaleType.CENTER);
        GlideImageUtils.loadImage(viewGroup.getContext(), str, this.flightView);
        viewGroup.addView(this.flightView, layoutParams);
        // 8 is View.GONE, so the icon takes no space until onAnimationStart sets it to 0,
        // View.VISIBLE.
        this.flightView.setVisibility(8);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.flightView.setVisibility(8);
        FlightTarget flightTarget = this.callbackTarget;
        if (flightTarget != null) {
            ScriptAvatarView avatarView = flightTarget.getAvatarView();
            AmuseInfo amuseInfo = flightTarget.getAmuseInfo();
            int liveRoomState = ScriptLiveRoomView.state;
            // Release the previous effect helper before replacing it
            ScriptAvatarAmuseHelper oldHelper = avatarView.amuseHelper;
            if (oldHelper != null) {
                // The old helper's queue is cleared, its SVGA animation is stopped with clearing,
                // and it is marked released, so it plays nothing further.
                oldHelper.getQueue().clear();
                Reference viewRef = oldHelper.svgaViewRef;
                if (viewRef != null) {
                    SVGAImageView svgaImageView = (SVGAImageView) viewRef.get();
                    if (svgaImageView != null) {
                        svgaImageView.stopAnimation(true);
                    }
                }
                oldHelper.released = true;
            }
            ScriptAvatarAmuseHelper helper = new ScriptAvatarAmuseHelper(avatarView.effectView, avatarView);
            avatarView.amuseHelper = helper;
            // The info is queued only if the new helper is neither released nor stopped. start
            // runs only if the helper is also not already playing.
            if (!helper.released && !helper.stopped) {
                helper.getQueue().add(amuseInfo);
            }
            if (helper.playing || helper.stopped || helper.released) {
                helper = null;
            }
            if (helper != null) {
                helper.start();
            }
            this.container.removeView(this.flightView);
            this.flightView = null;
        }
        AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            // Listeners are removed before cancel, because AnimatorSet.cancel notifies its
            // listeners with onAnimationEnd, which would re-enter this method.
            animatorSet2.removeAllListeners();
            if (this.animatorSet.isStarted() || this.animatorSet.isRunning()) {
                this.animatorSet.cancel();
            }
        }
        this.callbackTarget = null;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.flightView.setVisibility(0);
        this.flightView.setScaleX(0.5f);
        this.flightView.setScaleY(0.5f);
    }
}
