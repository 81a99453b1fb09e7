/*
 * Presenter for the home screen: each ActionView callback starts one request or config lookup,
 * runs it on the io scheduler and, for most, handles the result on the Android main thread before
 * it reaches the HomeView. Every Rx subscription is registered through addDisposable, while
 * onRetry passes a plain callback to UserBagManager. The callbacks written in this file call the
 * view only when checkNull() returns false. onRefresh and onInit share the
 * "need_show_integral_guide" preference and the GameGuideHolder companion: once onRefresh writes
 * false, a later onInit skips the server check and reports false at once.
 */
package app.home.presenter;

import android.text.TextUtils;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.BannerResponse;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.manager.ConfigManager;
import com.zenmelin.oao.manager.ProfileStorageUtil;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.lucky.manager.LuckyLottery;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.bag.UserBagManager;
import app.chat.callback2.ActionView;
import app.chat.callback2.HomeView;
import app.chat.callback2.UserInfoRequestView;
import app.guide.GameGuideConfig;
import app.guide.GameGuideHolder;
import app.guide.IntegralGuideConsumer;
import app.guide.IntegralGuideErrorCallback;
import app.guide.IntegralGuideErrorConsumer;
import app.guide.IntegralGuideLogConsumer;
import app.net.ApiClient;
import app.net.QiniuUploader;
import app.server.ConfigRepository;
import app.server.CsvSplitMapper;
import app.server.DefaultListOnError;
import app.server.ListSaver;
import app.server.LuckySwitchMapper;
import app.server.LuckySwitchSaver;
import app.server.SortedScriptMapper;
import app.util2.LogUtils;

import kotlin.jvm.functions.Function0;

import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.functions.Function1;

public final class HomePresenter extends BasePresenter implements ActionView {
    public HomePresenter(HomeView homeView) {
        super(homeView);
    }

    /**
     * Loads the new-activity info and hands the whole Result, successful or not, to the view;
     * network errors are dropped by the empty error consumer.
     */
    @Override
    public void onCancel() {
        addDisposable(ApiClient.getUserApi().getNewActivityInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                Result result = (Result) obj;
                if (!HomePresenter.this.checkNull()) {
                    ((HomeView) HomePresenter.this.getView()).onActivityInfo(result);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Creates the shared guide config if neither onInit nor an earlier onRefresh has done so,
        // so later readers of GameGuideHolder find one.
        if (GameGuideHolder.INSTANCE.getCompanion() == null) {
            GameGuideHolder.INSTANCE.setCompanion(new GameGuideConfig());
        }
        // The flag is cleared before the request, so a later onInit reports false without asking
        // the server even if the update below fails.
        ProfileStorageUtil.prefs.putBoolean("need_show_integral_guide", false);
        // The update's result and any error go only to IntegralGuideLogConsumer and
        // IntegralGuideErrorConsumer; nothing here reaches the view.
        Disposable disposable = ApiClient.getUserApi().updateGuideMatch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(IntegralGuideLogConsumer.INSTANCE, IntegralGuideErrorConsumer.INSTANCE);
        addDisposable(disposable);
    }

    @Override
    public void onShowDialog() {
        String scriptIdsOrEmpty;
        String scriptIds = ConfigRepository.INSTANCE.getRelatedConfig().getScriptSortedList();
        // A missing sorted-script config becomes an empty string because Observable.just rejects
        // null, so the chain still emits one item.
        if (scriptIds == null) {
            scriptIdsOrEmpty = "";
        } else {
            scriptIdsOrEmpty = scriptIds;
        }
        // The id string is expanded by SortedScriptMapper, split by CsvSplitMapper and limited to
        // 3 seconds; a timeout or any earlier error is replaced by DefaultListOnError's list,
        // which ListSaver then receives like a normal result.
        Observable tagsObservable = Observable.just(scriptIdsOrEmpty).subscribeOn(Schedulers.io()).flatMap(SortedScriptMapper.INSTANCE).map(CsvSplitMapper.INSTANCE).timeout(3L, TimeUnit.SECONDS).onErrorReturn(DefaultListOnError.INSTANCE).doOnNext(ListSaver.INSTANCE);
        addDisposable(tagsObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                List<String> list = (List) obj;
                if (!HomePresenter.this.checkNull()) {
                    ((HomeView) HomePresenter.this.getView()).onTagsLoaded(list);
                }
            }
        }, new Consumer() {
            // Reached only by errors raised after onErrorReturn, such as one thrown by ListSaver;
            // the view then gets a null list, so onTagsLoaded must accept null.
            @Override
            public final void accept(Object obj) throws Throwable {
                Throwable error = (Throwable) obj;
                if (!HomePresenter.this.checkNull()) {
                    ((HomeView) HomePresenter.this.getView()).onTagsLoaded((List) null);
                }
            }
        }));
    }

    @Override
    public void onDismiss() {
        // Requests the "android" room data and, on a successful Result, casts its data to
        // BannerResponse.Ad for the view; failed Results and errors show nothing.
        addDisposable(ApiClient.getApiService().roomCD("android").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                Result result = (Result) obj;
                if (result.isSuccess() && !HomePresenter.this.checkNull()) {
                    ((HomeView) HomePresenter.this.getView()).onBannerLoaded((BannerResponse.Ad) result.data);
                }
            }
        }, new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
            }
        }));
    }

    /**
     * Fetches the user's details through the model built in createModel; values go to a
     * FriendResultConsumer built with 0 and errors to one built with 1.
     */
    @Override
    public void onTextChanged(String userId) {
        addDisposable(((UserInfoRequestView) getModel()).getUserInfo(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FriendResultConsumer(this, 0), new FriendResultConsumer(this, 1)));
    }

    @Override
    public void onReset() {
        // The icon config is observed on the main thread and handled by a PresenterResultConsumer
        // built with 2.
        addDisposable(ConfigManager.INSTANCE.fetchConfig("RES_GACHA_ICON").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PresenterResultConsumer(this, 2), new com.google.android.material.internal.ClueLoadCallback(0)));
        // This chain has no observeOn, so the consumer below writes the static
        // LuckyLottery.gachaPackage on an io thread.
        addDisposable(ConfigManager.INSTANCE.fetchConfig("RES_GACHA_PACKAGE").subscribeOn(Schedulers.io()).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) throws Throwable {
                LuckyLottery.gachaPackage = (String) obj;
            }
        }, new com.google.android.material.internal.ClueLoadCallback(1)));
    }

    @Override
    public BaseModel createModel() {
        // onTextChanged reads the model as a UserInfoRequestView.
        return new UserInfoRequestView() {
            @Override
            public Observable<Result<UserResponse.DetailResponse>> getUserInfo(String uid) {
                return ApiClient.getApiService().userDetail(uid);
            }
        };
    }

    @Override
    public void onAttach() {
        // getUser() is read before the initialized check, so the session must already hold a user
        // when this runs.
        String avatar = UserSession.getInstance().getUser().avatar;
        if (!UserSession.getInstance().initialized || TextUtils.isEmpty(avatar)) {
            LogUtils.debugWithTag("七牛头像不需要上传或者已经上传过了！", "HomePresenter");
            return;
        }
        String token = UserSession.getInstance().getToken();
        String userId = UserSession.getInstance().getUserId();
        QiniuUploader qiniuUploader = QiniuUploader.INSTANCE;
        // The upload gets the avatar value, the session's user id and token; any error in the
        // chain reaches AvatarUploadErrorHandler, which only logs it.
        addDisposable(qiniuUploader.uploadFile(avatar, "avatar", userId, token, false, 0).flatMap(new com.google.android.material.internal.ClueLoadCallback(1)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.google.android.material.internal.ClueLoadCallback(2), new AvatarUploadErrorHandler(this)));
    }

    @Override
    public void onInit() {
        GameGuideConfig config = GameGuideHolder.INSTANCE.getCompanion();
        if (config == null) {
            config = new GameGuideConfig();
            GameGuideHolder.INSTANCE.setCompanion(config);
        }
        // Used by both the no-request path and the request callbacks, so the view learns the guide
        // state through one route.
        Function1 onGuideChecked = new Function1() {
            @Override
            public final Object invoke(Object obj) {
                Boolean show = (Boolean) obj;
                if (!HomePresenter.this.checkNull()) {
                    ((HomeView) HomePresenter.this.getView()).onFlagChanged(show);
                }
                return null;
            }
        };
        Disposable disposable = null;
        // The guide is only checked against the server while the local flag is still set
        if (!ProfileStorageUtil.prefs.getBoolean("need_show_integral_guide", true)) {
            // Answered synchronously, so no request is made and no disposable is created.
            onGuideChecked.invoke(Boolean.FALSE);
        } else {
            // IntegralGuideConsumer receives the shared config and the callback, while
            // IntegralGuideErrorCallback receives only the callback.
            disposable = ApiClient.getUserApi().getGuideMatchState().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new IntegralGuideConsumer(config, onGuideChecked), new IntegralGuideErrorCallback(onGuideChecked));
        }
        // Null only on the synchronous path above.
        if (disposable != null) {
            addDisposable(disposable);
        }
    }

    @Override
    public void onEmpty() {
        // The enjoy switch result goes to a PresenterResultConsumer built with 3 and its error to
        // one built with 4.
        addDisposable(ConfigRepository.INSTANCE.enjoySwitchObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PresenterResultConsumer(this, 3), new PresenterResultConsumer(this, 4)));
    }

    @Override
    public void onRetry() {
        // Not an Rx chain, so nothing is added to the disposables; the view is told the refresh is
        // done when the manager invokes this callback.
        UserBagManager.INSTANCE.syncBagPack(new Function0() {
            @Override
            public final Object invoke() {
                if (!HomePresenter.this.checkNull()) {
                    ((HomeView) HomePresenter.this.getView()).onRefreshDone();
                }
                return null;
            }
        });
    }

    @Override
    public void onClear() {
        ConfigRepository repository = ConfigRepository.INSTANCE;
        // The switch response is mapped by LuckySwitchMapper, and LuckySwitchSaver runs through
        // doAfterNext, after each item has been passed downstream.
        Observable switchObservable = ApiClient.getApiService().luckyConfigSwitch().map(LuckySwitchMapper.INSTANCE).doAfterNext(LuckySwitchSaver.INSTANCE);
        // Values go to a PresenterResultConsumer built with 0 and errors to one built with 1.
        addDisposable(switchObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PresenterResultConsumer(this, 0), new PresenterResultConsumer(this, 1)));
    }
}
