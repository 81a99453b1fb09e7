/*
 * Dialog button handler for UserXiaoWoSettingActivity. Each mode dismisses the dialog and then
 * drives the WeddingPresenter. Mode 0 and every mode other than 0, 1 and 2 call removeRelation
 * with the request's closeness type and target uid, passing true and false respectively. Mode 1
 * shows a loading dialog and syncs the user bag through a RingListFunction of type SINGLE. Mode 2
 * shows a loading dialog and calls the removeSingleRing API.
 */
package app.wedding2;

import android.content.DialogInterface;

import app.bag.UserBagManager;
import app.net.ApiClient;
import app.wedding.WeddingBookingType;

import com.zenmelin.oao.module.wedding.ui.UserXiaoWoSettingActivity;

import oao.request.callback.RingListFunction;
import oao.request.callback.RingUnequipErrorConsumer;
import oao.request.callback.RingUnequipSuccessConsumer;
import oao.request.callback.WeddingPresenter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class XiaoWoSettingClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final UserXiaoWoSettingActivity activity;

    public XiaoWoSettingClickListener(UserXiaoWoSettingActivity userXiaoWoSettingActivity, int mode) {
        this.mode = mode;
        this.activity = userXiaoWoSettingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        // Stays null if the request or its target uid is missing, and removeRelation then receives
        // null.
        String toUid = null;
        UserXiaoWoSettingActivity userXiaoWoSettingActivity = this.activity;
        // Defaults to 0. For example, a request whose getClosenessType returns null sends 0 to
        // removeRelation.
        int closenessType = 0;
        switch (mode) {
            case 0:
                UserXiaoWoSettingActivity.Companion companion = UserXiaoWoSettingActivity.Companion;
                dialogInterface.dismiss();
                WeddingPresenter weddingPresenter = (WeddingPresenter) userXiaoWoSettingActivity.getPresenter();
                // A null presenter means nothing runs after the dismiss.
                if (weddingPresenter != null) {
                    UserXiaoWoSettingActivity.Request request = userXiaoWoSettingActivity.getRequest();
                    if (request != null) {
                        toUid = request.getToUid();
                    }
                    UserXiaoWoSettingActivity.Request request2 = userXiaoWoSettingActivity.getRequest();
                    if (request2 != null) {
                        Integer num = request2.getClosenessType();
                        if (num != null) {
                            closenessType = num.intValue();
                        }
                    }
                    weddingPresenter.removeRelation(closenessType, toUid, true);
                    return;
                }
                return;
            case 1:
                dialogInterface.dismiss();
                // The loading dialog is shown before the presenter check, so with a null presenter
                // it stays up with no request made.
                userXiaoWoSettingActivity.showLoadingDialog("获取加载中...", true);
                WeddingPresenter weddingPresenter2 = (WeddingPresenter) userXiaoWoSettingActivity.getPresenter();
                if (weddingPresenter2 != null) {
                    WeddingBookingType nestType = WeddingBookingType.SINGLE;
                    UserBagManager bagManager = UserBagManager.INSTANCE;
                    // The function carries the SINGLE booking type and the presenter into the bag
                    // sync.
                    RingListFunction ringListFunction = new RingListFunction(nestType, weddingPresenter2);
                    bagManager.syncBagPack(ringListFunction);
                    return;
                }
                return;
            case 2:
                dialogInterface.dismiss();
                userXiaoWoSettingActivity.showLoadingDialog("获取加载中...", true);
                WeddingPresenter weddingPresenter3 = (WeddingPresenter) userXiaoWoSettingActivity.getPresenter();
                if (weddingPresenter3 != null) {
                    // The request runs on the io scheduler, and its result reaches the success or
                    // error consumer on the Android main thread. The subscription is handed to the
                    // presenter through addDisposable.
                    weddingPresenter3.addDisposable(ApiClient.getApiService().removeSingleRing().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new RingUnequipSuccessConsumer(weddingPresenter3), new RingUnequipErrorConsumer(weddingPresenter3)));
                    return;
                }
                return;
            // This branch covers every mode other than 0, 1 and 2, including negative values, and
            // passes false where mode 0 passes true.
            default:
                dialogInterface.dismiss();
                WeddingPresenter weddingPresenter4 = (WeddingPresenter) userXiaoWoSettingActivity.getPresenter();
                if (weddingPresenter4 != null) {
                    UserXiaoWoSettingActivity.Request request3 = userXiaoWoSettingActivity.getRequest();
                    if (request3 != null) {
                        toUid = request3.getToUid();
                    }
                    UserXiaoWoSettingActivity.Request request4 = userXiaoWoSettingActivity.getRequest();
                    if (request4 != null) {
                        Integer num2 = request4.getClosenessType();
                        if (num2 != null) {
                            closenessType = num2.intValue();
                        }
                    }
                    weddingPresenter4.removeRelation(closenessType, toUid, false);
                    return;
                }
                return;
        }
    }
}
