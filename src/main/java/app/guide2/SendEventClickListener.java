/*
 * Click listener that posts a QuestionOperateEvent carrying the owning QuestionFragment's current
 * index to the default EventBus.
 */
package app.guide2;

import android.view.View;

import app.event2.QuestionOperateEvent;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

public final class SendEventClickListener implements View.OnClickListener {
    public final QuestionFragment owner;
    public final int action;

    public SendEventClickListener(QuestionFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Both branches post the same event, so the action value does not change what a click
        // sends.
        switch (action) {
            case 0:
                QuestionFragment fragment = this.owner;
                // Throws if the owning fragment is null.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EventBus.getDefault().post(new QuestionOperateEvent(fragment.getIndex()));
                break;

            default:
                QuestionFragment owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EventBus.getDefault().post(new QuestionOperateEvent(owner.getIndex()));
        }
    }
}
