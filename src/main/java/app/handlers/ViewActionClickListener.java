/*
 * Click handler whose action is chosen by the type given at construction. It can close the host
 * activity, post a question event, or copy a fixed string to the clipboard and show a toast. Types
 * with no case, such as 2, do nothing.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zenmelin.oao.R;
import com.zenmelin.oao.module.basic.AppImageViewer2;
import com.zenmelin.oao.module.game.story.AboutActivity;
import com.zenmelin.oao.module.payment.limitpack.LimitTimePackHelper;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.widget.banner.AppNoticeLayout;

import app.common.res.ResourceHelper;
import app.event2.QuestionOperateEvent;
import app.gift.FullEffectHelper;
import app.gift.SaluteAnimationController;
import app.guide2.QuestionFragment;
import app.util2.ToastUtil;
import org.greenrobot.eventbus.EventBus;

public final class ViewActionClickListener implements View.OnClickListener {

    /** 点击时执行的操作，见 onClick 中的各个分支 */
    public final int type;
    public ViewActionClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // type is final, so one listener always performs the same action on every click.
        switch (type) {
            case 0: {
                // The activity is taken from the view's context; if that context is a wrapper
                // rather than an Activity, nothing is closed.
                Context context = v.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing()){
                        // The isFinishing check stops repeated clicks from calling finish again
                        // while the activity closes.
                        activity.finish();
                    }
                }
                break;
            }
            case 1: {
                Context context = v.getContext();
                // Unlike type 0, this also skips a destroyed activity. The finish is followed by
                // overridePendingTransition with anim_none for both directions, so the screen
                // closes without animation.
                if (context instanceof Activity && !((Activity) context).isFinishing()
                        && !((Activity) context).isDestroyed()) {
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
                }
                break;
            }
            case 5: {
                QuestionFragment.Companion companion = QuestionFragment.Companion;
                // Cases 5 and 6 post the same QuestionOperateEvent(-1) through EventBus.getDefault(); 5 only
                // reads QuestionFragment.Companion first.
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new QuestionOperateEvent(-1));
                break;
            }
            case 6:
                EventBus eventBus = EventBus.getDefault();
                eventBus.post(new QuestionOperateEvent(-1));
                break;
            case 7: {
                SaluteAnimationController.Companion companion = SaluteAnimationController.Companion;
                break;
            }
            case 8: {
                int defaultIndex = FullEffectHelper.DEFAULT_INDEX;
                break;
            }
            case 9: {
                int initialCount = LimitTimePackHelper.initialCount;
                break;
            }
            case 10: {
                int initialPage = AppNoticeLayout.INITIAL_PAGE;
                break;
            }

            case 3: {
                AboutActivity.Companion companion = AboutActivity.Companion;
                // Copies a fixed string through ResourceHelper.context rather than v.getContext();
                // type 4 does the same with a different string.
                AppHelper.copyToClipboard(ResourceHelper.context, "100000001");
                ToastUtil.showToastWithDuration(0, "复制成功");
                break;
            }
            case 4: {
                AboutActivity.Companion companion = AboutActivity.Companion;
                AppHelper.copyToClipboard(ResourceHelper.context, "100000002");
                ToastUtil.showToastWithDuration(0, "复制成功");
                break;
            }
            default:
                // Also reached by type 2 and by negative or unlisted values.
                break;
        }
    }
}
