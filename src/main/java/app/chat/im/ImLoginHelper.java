package app.chat.im;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.zenmelin.app.chat.model.EaseUser;

import io.rong.imlib.RongIMClient;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public final class ImLoginHelper {
    public EaseUser currentUser;
    public EaseUser pendingUser;

    public static boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED
                || RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING;
    }

    public static void logout2() {
        ImManager.InstanceHolder.instance.saveImToken(null);
        RongIMClient.getInstance().logout();
    }

    @SuppressLint("CheckResult")
    public void login(final String account) {
        ImManager.log("开始登录IM");
        Observable<String> observable = null;
        ImManager imManager = ImManager.InstanceHolder.instance;
        String imToken = imManager.prefs == null ? null : imManager.prefs.getString("im_token", null);
        if (!TextUtils.isEmpty(imToken)) {
            ImManager.log("从缓存的Token进行登录");
            observable = Observable.just(imManager.prefs == null ? null : imManager.prefs.getString("im_token", null));
        } else {
            boolean isConnected = isConnected();
            if (isConnected) return;
            if (imManager.tokenService != null) {
                ImManager.log("从服务器获取的Token进行登录");
                observable = imManager.tokenService.getTokenObservable();
            } else {
                ImManager.log("登录失败，后台token获取失败");
            }
        }
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String token) throws Throwable {
                            boolean isConnected = isConnected();
                            if (isConnected) {
                                ImManager imManager = ImManager.InstanceHolder.instance;
                                String storedToken = imManager.prefs == null ? null : imManager.prefs.getString("im_token", null);
                                if (TextUtils.equals(storedToken, token)) {
                                    ImManager.log("当前融云用户已经在此设备登录，忽略本次登录...%s", token);
                                    return;
                                }
                            }
                            ImManager.log("融云开始登录 账号:%s", token);
                            RongIMClient.connect(token, new ConnectCallbackImpl(ImLoginHelper.this, account, token, true));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            ImManager.log("登录失败 %s", throwable.getMessage());
                        }
                    });
        } else {
            ImManager.log("登录失败，没有找到获取token的实例");
        }
    }

    /** After a nickname change, the IM's cached current user carries the new nickname. */
    public void freeModyNickContent(String nickname) {
        if (currentUser != null) {
            currentUser.nickname = nickname;
        }
    }
}
