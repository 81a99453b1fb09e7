/*
 * Callback surface for a home screen. It receives loaded data (activity info, a banner ad, the
 * lucky switch, tags and user detail results with a flag), along with error text, a flag change,
 * and loading and refresh-done state.
 */
package app.chat.callback2;

import app.base2.BaseView;

import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.result.BannerResponse;
import com.zenmelin.oao.http.result.EnjoyActivityInfo;
import com.zenmelin.oao.http.result.UserResponse;
import com.zenmelin.oao.manager.config.LuckySwitch;

import java.util.List;

public interface HomeView extends BaseView {
    void onActivityInfo(Result<EnjoyActivityInfo> result);

    void onBannerLoaded(BannerResponse.Ad ad);

    void onFlagChanged(boolean flag);

    void onLuckySwitchLoaded(LuckySwitch luckySwitch);

    void onRefreshDone();

    void onTagsLoaded(List<String> list);

    void onError(String text);

    void onUserInfoResult(Result<UserResponse.DetailResponse> result, boolean flag);

    void setLoading(boolean loading);
}
