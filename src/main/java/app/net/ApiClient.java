/*
 * Holds one shared set of Retrofit service proxies for the app's HTTP APIs, each built on first
 * request and reused afterwards. Every getter except getGameApi goes through ensureRetrofit, which
 * builds a Retrofit on the login base URL. getGameApi builds a second Retrofit on the pay base
 * URL. Both use Gson conversion, RxJava 3 call adapters and an OkHttp client from
 * createHttpClient. Each getter fetches the singleton, makes sure its Retrofit exists, then
 * creates its proxy and caches it in a field.
 */
package app.net;

import app.api.ClanApi;
import app.api.EnjoyApi;
import app.api.GiftApi;
import app.api.IslandApi;
import app.api.LiveApi;
import app.api.PaymentApi;
import app.api.RankApi;
import app.api.RelationApi;
import app.api.StoreApi;
import app.api.LanlavoApi;
import app.api.UserApi;
import app.server.ServerUrls;

import com.zenmelin.oao.http.service.ApiService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    /**
     * Volatile so that the double-checked locking in getInstance hands every thread a fully built
     * object.
     */
    public static volatile ApiClient instance;
    /**
     * retrofit uses the login URL and serves every getter except getGameApi; retrofit2 uses the
     * pay URL and serves only getGameApi. Both stay null until first needed.
     */
    public Retrofit retrofit, retrofit2;
    /**
     * This and the fields below are cached proxies, null until their getter first runs; each
     * getter pairs a field with the interface type it assigns there.
     */
    public GiftApi walletApi;
    public IslandApi giftApi;
    public LiveApi roomApi;
    public RelationApi shopApi;
    public PaymentApi gameApi;
    public StoreApi noticeApi;
    public RankApi friendApi;
    public ApiService apiService;
    public ClanApi chatApi;
    public LanlavoApi taskApi;
    public UserApi rankApi;
    public EnjoyApi userInfoApi;

    public static EnjoyApi getUserApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.userInfoApi == null) {
            client.userInfoApi = client.retrofit.create(EnjoyApi.class);
        }
        return client.userInfoApi;
    }

    public static ClanApi getChatApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.chatApi == null) {
            client.chatApi = client.retrofit.create(ClanApi.class);
        }
        return client.chatApi;
    }

    /**
     * The unsynchronised first check keeps later calls lock-free; the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new OkHttpClient on each call, so the two Retrofit instances do not share one
     * client. SignInterceptor is added first and therefore runs before HttpErrorInterceptor on
     * every request. Connect, read and write timeouts are each 40 seconds, and failed connections
     * are retried.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(new HttpErrorInterceptor("LrsHttpClient", false));
        builder.connectTimeout(40, TimeUnit.SECONDS);
        builder.readTimeout(40, TimeUnit.SECONDS);
        builder.writeTimeout(40, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    public static GiftApi getWalletApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.walletApi == null) {
            client.walletApi = client.retrofit.create(GiftApi.class);
        }
        return client.walletApi;
    }

    public static IslandApi getGiftApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.giftApi == null) {
            client.giftApi = client.retrofit.create(IslandApi.class);
        }
        return client.giftApi;
    }

    public static LiveApi getRoomApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.roomApi == null) {
            client.roomApi = client.retrofit.create(LiveApi.class);
        }
        return client.roomApi;
    }

    public static RelationApi getShopApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.shopApi == null) {
            client.shopApi = client.retrofit.create(RelationApi.class);
        }
        return client.shopApi;
    }

    public static PaymentApi getGameApi() {
        ApiClient client = getInstance();
        // Built here rather than through ensureRetrofit because payment calls go to the pay base
        // URL; this getter never creates or uses the login Retrofit.
        if (client.retrofit2 == null) {
            client.retrofit2 = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(createHttpClient())
                    .baseUrl(ServerUrls.INSTANCE.getPayUrl())
                    .build();
        }

        // The proxy is created once from retrofit2 and reused on every later call.
        if (client.gameApi == null) {
            client.gameApi = client.retrofit2.create(PaymentApi.class);
        }
        return client.gameApi;
    }

    public static RankApi getFriendApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();
        if (client.friendApi == null) {
            client.friendApi = client.retrofit.create(RankApi.class);
        }
        return client.friendApi;
    }

    public static ApiService getApiService() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.apiService == null) {
            client.apiService = client.retrofit.create(ApiService.class);
        }
        return client.apiService;
    }

    public static StoreApi getNoticeApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();

        if (client.noticeApi == null) {
            client.noticeApi = client.retrofit.create(StoreApi.class);
        }
        return client.noticeApi;
    }

    public static LanlavoApi getTaskApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();
        if (client.taskApi == null) {
            client.taskApi = client.retrofit.create(LanlavoApi.class);
        }

        return client.taskApi;
    }

    public static UserApi getRankApi() {
        ApiClient client = getInstance();
        client.ensureRetrofit();
        if (client.rankApi == null) {
            client.rankApi = client.retrofit.create(UserApi.class);
        }

        return client.rankApi;
    }

    /**
     * The login base URL is read from ServerUrls only when this Retrofit is first built, so later
     * changes to that URL do not reach an existing instance.
     */
    public final void ensureRetrofit() {
        if (retrofit != null) {
            return;
        }
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(createHttpClient())
                .baseUrl(ServerUrls.INSTANCE.getLoginUrl())
                .build();
    }

}
