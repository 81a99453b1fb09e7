/*
 * Rx consumer for a publish-dynamic response. It passes the dynamic held since construction to
 * PersonalDynamicManager.saveDynamic and broadcasts a PublishDynamicResultEvent with the response
 * code, message and data. Failing responses with codes 535 or 536 also trigger account handling on
 * the current screen.
 */
package app.chat.message;

import app.account.AccountState;
import app.account.ConfirmDialogTask;
import app.event2.PublishDynamicResultEvent;

import com.zenmelin.oao.base.BaseActivity;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.PublishDynamicResponse;
import com.zenmelin.oao.manager.ActivityStack;
import com.zenmelin.oao.manager.PersonalDynamicManager;
import com.zenmelin.oao.manager.db.pojo.PersonalDynamic;
import com.zenmelin.oao.service.UploadImageService;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles a publish response. The dynamic's kept row is removed and a result event is posted on
 * both branches; only the success flag differs.
 */
public final class PublishResultConsumer implements Consumer {
    public final PersonalDynamic dynamic;

    public PublishResultConsumer(
            UploadImageService task,
            PersonalDynamic dynamic
    ) {
        this.dynamic = dynamic;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Result<PublishDynamicResponse> result = (Result<PublishDynamicResponse>) o;

        // isSuccess decides only the event's flag and whether the code checks below run; the save
        // call is the same on both paths.
        if (result.isSuccess()) {
            PersonalDynamicManager.InstanceHolder.instance.saveDynamic(dynamic);
            EventBus.getDefault().post(new PublishDynamicResultEvent(
                    true, result.code, result.msg, result.data
            ));
        } else {
            PersonalDynamicManager.InstanceHolder.instance.saveDynamic(dynamic);
            EventBus.getDefault().post(new PublishDynamicResultEvent(
                    false, result.code, result.msg, result.data
            ));

            // Code 535 hands off to AccountState. Code 536 runs a ConfirmDialogTask with argument
            // 0 on the top activity's UI thread. Any other failing code only posts the event.
            if (result.code == 535) {
                AccountState.INSTANCE.runOnCurrentActivity();
            } else if (result.code == 536) {
                BaseActivity activity = ActivityStack.getInstance().currentActivity();
                // When the stack has no current activity, no dialog is shown and nothing else
                // happens.
                if (activity != null) {
                    activity.runOnUiThread(new ConfirmDialogTask(activity, 0));
                }
            }
        }
    }
}
