/*
 * Runs one of three jobs chosen by action, casting its six Object fields to the types that job
 * needs, so what each field holds depends on action. Actions 0 and 1 add a guide target to a
 * GuideView's steps and lay the steps out. They then attach the view to the parent if it is not
 * yet a child, and set a delayed click listener on the action view built from the parent and the
 * callback. Action 0 uses a GuideView passed in directly; action 1 uses the view returned by a
 * GuideStep.
 */
package app.guide2;

import android.view.View;
import android.view.ViewGroup;

import com.zenmelin.oao.module.game.story.guide.GuideView;
import com.zenmelin.oao.util.ViewDelayClickKt;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.typingmessage.TypingMessageManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class GuideRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final Object guide;
    public final Object parent;
    public final Object params;
    public final Object actionView;
    public final Object callback;

    /**
     * action comes last, yet it decides how every other argument is read. The objects passed must
     * match the chosen action's casts, or run throws ClassCastException.
     */
    public GuideRunnable(Object target, Object guide, Object parent, Object params, Object actionView, Object callback, int action) {
        this.action = action;
        this.target = target;
        this.guide = guide;
        this.parent = parent;
        this.params = params;
        this.actionView = actionView;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        switch (action) {
            case 0:
                GuideView guideView = (GuideView) target;
                GuideTarget guide = (GuideTarget) this.guide;
                ViewGroup parent = (ViewGroup) this.parent;
                ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) params;
                View actionView = (View) this.actionView;
                Function0 callback = (Function0) this.callback;
                // These checks throw if the guide view, guide, parent or layout params is null;
                // callback is not checked.
                Intrinsics.checkNotNullParameter(guideView, "$guideView");
                Intrinsics.checkNotNullParameter(guide, "$guide");
                Intrinsics.checkNotNullParameter(parent, "$parent");
                Intrinsics.checkNotNullParameter(lp, "$lp");
                guideView.getSteps().add(guide);
                guideView.layoutSteps();
                // Steps are added and laid out before the view is attached. A later run on an
                // already attached view therefore only adds its step and relays out, and does not
                // add the view a second time.
                if (parent.indexOfChild(guideView) == -1) parent.addView(guideView, lp);
                Intrinsics.checkNotNullExpressionValue(actionView, "actionView");
                ViewDelayClickKt.setDelayClickListener(actionView, new RemoveGuideAndRunAction(parent, guideView, callback));
                break;

            case 1:
                GuideStep step = (GuideStep) this.target;
                GuideTarget guide2 = (GuideTarget) this.guide;
                ViewGroup parent2 = (ViewGroup) this.parent;
                ViewGroup.LayoutParams lp2 = (ViewGroup.LayoutParams) this.params;
                View actionView2 = (View) this.actionView;
                Function0 callback2 = (Function0) this.callback;
                Intrinsics.checkNotNullParameter(step, "this$0");
                Intrinsics.checkNotNullParameter(guide2, "$guide");
                Intrinsics.checkNotNullParameter(parent2, "$parent");
                Intrinsics.checkNotNullParameter(lp2, "$lp");

                // Same flow as action 0, but the view comes from step.getGuideView1() and the
                // click listener receives the step itself rather than the view.
                GuideView guideView1 = step.getGuideView1();
                guideView1.getSteps().add(guide2);
                guideView1.layoutSteps();
                if (parent2.indexOfChild(guideView1) == -1) {
                    parent2.addView(guideView1, lp2);
                }

                Intrinsics.checkNotNullExpressionValue(actionView2, "actionView");
                ViewDelayClickKt.setDelayClickListener(actionView2, new RemoveSecondGuideAction(parent2, step, callback2));
                break;

            // Any other action value sends a typing message through the target TypingMessageManager:
            // conversation type, target id, channel id and content type.
            default:
                ((TypingMessageManager) this.target).sendTypingMessage((Conversation.ConversationType) this.actionView, (String) this.guide, (String) this.parent, (String) this.params);
        }
    }
}
