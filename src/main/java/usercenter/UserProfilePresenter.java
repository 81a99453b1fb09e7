/*
 * Drives profile and settings screens. Each request method starts one API or upload call on the io
 * scheduler, observes the result on the Android main thread and hands the subscription to
 * addDisposable. The PrivacyView constructor gives its view to BasePresenter, and those results go
 * through getView() guarded by checkNull(). The NickView constructor keeps its view in editView,
 * which nickname results use after a null check. onDetach clears editView so later callbacks are
 * dropped.
 */
package usercenter;

import android.text.TextUtils;

import app.base.BasePresenter;
import app.base2.BaseModel;
import app.common.res.ResourceHelper;
import app.contract.NickView;
import app.contract.PrivacyView;
import app.contract.UserDetailView;
import app.net.ApiClient;
import app.net.QiniuUploader;
import app.praise.EmptyRepoOne;
import app.util2.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.ProfileBody;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.module.basic.bean.User;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class UserProfilePresenter extends BasePresenter implements UserDetailView {
    /**
     * Set only by the NickView constructor and cleared in onDetach, so every reader checks it for
     * null first.
     */
    public NickView editView;

    @Override
    public void onAttach() {
    }

    public UserProfilePresenter(PrivacyView privacyView) {
        super(privacyView);
    }

    /**
     * Passes null to BasePresenter and keeps the view only in editView, so results reach this view
     * only through the callbacks that read editView.
     */
    public UserProfilePresenter(NickView nickView) {
        super(null);
        this.editView = nickView;
    }

    @Override
    public void onDetailSaved(List<String> images, UserResponse.UserDetail detail, String text) {
        // The first flatMap fills this list and the second reads it, so it has to be created per
        // call outside both steps.
        final ArrayList arrayList = new ArrayList();
        // subscribeOn further down moves the whole upstream onto the io scheduler, including this
        // flatMap and the updateUserInfo call. Only the two subscriber callbacks run on the main
        // thread.
        addDisposable(Observable.just(1).flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Throwable {
                Integer num = (Integer) o;
                Observable observable;
                // An empty image list emits an empty string, which the next step turns into a null
                // first image.
                if (images.isEmpty()) {
                    observable = Observable.just("");
                } else {
                    // every image after the first is sent as an extra image
                    for (int i = 0; i < images.size(); i++) {
                        if (i != 0) {
                            String image = images.get(i);
                            arrayList.add(image);
                        }
                    }
                    // Example: images [a, b, c] emits a and leaves arrayList as [b, c].
                    observable = Observable.just(images.get(0));
                }
                return observable;
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Function() {
            @Override
            public final Object apply(Object o) throws Throwable {
                String firstImage = (String) o;
                // Argument order must match the ProfileBody constructor; text is the text passed to
                // onDetailSaved.
                return ApiClient.getApiService().updateUserInfo(new ProfileBody(!TextUtils.isEmpty(firstImage) ? firstImage : null, detail.nickname, detail.sex, detail.birthday, detail.oftenStart, detail.oftenEnd, text, arrayList, detail.city));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    // On success only nickname, birthday, sex and city are copied into the session
                    // user and saved with setUser. The other detail fields sent to the server are
                    // not copied into the session user.
                    if (result.isSuccess()) {
                        UserSession instance = UserSession.getInstance();
                        User user = instance.user;
                        user.nickname = detail.nickname;
                        user.birthday = detail.birthday;
                        user.sex = detail.sex;
                        user.city = detail.city;
                        instance.setUser(user);
                        ((PrivacyView) UserProfilePresenter.this.getView()).onToggleSet("资料更新成功", true);
                        return;
                    }
                    ((PrivacyView) UserProfilePresenter.this.getView()).onToggleSet(result.msg, false);
                }
            }
        }, new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Throwable throwable = (Throwable) o;
                // An error from either flatMap or from the request ends here and reports a fixed
                // failure message with false.
                if (!UserProfilePresenter.this.checkNull()) {
                    throwable.printStackTrace();
                    ((PrivacyView) UserProfilePresenter.this.getView()).onToggleSet("用户信息上传失败", false);
                }
            }
        }));
    }

    @Override
    public void onDetach() {
        // super.onDetach() runs first. editView is then cleared, so NickView callbacks that arrive
        // later find null and skip.
        super.onDetach();
        this.editView = null;
    }

    @Override
    public void onAvatarUploaded(String path, File file) {
        String absolutePath = file.getAbsolutePath();
        QiniuUploader qiniuUploader = QiniuUploader.INSTANCE;
        Intrinsics.checkNotNullParameter(absolutePath, "pathOrUrl");
        // useUrl is true, so on success both onBindInfo arguments are the uploaded URL. Any upload
        // error is reported through ImageViolationCallback's fixed message.
        addDisposable(QiniuUploader.uploadAvatar(absolutePath, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ImageUploadCallback(this, true, file), new ImageViolationCallback(this)));
    }

    @Override
    public void onLogout() {
        // Loads the current private-chat condition. Both outcomes report through
        // onConditionLoaded, and a failure passes false with null data and message.
        addDisposable(ApiClient.getApiService().queryUserPrivateChatCondition().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    ((PrivacyView) UserProfilePresenter.this.getView()).onConditionLoaded(result.isSuccess(), (UserResponse.ChatPriceInfo) result.data, result.msg);
                }
            }
        }, new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Throwable throwable = (Throwable) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    ((PrivacyView) UserProfilePresenter.this.getView()).onConditionLoaded(false, (UserResponse.ChatPriceInfo) null, (String) null);
                }
            }
        }));
    }

    @Override
    public void onSaveSuccess() {
        // Fetches the detail of the session's current user id, with null as the second argument.
        // An error reports false with null data and message to onDetailFetched.
        addDisposable(ApiClient.getApiService().userDetail(UserSession.getInstance().getUserId(), null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    ((PrivacyView) UserProfilePresenter.this.getView()).onDetailFetched(result.isSuccess(), (UserResponse.DetailResponse) result.data, result.msg);
                }
            }
        }, new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Throwable throwable = (Throwable) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    ((PrivacyView) UserProfilePresenter.this.getView()).onDetailFetched(false, (UserResponse.DetailResponse) null, (String) null);
                }
            }
        }));
    }

    @Override
    public void modifyPrivateChatCondition(UserResponse.ChatPriceInfo condition) {
        // Without a network no request is sent, and showNotNetwork() is the only feedback.
        if (!NetworkUtils.isNetworkAvailable(ResourceHelper.context)) {
            showNotNetwork();
            return;
        }
        // Results use the same onConditionLoaded callback as onLogout, so a modify result reaches
        // the view in the same form as a query result.
        addDisposable(ApiClient.getApiService().modifyPrivateChatCondition(condition).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    ((PrivacyView) UserProfilePresenter.this.getView()).onConditionLoaded(result.isSuccess(), (UserResponse.ChatPriceInfo) result.data, result.msg);
                }
            }
        }, new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Throwable throwable = (Throwable) o;
                if (!UserProfilePresenter.this.checkNull()) {
                    ((PrivacyView) UserProfilePresenter.this.getView()).onConditionLoaded(false, (UserResponse.ChatPriceInfo) null, (String) null);
                }
            }
        }));
    }

    @Override
    public BaseModel createModel() {
        return new EmptyRepoOne();
    }

    public void updateContent(String nickname) {
        // Sends the nickname as the single "content" entry of a map. If nickname is null,
        // nickname.toString() throws a NullPointerException before any request. Results go to
        // editView.onLootLoaded, and an error passes a null result with a fixed retry message.
        addDisposable(ApiClient.getRankApi().updateNickname(MapsKt.mapOf(new Pair<>("content", nickname.toString()))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Result result = (Result) o;
                NickView editView = UserProfilePresenter.this.editView;
                if (editView != null) {
                    editView.onLootLoaded(result, result.msg);
                }
            }
        }, new Consumer() {
            @Override // Consumer
            public final void accept(Object o) throws Throwable {
                Throwable throwable = (Throwable) o;
                NickView editView = UserProfilePresenter.this.editView;
                if (editView != null) {
                    editView.onLootLoaded(null, "更新失败，请稍候重试！");
                }
            }
        }));
    }
}
