/*
 * Given an empty local blacklist, fetches up to 10000 entries from the server and maps them to ids
 * on the io scheduler. It then applies them to the IM client on the main thread; errors are only
 * printed.
 */
package app.handlers;

import app.callback.BlacklistCallback;
import app.net.ApiClient;
import io.reactivex.rxjava3.core.BackpressureStrategy;

import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class BlacklistSyncer implements BlacklistCallback {

    /** 本地黑名单为空时，从服务端拉取黑名单并同步到融云 */
    @Override
    public void onResult(Object bean) {
        // The bean must be a List; a null bean throws NullPointerException here.
        if (((List) bean).size() == 0) {
            ApiClient.getApiService()
                    .blacks(null, 10000)
                    .toFlowable(BackpressureStrategy.LATEST)
                    .map(new BlacklistIdMapper(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BlacklistFetchConsumer(this), new ErrorLogConsumer(this));
        }
    }

}
