/*
 * Runnable that acts on a SvgaTextController's animation view, with the action chosen by kind.
 * Kind 0 clears the controller's text, fade and frame and leaves the view paused on frame 0; any
 * other kind moves the view to frame 56 and plays.
 */
package app.mirario;

import com.opensource.svgaplayer.SVGAImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the SVGA animation or steps it to a fixed frame.
 */
public final class SvgaFrameRunnable implements Runnable {

    public final int kind;
    public final SvgaTextController owner;

    public SvgaFrameRunnable(SvgaTextController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SvgaTextController controller = owner;
                // Throws NullPointerException if owner is null, before any state changes.
                Intrinsics.checkNotNullParameter(controller, "this$0");
                controller.text = "";
                controller.setFaded(false);
                // frame is zeroed before reset() and read back afterwards, so the view lands on
                // whatever frame the controller holds once reset has run.
                controller.frame = 0;
                controller.reset();
                SVGAImageView animView = controller.getAnimView();
                // Pausing, then stepping with false, keeps the view still on that frame.
                animView.pauseAnimation();
                animView.stepToFrame(controller.frame, false);
                break;
            default:
                SvgaTextController controller2 = owner;
                Intrinsics.checkNotNullParameter(controller2, "this$0");
                // Passing true makes the view play on from frame 56.
                controller2.getAnimView().stepToFrame(56, true);
                break;
        }
    }
}
