/*
 * Runs a bulk email delete after the dialog is confirmed. The listener dismisses the dialog, then
 * runs ReadEmailDeleteTask over EmailManager's singleton as a Flowable on the io scheduler, with
 * results observed on the main thread. The subscription is added to the activity's presenter
 * field, a CompositeDisposable. Results go to EmailDeleteConsumer and errors go to
 * EmailDeleteErrorConsumer.
 */
package app.adapter;

import android.content.DialogInterface;

import com.zenmelin.oao.manager.EmailManager;
import com.zenmelin.oao.manager.ReadEmailDeleteTask;
import com.zenmelin.oao.module.home.EmailListActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class EmailDeleteAllDialogListener implements DialogInterface.OnClickListener {

    public final EmailListActivity activity;

    public EmailDeleteAllDialogListener(EmailListActivity emailListActivity) {
        this.activity = emailListActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        EmailListActivity emailListActivity = this.activity;
        CompositeDisposable compositeDisposable = emailListActivity.presenter;
        EmailManager emailManager = EmailManager.Holder.INSTANCE;
        // BUFFER keeps every emitted item if the main thread falls behind. observeOn is needed
        // because both consumers show toasts and reload the list on the activity.
        compositeDisposable.add(Flowable.create(new ReadEmailDeleteTask(emailManager), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmailDeleteConsumer(emailListActivity), new EmailDeleteErrorConsumer(emailListActivity)));
    }
}
