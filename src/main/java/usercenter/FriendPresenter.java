/*
 * Drives a user profile screen. Most methods start a request through ApiClient, subscribe on the
 * io scheduler, deliver on the Android main thread and register the subscription with
 * addDisposable; the blacklist query instead goes through RongIMClient. Results go to two views:
 * the CoupleView held by the base class and reached through getView(), and the optional GuardView
 * kept in userView. Callbacks test the view before using it, so answers arriving after detach are
 * dropped. Handlers are either small classes, some shared and switched by an int, or inline
 * consumers. Follow, unfollow, block and remark requests also run side effects such as
 * FriendRemover, BlacklistAddAction or RemarkSaver on each response before the view is told.
 */
package usercenter;

import android.util.Pair;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.IncognitoBody;
import com.zenmelin.oao.http.body.NoteBody;
import com.zenmelin.oao.http.result.FriendResponse;
import com.zenmelin.oao.http.result.UserCoupleResult;
import com.zenmelin.oao.manager.EnvKeys;
import com.zenmelin.oao.manager.ValidationKt;

import kotlin.jvm.internal.Intrinsics;
import app.base.BasePresenter;
import app.base2.BaseModel;
import app.chat.im.BlacklistStatusCallback;
import app.chat.im.ImLoginHelper;
import app.chat.im.ImManager;
import app.contract.CoupleView;
import app.contract.DynamicMarkerView;
import app.contract.GuardMarkerView;
import app.contract.GuardView;
import app.contract.UserMarkerView;
import app.contract.UserSettingsView;
import app.data.FriendSimpleInfo;
import app.format.FriendManager;
import app.format.FriendRemover;
import app.format.RemarkSaver;
import app.handlers.BlacklistAddAction;
import app.handlers.BlacklistRemoveAction;
import app.handlers.ResultDataUnwrapper;
import app.handlers.ResultNonNullCombiner;
import app.listener.CallbackRouter;
import app.net.ApiClient;
import app.praise.EmptyRepoTwo;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;

/**
 * 核心业务逻辑的实现
 */
public final class FriendPresenter extends BasePresenter implements UserSettingsView {
    /**
     * Optional second view. Only the two-view constructor sets it, and onDetach nulls it, after
     * which the callbacks shown here that target it skip delivery.
     */
    public GuardView userView;

    public FriendPresenter(CoupleView couplesView) {
        super(couplesView);
    }

    public FriendPresenter(CoupleView couplesView, GuardView userView) {
        super(couplesView);
        this.userView = userView;
    }

    /**
     * Passes null as the base view and does not store its argument.
     */
    public FriendPresenter(GuardMarkerView guardMarkerView) {
       super(null);
    }

    /**
     * userMarkerView is not stored; only couplesView is kept.
     */
    public FriendPresenter(CoupleView couplesView, UserMarkerView userMarkerView) {
        super(couplesView);
    }

    public FriendPresenter(DynamicMarkerView dynamicMarkerView) {
        super(null);
    }

    /**
     * Supplies EmptyRepoTwo as the model BasePresenter asks for.
     */
    @Override
    public BaseModel createModel() {
        return new EmptyRepoTwo();
    }

    /**
     * Success goes to UserDetailConsumer together with the requested uid, so it can refresh the
     * cached nickname; errors go to UserInfoErrorCallback.
     */
    @Override
    public void update(String uid) {
        // Every request in this class subscribes on Schedulers.io(), delivers on AndroidSchedulers.mainThread() and is kept
        // through addDisposable.
        Scheduler worker = Schedulers.io();

        //获取用户信息
        addDisposable(ApiClient.getApiService().userDetail(uid, null)
                .subscribeOn(worker)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserDetailConsumer(this, uid), new UserInfoErrorCallback(this)));
    }

    @Override
    public void onBindResult(String targetUid) {
        //获取cp信息
        Scheduler ioScheduler = Schedulers.io();
        // Success passes the result's success flag and data straight to onCoupleLoaded. Any error
        // prints its stack trace and becomes onCoupleLoaded(false, null).
        addDisposable(ApiClient.getShopApi().getUserCoupleInfo(targetUid).subscribeOn(ioScheduler)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                    @Override
                    public final void accept(Object value) throws Throwable {
                        Result result = (Result) value;
                        BasePresenter presenter = FriendPresenter.this;
                        if (presenter.getView() != null) {
                            ((CoupleView) presenter.getView()).onCoupleLoaded(result.isSuccess(), (UserCoupleResult) result.data);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object value) throws Throwable {
                        ((Throwable) value).printStackTrace();
                        BasePresenter presenter = FriendPresenter.this;
                        if (presenter.getView() != null) {
                            CoupleView view = (CoupleView) presenter.getView();
                            presenter.getNoNetString();
                            view.onCoupleLoaded(false, null);
                        }
                    }
                }));

    }

    // 隐身
    @Override
    public void onNotifyChanged(String uid, boolean isChecked) {
        // The body carries the requested incognito state and the uid. IncognitoResultConsumer
        // compares the response with isChecked, and LoadErrorCallback receives the same value for
        // the failure path.
        IncognitoBody body = new IncognitoBody(isChecked, uid);
        addDisposable(ApiClient.getApiService().setIncognito(body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IncognitoResultConsumer(this, isChecked), new LoadErrorCallback(this, isChecked)));
    }

    @Override
    public void onNameChecked(String targetUid) {
        Scheduler worker = Schedulers.io();
        // Both outcomes go to GuardResponseCallback and are told apart only by the int passed with
        // it: 2 for the response and 3 for the error. onRemoveResult reuses the class with 0 and
        // 1.
        addDisposable(ApiClient.getRankApi().requestGuardianDelete(targetUid).subscribeOn(worker).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuardResponseCallback(this, 2), new GuardResponseCallback(this, 3)));
    }

    @Override
    public void onRemoveResult(String targetUid) {
        Scheduler worker = Schedulers.io();

        addDisposable(ApiClient.getRankApi().getUserTitles(targetUid).subscribeOn(worker).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuardResponseCallback(this, 0), new GuardResponseCallback(this, 1)));
    }

    @Override
    public void onInviteResult(String uid, String nickName) {
        Scheduler worker = Schedulers.io();

        // The ban-info response goes to ForbidInfoCallback together with nickName, while its error
        // reuses GuardResponseCallback with 4.
        addDisposable(ApiClient.getRankApi().getBanInfo(uid).subscribeOn(worker).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ForbidInfoCallback(this, nickName), new GuardResponseCallback(this, 4)));
    }

    @Override
    public void onUploadResult(String uid, CallbackRouter listener) {
        // 查询黑名单状态
        ImManager imManager = ImManager.InstanceHolder.instance;
        ImLoginHelper loginHelper = imManager.loginHelper;

        // The uid is passed through EnvKeys.environmentKey before the query. The answer reaches
        // listener through BlacklistStatusCallback, which also receives the IM login helper, and
        // UserDetailToggleListener. No disposable is registered for this call.
        String environmentKey = EnvKeys.environmentKey(uid);
        UserDetailToggleListener detailToggleListener = new UserDetailToggleListener(this, listener);
        RongIMClient.getInstance()
                .getBlacklistStatus(environmentKey, new BlacklistStatusCallback(loginHelper, detailToggleListener));


    }

    @Override
    public void onSwitchResult(String targetUid,boolean open) {
        // Request body for updateGuardianPrompt: the requested state goes under open and the
        // target under toUid.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("open",open);
        hashMap.put("toUid",targetUid);

        Scheduler ioScheduler = Schedulers.io();
        addDisposable(ApiClient.getShopApi().updateGuardianPrompt(hashMap).subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer() {
                    @Override
                    public final void accept(Object value) throws Throwable {
                        Result result = (Result) value;
                        FriendPresenter presenter = FriendPresenter.this;
                        if (presenter.userView != null) {
                            boolean success = result.isSuccess();
                            // True when success equals the requested state. A successful request
                            // with open true reports (true, true), and one with open false reports
                            // (true, false). The server's msg is passed along.
                            boolean matchesRequest = success == open;
                            presenter.userView.onMutualResult(success,matchesRequest,result.msg);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public final void accept(Object value) throws Throwable {
                        Throwable error = (Throwable) value;
                        GuardView guardView = FriendPresenter.this.userView;
                        if (guardView != null) {
                            // On a network error the reported state is the opposite of the
                            // request, with a fixed failure message; open true gives (false,
                            // false).
                            guardView.onMutualResult(false, !open,"操作失败");
                        }
                    }
                }));
    }

    @Override
    public void onFollowResult(String targetUId) {
        Scheduler ioScheduler = Schedulers.io();
        addDisposable(ApiClient.getShopApi().getGuardianPrompt(targetUId).subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Result<Boolean> result = (Result) value;
                GuardView guardView = FriendPresenter.this.userView;
                if (guardView != null) {
                    boolean success = result.isSuccess();
                    // Defaults to true, so a failed response reports (false, true); only a
                    // successful one carries the server's value.
                    boolean mutual = true;
                    if (result.isSuccess()) {
                        mutual = result.data;
                    }
                    guardView.onMutualResult(success, mutual, null);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Throwable error = (Throwable) value;
                GuardView guardView = FriendPresenter.this.userView;
                if (guardView != null) {
                    // Errors report the same (false, true) as a failed response.
                    guardView.onMutualResult(false, true, null);
                }
            }
        }));
    }

    @Override
    public void onBlockResult(String targetUid) {
        Scheduler worker = Schedulers.io();
        // Same pattern with GuardResponseCallback, using 5 for the response and 6 for the error.
        addDisposable(ApiClient.getShopApi().getGuardianTarget(targetUid).subscribeOn(worker).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GuardResponseCallback(this, 5), new GuardResponseCallback(this, 6)));
    }


    @Override
        public void getIncognito(String uid) {
            Scheduler ioScheduler = Schedulers.io();
            addDisposable(ApiClient.getApiService().getIncognito(uid).subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public final void accept(Object value) throws Throwable {
                    Result<Boolean> result = (Result<Boolean>) value;
                    GuardView guardView = FriendPresenter.this.userView;
                    if (guardView != null) {
                        // getClass() on a null result would throw NullPointerException before any
                        // view call.
                        result.getClass();
                        // The switch shows on only when the request succeeded and the server's
                        // value is true. Any failure or error shows it off.
                        boolean isChecked = result.isSuccess();
                        if (isChecked) {
                            isChecked = result.data;
                        }
                        guardView.onSwitchChanged(isChecked);
                    }
                }
            }, new Consumer() {
                @Override
                public final void accept(Object value) throws Throwable {
                    Throwable error = (Throwable) value;
                    GuardView guardView = FriendPresenter.this.userView;
                    if (guardView != null) {
                        guardView.onSwitchChanged(false);
                    }
                }
            }));
        }

    @Override
    public void onSettingSaved(String uid, String nickName, boolean isFollow) {
        // True follows through FriendManager.follow. False unfollows, with FriendRemover run on
        // each result before it is delivered.
        if (isFollow) {
            FriendManager friendManager = FriendManager.INSTANCE;
            // getClass() here only forces a NullPointerException if INSTANCE were null; it has no
            // other effect.
            friendManager.getClass();

            addDisposable(friendManager.follow(uid, nickName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FriendShipCallback(this), new OperationErrorCallback(this)));
        } else {
            FriendManager friendManager = FriendManager.INSTANCE;
            friendManager.getClass();
            Intrinsics.checkNotNullParameter(uid, "targetUid");
            Observable<Result<FriendResponse.FriendShip>> unfollow = ApiClient.getRankApi().unfollow(uid)
                    .doOnNext(new FriendRemover(uid));
            Intrinsics.checkNotNullExpressionValue(unfollow, "targetUid: String): Obse\u2026)\n            }\n        }");

            // Unfollow results go to FriendActionCallback and ActionErrorCallback, separate from
            // the FriendShipCallback and OperationErrorCallback used by the follow path.
            addDisposable(unfollow.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FriendActionCallback(this), new ActionErrorCallback(this)));
        }
    }

    // 动态数和汤数，任一请求失败时使用已取得的数值
    @Override
    public void onIncognitoChecked(String targetUid) {
        final int size = 2;
        // Each slot is written as soon as its own request answers, so the error path can report
        // whichever count arrived. Slots start at 0.
        final int[] values = new int[size];
        Observable<Result<Integer>> dynamicCount = ApiClient.getApiService().getDynamicCount(targetUid);
        Scheduler ioScheduler = Schedulers.io();
        dynamicCount = dynamicCount.subscribeOn(ioScheduler).doOnNext(new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Result<Integer> result = (Result) value;
                // A failed response counts as 0 instead of ending the stream.
                int count = result.isSuccess() ? result.data : 0;

                values[0] = count;
            }
        });

        Observable<Result<Integer>> soupCount = ApiClient.getApiService().getUserAllOfSoupCount(targetUid);
        soupCount = soupCount.subscribeOn(ioScheduler).doOnNext(new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Result<Integer> result = (Result) value;
                int count = result.isSuccess() ? result.data : 0;

                values[1] = count;
            }
        });

        // With delayError true, an error from one request is held until the other finishes, so
        // that request's doOnNext can still record its count. size is the zip buffer size.
        final boolean delayError = true;
        BiFunction combineFunc = new BiFunction() {
            @Override
            public final Object apply(Object first, Object second) throws Throwable {
                Result<Integer> result1 = (Result) first;
                Result<Integer> result2 = (Result) second;

                int count1 = result1.isSuccess() ? result1.data : 0;
                int count2 = result2.isSuccess() ? result2.data : 0;

                // Success path: counts 5 and 3 give Pair(5, 3), and a failed response inside
                // either contributes 0.
                return new Pair<Integer, Integer>(count1, count2);
            }
        };

        Observable<Pair<Integer, Integer>> zipObs =
                Observable.zip(dynamicCount, soupCount, combineFunc, delayError, size);

        addDisposable(zipObs.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Pair res = (Pair) value;
                if (!checkNull()) {
                    ((CoupleView) getView()).onPairLoaded(res);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Throwable error = (Throwable) value;
                // For example, if the dynamic count 5 arrives and the soup request errors, this
                // reports Pair(5, 0) from values.
                if (!checkNull()) {
                    ((CoupleView) getView()).onPairLoaded(new Pair(values[0], values[1]));
                }
            }
        }));
    }

    // 拉黑 / 解除拉黑
    @Override
    public void onVisibleChanged(String targetUid, boolean black) {
        if (black) {
            int flag = ValidationKt.defaultIndex;
            // 这两个账号无法被拉黑
            if (Intrinsics.areEqual(targetUid, "3000") || Intrinsics.areEqual(targetUid, "100520")) {
                GuardView guardView = userView;
                if (guardView != null) {
                    guardView.onBlackResult("无法拉黑该用户", false);
                    return;
                }
            }
            // BlacklistAddAction runs on each raw response before ResultDataUnwrapper maps it to
            // the Boolean read below.
            addDisposable(ApiClient.getApiService().black(targetUid).doOnNext(new BlacklistAddAction(targetUid))
                    .map(new ResultDataUnwrapper()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public final void accept(Object value) throws Throwable {
                            Boolean success = (Boolean) value;
                            GuardView guardView = FriendPresenter.this.userView;
                            if (guardView != null) {
                                // A null and a false value both report failure.
                                if (success != null && success) {
                                    guardView.onBlackResult("拉黑成功", true);
                                } else {
                                    guardView.onBlackResult("拉黑失败", false);
                                }
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public final void accept(Object value) throws Throwable {
                            Throwable error = (Throwable) value;
                            GuardView guardView = FriendPresenter.this.userView;
                            if (guardView != null) {
                                guardView.onBlackResult("拉黑失败", false);
                            }
                        }
                    }));
        } else {
            // zip emits only after both the unblack response and the BlacklistRemoveAction source
            // have emitted. ResultNonNullCombiner reduces the pair to the Boolean read below, and
            // an error from either source reaches the error consumer.
            addDisposable(Observable.zip(ApiClient.getApiService().unblack(targetUid),
                    Observable.create(new BlacklistRemoveAction(targetUid)), new ResultNonNullCombiner())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public final void accept(Object value) throws Throwable {
                            Boolean success = (Boolean) value;
                            GuardView guardView = FriendPresenter.this.userView;
                            if (guardView != null) {
                                if (success != null && success) {
                                    guardView.onUnblackResult("解除成功", true);
                                } else {
                                    guardView.onUnblackResult("解除失败", false);
                                }
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public final void accept(Object value) throws Throwable {
                            Throwable error = (Throwable) value;
                            GuardView guardView = FriendPresenter.this.userView;
                            if (guardView != null) {
                                guardView.onUnblackResult("解除失败", false);
                            }
                        }
                    }));
        }
    }

    // 备注
    @Override
    public void onProfileSaved(String uid, String oldAlias, String newAlias, Boolean isGuardChecked) {
        // Unboxing requires isGuardChecked to be non-null; a null throws NullPointerException
        // before any request is made.
        boolean follow = isGuardChecked;
        FriendManager friendManager = FriendManager.INSTANCE;

        friendManager.getClass();
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(oldAlias, "nickname");

        // The request body takes its uid and note from this object. RemarkSaver receives the same
        // object on each response before the view is told.
        FriendSimpleInfo friend = new FriendSimpleInfo(uid, oldAlias, newAlias, follow);
        Observable<Result<Object>> call = ApiClient.getRankApi().postFriendNote(new NoteBody(friend.getUid(), friend.getNote()));
        call = call.doOnNext(new RemarkSaver(friend));
        Intrinsics.checkNotNullExpressionValue(call, "info: FriendSimpleInfo):\u2026)\n            }\n        }");

        addDisposable(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Result<Object> result = (Result<Object>) value;
                GuardView guardView = FriendPresenter.this.userView;
                if (guardView != null) {
                    boolean success = result.isSuccess();
                    // newAlias is reported on both paths; only the message and the success flag
                    // change with the outcome.
                    String msg = result.isSuccess() ? "\u5907\u6ce8\u6210\u529f" : "\u5907\u6ce8\u5931\u8d25";
                    guardView.onGuardSaved(newAlias, msg, success);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object value) throws Throwable {
                Throwable error = (Throwable) value;
                GuardView guardView = FriendPresenter.this.userView;
                if (guardView != null) {
                    guardView.onGuardSaved(newAlias, "\u5907\u6ce8\u5931\u8d25", false);
                }
            }
        }));
    }

    @Override
    public void onAttach() {

    }

    /**
     * userView is nulled before the base detach, so callbacks still in flight see no GuardView and
     * skip delivery.
     */
    @Override
    public void onDetach() {
        userView = null;
        super.onDetach();
    }
}
