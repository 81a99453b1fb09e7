package app.handlers;

import app.callback.BlacklistCallback;
import app.net.ApiClient;
import ii.a_2;

import java.util.List;

public class BlacklistSyncer implements BlacklistCallback {

    /** 本地黑名单为空时，从服务端拉取黑名单并同步到融云 */
    @Override
    public void onResult(Object bean) {
        // bean must be a List; a null bean throws here, and any non-empty list skips the server
        // fetch.
        if (((List) bean).size() == 0) {
            ApiClient.getApiService()
                    .blacks(null, 10000)
                    .toFlowable(a_2.LATEST)
                    .i(new BlacklistIdMapper(this))
                    .p(hj.a_2.c)
                    .j(hi.a_2.a())
                    .l(new BlacklistFetchConsumer(this), new ErrorLogConsumer(this));
        }
    }

}
