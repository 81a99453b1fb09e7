package app.live.seat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.zenmelin.oao.module.game.live.data.SelectionDouYiDou;
import com.zenmelin.oao.module.game.live.widget.BaseLiveAvatarView;
import com.zenmelin.oao.module.game.live.widget.FlightImageView;

import app.event.DispatchListener;
import app.image.transform.GlideApp;
import app.util2.DisplayUtil;
import app.util2.SvgaAnimationHelper;

public final class FlightAnimator implements Animator.AnimatorListener{

    public final int size;

    public final ViewGroup container;

    public final BaseLiveAvatarView fromView;

    public final BaseLiveAvatarView toView;

    public Listener listener;

    public AnimatorSet mAnimatorSet;

    public FlightImageView flightView;

    public FlightAnimator(ViewGroup container, BaseLiveAvatarView fromView, BaseLiveAvatarView toView, Object uri) {
        // The flight image is a 64dp square, converted to pixels once at construction.
        size = DisplayUtil.dpToPx(64.0F);
        this.container = container;
        this.fromView = fromView;
        this.toView = toView;

        flightView = new FlightImageView(container.getContext());
        // Errors, placeholders and null sources all show as transparent. A load failure is only
        // logged, so construction still succeeds.
        try {
            GlideApp.withView(flightView).load(uri)
                    .error(new ColorDrawable(Color.TRANSPARENT))
                    .placeholder(new ColorDrawable(Color.TRANSPARENT))
                    .fallback(new ColorDrawable(Color.TRANSPARENT))
                    .into(flightView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The view joins the container right away. It becomes visible only when the animation
        // starts.
        this.container.addView(flightView, new ViewGroup.LayoutParams(size, size));

    }

    /**
     * Flies the image on a curve (BezierPointEvaluator) from fromView to toView, each point centring it on the seat in
     * the container's coordinates, over 1 s; this is the set's listener, so the landing plays the effect.
     */
    public void start() {
        PointF from = centreOn(fromView);
        PointF to = centreOn(toView);
        // The curve bends up from the higher of the two seats, by two image sizes.
        PointF control = new PointF((from.x + to.x) / 2, Math.min(from.y, to.y) - size * 2);
        ValueAnimator path = ValueAnimator.ofObject(new BezierPointEvaluator(control), from, to);
        path.addUpdateListener(animation -> {
            PointF at = (PointF) animation.getAnimatedValue();
            flightView.setX(at.x);
            flightView.setY(at.y);
        });
        flightView.setX(from.x);
        flightView.setY(from.y);
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(path);
        mAnimatorSet.setDuration(1000L);
        mAnimatorSet.addListener(this);
        mAnimatorSet.start();
    }

    private PointF centreOn(View seat) {
        int[] at = new int[2];
        int[] origin = new int[2];
        seat.getLocationInWindow(at);
        container.getLocationInWindow(origin);
        return new PointF(at[0] - origin[0] + (seat.getWidth() - size) / 2f, at[1] - origin[1] + (seat.getHeight() - size) / 2f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        flightView.setVisibility(View.GONE);

        // The listener must be a DispatchListener whose target is a SelectionDouYiDou, otherwise the
        // cast throws. The flight view is removed and cleared only inside this branch.
        if (listener != null) {
            SelectionDouYiDou item = (SelectionDouYiDou) ((DispatchListener) listener).target;
            if (toView != null) {
                String id = item.id;
                String effectFile = item.effectFile;
                // Play the item's effect on the target avatar once the flight has landed.
                if (toView.getAnimView() != null) {
                    AvatarAnimLoader callback = new AvatarAnimLoader(true, toView, id, 0, 0);
                    SvgaAnimationHelper.INSTANCE.play(effectFile, false, callback);
                }
            }

            container.removeView(flightView);
            flightView = null;
        }


        // Listeners are dropped before cancel(). Cancelling an AnimatorSet notifies its listeners
        // again, including onAnimationEnd, which would run this method a second time.
        if (mAnimatorSet != null) {
            mAnimatorSet.removeAllListeners();
            if (mAnimatorSet.isStarted() || mAnimatorSet.isRunning()) {
                mAnimatorSet.cancel();
            }
        }

        // Clearing the listener stops the landing effect and the view removal from running again.
        listener = null;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        flightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public interface Listener {
    }
}
