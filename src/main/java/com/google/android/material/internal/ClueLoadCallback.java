/*
 * Packs many unrelated one-method callbacks into a single class, with the `kind` field choosing
 * which branch each interface method runs. It covers grid span sizing for a list adapter, RxJava
 * zip combiners and mappers, and Observable and Flowable sources that read local databases,
 * preferences and in-memory caches. It also includes a layered emulator check, cache trimming, and
 * logging hooks for push-alias and tag-loading results. Apart from `kind`, the class holds no
 * state of its own; every branch works through singletons such as `DBCenter`, `UserSession`,
 * `GiftCache` and `PushManager`. A given `kind` value means different things in different methods,
 * so an instance is only meaningful for the interfaces its creator hands it to.
 */
package com.google.android.material.internal;

import app.store.purchase.PropInfoLoader;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;

import androidx.recyclerview.widget.GridLayoutManager;

import callback.ResultCallback;
import app.chat.image.ChatMessageHelper;
import app.util2.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.data.FriendSimpleInfo;
import detect.DetectResult;
import detect.EmulatorDetector;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import app.format.FriendManager;
import io.reactivex.rxjava3.functions.Action;
import functions.Callback3;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import functions.Task;
import app.gift.GiftCache;
import app.home.HomeStateHolder;
import app.chat.room.UnreadCountCallback;
import app.island.QuestionInitData;
import app.net.ApiClient;
import io.reactivex.rxjava3.core.ObservableEmitter;
import push.PushManager;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.BiFunction;
import app.common.res.ResourceHelper;
import app.reward.PropStack;
import app.reward.RewardData;
import app.server.ServerConfigManager;
import app.live.room.SongManager;
import app.game.story.SoupInitData;
import app.reactive.ActionSource;
import kotlin.text.StringsKt;
import kotlin.Pair;
import app.util2.CacheManager;
import app.util2.LogUtils;
import app.util2.NetworkUtils;
import app.lantaren.create.CreateRoomInit;
import app.lantaren.create.LantaRenStore;
import app.enjoy.TalroToCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenmelin.oao.AppController;
import com.zenmelin.oao.http.Result;
import com.zenmelin.oao.http.body.ProfileBody;
import com.zenmelin.oao.http.result.EnjoyReward;
import com.zenmelin.oao.http.result.EnjoyRewardState;
import com.zenmelin.oao.http.result.FollowResp;
import com.zenmelin.oao.http.result.PropEx;
import com.zenmelin.oao.http.result.ScriptConfiguration;
import com.zenmelin.oao.manager.SoupStore;
import com.zenmelin.oao.manager.TagManager;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.manager.config.ServerConfig;
import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.manager.CustomEmojiManager;
import com.zenmelin.oao.manager.db.pojo.FriendModel;
import com.zenmelin.oao.module.family.data.GroupBrief;
import com.zenmelin.oao.module.game.story.island.helper.IslandTagManager;
import com.zenmelin.oao.module.gifts.data.PostGiftPresenter;
import com.zenmelin.oao.module.member.MemberActivity;
import com.zenmelin.oao.module.talroto.RewardListTypeToken;
import com.zenmelin.wolf.common.util.HSON;
import com.ss.bytertc.engine.DialogUtils;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.message.api.UPushAliasCallback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The class is final and has a single immutable field, so it is effectively stateless per
 * instance; each interface method reads `kind` independently. The same number can pick unrelated
 * branches, for example 6 joins group briefs in the zip combiner but ends tag loading in `run`.
 */
public final class ClueLoadCallback implements BiFunction, OnGetOaidListener, Action, Cancellable, ResultCallback, ActionSource, Task, UPushAliasCallback, ObservableOnSubscribe, FlowableOnSubscribe, BaseQuickAdapter.SpanSizeLookup, Function, Callback3, Consumer {
    /**
     * Branch selector fixed at construction; each method's switch decides which values it
     * recognises, and unrecognised values fall through to that method's default branch.
     */
    public final int kind;

    /**
     * The caller must pass the `kind` value that matches the interface method the instance will be
     * used through; nothing validates it.
     */
    public ClueLoadCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a full-row span for the header at position 0 and for the item at position kind + 1,
     * and one column for everything else. For example, with kind 3 on a 4-column grid, positions 0
     * and 4 take all 4 columns, while positions 1 to 3 and 5 onward take 1 each.
     */
    @Override
    public final int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        MemberActivity.Navigator navigator = MemberActivity.Navigator;
        return (position == 0 || position == this.kind + 1) ? gridLayoutManager.getSpanCount() : 1;
    }

    /**
     * Consumer branches: kind 0 prints a Throwable's stack trace, kind 1 accepts a Throwable and
     * discards it, and any other kind treats the value as a `Result` and logs its outcome.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((Throwable) obj).printStackTrace();
                return;
            // Swallows the error with no output, so a failure routed here leaves no trace in the
            // log.
            case 1:
                Throwable th = (Throwable) obj;
                return;
            // Logs under the tag "HomePresenter"; on failure the server's `msg` is appended to the
            // message, while success logs a fixed text.
            default:
                Result result = (Result) obj;
                LogUtils.debugWithTag(result.isSuccess() ? "第三方头像上传七牛成功" : "第三方头像上传七牛失败:" + result.msg, "HomePresenter");
                return;
        }
    }

    /**
     * BiFunction branches used as zip combiners: each casts both inputs to the types the paired
     * streams emit, so passing the wrong stream pair fails with a ClassCastException at runtime.
     */
    @Override
    public final Object apply(Object obj, Object obj2) throws Throwable {
        switch (this.kind) {
            case 0:
                GroupBrief groupBrief = (GroupBrief) obj;
                GroupBrief groupBrief2 = (GroupBrief) obj2;
                return new Pair<>(groupBrief, groupBrief2);
            // Succeeds only when the first result is successful and carries a non-empty
            // collection; any other case raises a Throwable with a user-facing message, which
            // makes the zipped stream error instead of emitting.
            case 1:
                Result result = (Result) obj;
                LantaRenStore.LantaRenInfo lantaRenInfo = (LantaRenStore.LantaRenInfo) obj2;
                if (result.isSuccess()) {
                    Collection data = (Collection) result.data;
                    if (data != null && !data.isEmpty()) {
                        List list = (List) result.data;
                        return new CreateRoomInit(list, lantaRenInfo);
                    }
                }
                throw new Throwable("标签获取失败，请稍后重试！");
            case 2:
                PropInfoLoader.PropInfoWrapper propInfoWrapper = (PropInfoLoader.PropInfoWrapper) obj;
                PropInfoLoader.PropInfoWrapper propInfoWrapper2 = (PropInfoLoader.PropInfoWrapper) obj2;
                return new Pair<>(propInfoWrapper, propInfoWrapper2);
            // Builds question init data from a list and store data; the third constructor argument
            // is always null here.
            case 3:
                List list2 = (List) obj;
                SoupStore.StoreData storeData = (SoupStore.StoreData) obj2;
                return new QuestionInitData(list2, storeData, null);
            case 4:
                List list3 = (List) obj;
                SoupStore.StoreData storeData2 = (SoupStore.StoreData) obj2;
                return new SoupInitData(list3, storeData2, null);
            // Gift cache readiness is true only when both results succeeded; for example,
            // (success, failure) yields false.
            case 5:
                Result result2 = (Result) obj;
                Result result3 = (Result) obj2;
                GiftCache giftCache = GiftCache.INSTANCE;
                return Boolean.valueOf(result2.isSuccess() && result3.isSuccess());
            case 6:
                return PostGiftPresenter.combineRoomResults((Result) obj, (Result) obj2);
            // Combining room results is delegated to `PostGiftPresenter.combineRoomResults`; this
            // branch only casts the two inputs.
            case 7:
                Result result4 = (Result) obj;
                Result result5 = (Result) obj2;
                // The card flag is read only when the first result succeeded, because `&&`
                // short-circuits before `data` is cast. A failed first result therefore yields
                // false without touching its data, and the second result is passed through
                // unchanged.
                return new Pair<>(Boolean.valueOf(result4.isSuccess() && ((ScriptConfiguration) result4.data).getCard()), result5);
            case 8:
                return new Pair<>((Result) obj, (Result) obj2);
            // Kind 9 merges a follow list from the server with the cached friend map. By default
            // it returns a copy of the cached map, so a failed request leaves the caller with the
            // previous friends and no database changes.
            case 9:
                Result result6 = (Result) obj;
                Map map = (Map) obj2;
                FriendManager friendManager = FriendManager.INSTANCE;
                LinkedHashMap latestFriends = new LinkedHashMap<>(map);
                // On success, the copy is discarded and replaced by a map built only from the
                // server list, so friends missing from the response are dropped.
                if (result6.isSuccess()) {
                    Iterable iterable = (Iterable) result6.data;
                    // `collectionSizeOrDefault` gives the list size, or 10 if the iterable is not
                    // a Collection. `mapCapacity` then scales that up for the hash load factor,
                    // and the floor here keeps it at least 16. For example, 30 follows give 30 /
                    // 0.75 + 1 = 41, while 5 follows give 7, raised to 16.
                    int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    int capacity = 16;
                    if (mapCapacity >= 16) {
                        capacity = mapCapacity;
                    }
                    // Insertion order follows the server list. A repeated uid overwrites the
                    // earlier value but keeps its first position, because `LinkedHashMap.put` on
                    // an existing key does not reorder.
                    latestFriends = new LinkedHashMap<>(capacity);
                    for (FollowResp followResp : (Iterable<FollowResp>) iterable) {
                        String uid = followResp.getUid();
                        Pair pair = new Pair<>(uid, new FriendSimpleInfo(followResp.getUid(), followResp.getNickname(), followResp.getNote(), followResp.getEach()));
                        latestFriends.put(pair.getFirst(), pair.getSecond());
                    }
                    FriendManager.INSTANCE.getFriendRepository().getClass();
                    DBCenter.Companion.getClass();
                    // The stored friend table is cleared before the fresh rows are inserted, so
                    // the database mirrors the server list rather than accumulating old entries.
                    DBCenter.Companion.getInstance().getMessageDao().clear();
                    // Converts each `FriendSimpleInfo` into a `FriendModel` row with the same uid,
                    // nickname, note and mutual flag, pre-sized to the map's entry count.
                    ArrayList arrayList = new ArrayList<>(latestFriends.size());
                    for (Map.Entry entry : (Set<Map.Entry>) latestFriends.entrySet()) {
                        FriendSimpleInfo value = (FriendSimpleInfo) entry.getValue();
                        arrayList.add(new FriendModel(value.getUid(), value.getNickname(), value.getNote(), value.getEach()));
                    }
                    DBCenter.Companion.getClass();
                    DBCenter.Companion.getInstance().getMessageDao().insertFriends(arrayList);
                }
                // Callers receive the rebuilt map on success, or the copy of the input map
                // otherwise.
                return latestFriends;
            // Default kind combines a reward definition with the user's reward state into
            // `RewardData` for the definition's level.
            default:
                EnjoyReward enjoyReward = (EnjoyReward) obj;
                EnjoyRewardState enjoyRewardState = (EnjoyRewardState) obj2;
                int level = enjoyReward.getLevel();
                // The left side always yields a single stack built from the reward's left item and
                // the state's left value.
                PropStack propStack = new PropStack(enjoyReward.getLeft(), enjoyRewardState.getLeft());
                Iterable right = enjoyReward.getRight();
                ArrayList rightStacks;
                // Each right-side item is paired with the same `getRight()` value from the state,
                // so all right stacks share one state value. A null right list stays null in the
                // result instead of becoming an empty list.
                if (right != null) {
                    rightStacks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(right, 10));
                    for (PropEx propEx : (Iterable<PropEx>) right) {
                        rightStacks.add(new PropStack(propEx, enjoyRewardState.getRight()));
                    }
                } else {
                    rightStacks = null;
                }
                return new RewardData(level, propStack, rightStacks, null);
        }
    }

    /**
     * Function branches: kind 0 gates a `Result` on network availability, and any other kind maps
     * a string into a profile update call.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                // Without a network, this returns an error Observable with a retry message, so a
                // flatMap using it fails the chain. Otherwise the same result is re-emitted
                // unchanged.
                return !NetworkUtils.isNetworkAvailable(ResourceHelper.context) ? Observable.error(new Throwable("网络连接不存在，请稍候重试！")) : Observable.just(result);
            default:
                // Wraps the incoming string in a `ProfileBody` and returns the API service's
                // update call for the caller to subscribe to.
                return ApiClient.getApiService().update(new ProfileBody((String) obj));
        }
    }

    /**
     * Flowable sources that read custom emojis from the local database synchronously on the
     * subscribing thread and emit them as a single list.
     */
    @Override
    public final void subscribe(FlowableEmitter emitter) {
        switch (this.kind) {
            // Kind 7 emits only the emojis stored under type 1.
            case 7:
                CustomEmojiManager.Companion customEmojiManager = CustomEmojiManager.Companion;
                DBCenter.Companion.getClass();
                emitter.onNext(DBCenter.Companion.getInstance().getCustomEmojiDao().getEmojisByType(1));
                return;
            default:
                CustomEmojiManager.Companion customEmojiManager2 = CustomEmojiManager.Companion;
                ArrayList arrayList = new ArrayList<>();
                DBCenter.Companion.getClass();
                // The default kind emits type 1 emojis first, followed by type 0, in one combined
                // list; changing the order of the two `addAll` calls changes the display order
                // downstream.
                ArrayList queryListByEmojiType = DBCenter.Companion.getInstance().getCustomEmojiDao().getEmojisByType(1);
                arrayList.addAll(queryListByEmojiType);
                ArrayList queryListByEmojiType2 = DBCenter.Companion.getInstance().getCustomEmojiDao().getEmojisByType(0);
                arrayList.addAll(queryListByEmojiType2);
                emitter.onNext(arrayList);
                return;
        }
    }

    /**
     * Used as an Action, completion runs the same cleanup as cancellation.
     */
    @Override
    public final void onComplete() {
        cancel();
    }

    /**
     * Kind 20 clears the song record table. Any other kind trims the per-user cache and then
     * re-creates its directories.
     */
    @Override
    public final void cancel() {
        switch (this.kind) {
            case 20:
                SongManager songManager = SongManager.INSTANCE;
                DBCenter.Companion.getClass();
                DBCenter.Companion.getInstance().getRecordDao().clear();
                return;
            default:
                // The per-user cache directory is the app's external cache directory followed by
                // the separator and the current user id.
                CacheManager cacheManager = CacheManager.getInstance();
                Context context = AppController.getContext();
                String userId = UserSession.getInstance().getUserId();
                // `totalSize` on the shared `CacheManager` instance is zeroed just before
                // `calculateSize` runs over the user's directory.
                cacheManager.totalSize = 0L;
                // The byte total is integer-divided twice by 1024, so whole megabytes are compared
                // with 50. For example, 62,914,560 bytes gives 60 and clears the cache, while
                // 52,428,799 bytes gives 49 and keeps it.
                if (cacheManager.calculateSize(new File(DialogUtils.joinPath(new StringBuilder().append(context.getExternalCacheDir()), File.separator, userId))) / 1024L / 1024L >= 50L) {
                    CacheManager.getInstance().clearCache(AppController.getContext(), UserSession.getInstance().getUserId());
                }
                // Runs whether or not the cache was cleared, so the directory layout exists again
                // after a clear.
                CacheManager.getInstance().initDirectories(AppController.getContext(), UserSession.getInstance().getUserId());
                return;
        }
    }

    /**
     * Every branch does the same thing: on success it asks `ChatMessageHelper` to refresh the chat
     * list, and on failure it does nothing. The message argument is cast but otherwise unused.
     */
    @Override
    public final void onResult(Boolean success, Object obj, String str) {
        switch (this.kind) {
            case 17:
                Message message = (Message) obj;
                ChatMessageHelper chatMessageHelper = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 11:
                Message message2 = (Message) obj;
                ChatMessageHelper chatMessageHelper2 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 14:
                Message message3 = (Message) obj;
                ChatMessageHelper chatMessageHelper3 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 12:
                Message message4 = (Message) obj;
                ChatMessageHelper chatMessageHelper4 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 15:
                Message message6 = (Message) obj;
                ChatMessageHelper chatMessageHelper6 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 13:
                Message message7 = (Message) obj;
                ChatMessageHelper chatMessageHelper7 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 18:
                Message message8 = (Message) obj;
                ChatMessageHelper chatMessageHelper8 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            case 16:
                Message message9 = (Message) obj;
                ChatMessageHelper chatMessageHelper9 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
            // Kinds not listed above behave identically to the numbered cases.
            default:
                Message message10 = (Message) obj;
                ChatMessageHelper chatMessageHelper10 = ChatMessageHelper.INSTANCE;
                if (success) {
                    ChatMessageHelper.INSTANCE.getClass();
                    ChatMessageHelper.INSTANCE.notifyChatListUpdate();
                    return;
                }
                return;
        }
    }

    /**
     * Observable sources; most emit one value and then complete, but kind 2 hands the emitter to a
     * callback that emits later.
     */
    @Override
    public final void subscribe(ObservableEmitter emitter) {
        switch (this.kind) {
            // Kind 0 runs a layered emulator check. Each stage runs only if no earlier stage has
            // returned Emulator, so the first positive stage decides the reason reported.
            case 0: {
                EmulatorDetector emulatorDetector = EmulatorDetector.INSTANCE;
                Context appContext = ResourceHelper.context;
                emulatorDetector.getClass();
                String str4 = Build.BRAND;
                String str5 = Build.FINGERPRINT;
                String str6 = Build.HARDWARE;
                String str7 = Build.MODEL;
                String str9 = Build.PRODUCT;
                // Basic check on the build properties
                boolean basicEmulator = (StringsKt.contains(str4, "generic", false) && StringsKt.contains(Build.DEVICE, "generic", false))
                        || StringsKt.contains(str5, "generic", false)
                        || StringsKt.contains(str5, "unknown", false)
                        || StringsKt.contains(str6, "goldfish", false)
                        || StringsKt.contains(str6, "ranchu", false)
                        || StringsKt.contains(str7, "google_sdk", false)
                        || StringsKt.contains(str7, "Android SDK built for x86", false)
                        || StringsKt.contains(str7.toLowerCase(Locale.getDefault()), "droid4x", false)
                        || StringsKt.contains(Build.MANUFACTURER, "Genymotion", false)
                        || StringsKt.contains(str9, "google_sdk", false)
                        || StringsKt.contains(str9, "sdk_google", false)
                        || StringsKt.contains(str9, "sdk", false)
                        || StringsKt.contains(str9, "sdk_x86", false)
                        || StringsKt.contains(str9, "vbox86p", false)
                        || StringsKt.contains(str9, "emulator", false)
                        || StringsKt.contains(str9, "simulator", false)
                        || StringsKt.contains(Build.BOARD.toLowerCase(Locale.getDefault()), "nox", false)
                        || StringsKt.contains(Build.BOOTLOADER.toLowerCase(Locale.getDefault()), "nox", false)
                        || StringsKt.contains(str6.toLowerCase(Locale.getDefault()), "nox", false)
                        || StringsKt.contains(str9.toLowerCase(Locale.getDefault()), "nox", false);
                // The first stage matches fixed substrings in the Build fields, mostly
                // case-sensitively; only the model, board, bootloader, hardware and product fields
                // are lowercased for their checks. The brand check needs both brand and device to
                // contain "generic".
                DetectResult detectResult = basicEmulator ? new DetectResult.Emulator("通过基础检查判断为模拟器") : new DetectResult.NotEmulator("通过基础检查没有发现是模拟器");
                if (!(detectResult instanceof DetectResult.Emulator)) {
                    // The second stage maps the `ro.hardware` property, lowercased, to a fixed set
                    // of emulator names; an unreadable or empty value becomes Unknown rather than
                    // NotEmulator.
                    String systemProperty = EmulatorDetector.getSystemProperty("ro.hardware");
                    if (systemProperty == null || systemProperty.length() == 0) {
                        detectResult = new DetectResult.Unknown("硬件信息无法获取");
                    } else {
                        switch (systemProperty.toLowerCase(Locale.getDefault())) {
                            case "bignox":
                            case "nox":
                                detectResult = new DetectResult.Emulator("通过硬件信息检测到是夜神模拟器");
                                break;
                            case "cancro":
                                detectResult = new DetectResult.Emulator("通过硬件信息检测到是MUMU模拟器");
                                break;
                            case "vbox86":
                            case "vbox":
                                detectResult = new DetectResult.Emulator("通过硬件信息检测到是腾讯手游助手模拟器");
                                break;
                            case "ttvm":
                                detectResult = new DetectResult.Emulator("通过硬件信息检测到是天天模拟器");
                                break;
                            case "intel":
                                detectResult = new DetectResult.Emulator("通过硬件信息检测到是逍遥模拟器");
                                break;
                            case "android_x86":
                                detectResult = new DetectResult.Emulator("通过硬件信息检测到是雷电模拟器");
                                break;
                            default:
                                detectResult = new DetectResult.NotEmulator("通过硬件信息没有发现是模拟器");
                                break;
                        }
                    }
                    // The remaining property stages follow one pattern: read, lowercase, then
                    // return Unknown if empty, Emulator on a listed substring, or NotEmulator
                    // otherwise.
                    if (!(detectResult instanceof DetectResult.Emulator)) {
                        // Number of properties that could not be read, plus missing hardware features
                        int suspect = detectResult instanceof DetectResult.Unknown ? 1 : 0;
                        // The flavor check marks values containing "vbox" or "sdk_gphone" as
                        // emulators.
                        String systemProperty2 = EmulatorDetector.getSystemProperty("ro.build.flavor");
                        String str = systemProperty2 != null ? systemProperty2.toLowerCase(Locale.getDefault()) : null;
                        if (str == null || str.length() == 0) {
                            detectResult = new DetectResult.Unknown("Flavor信息无法获取");
                        } else if (StringsKt.contains(str, "vbox", false)) {
                            detectResult = new DetectResult.Emulator("通过Flavor信息判断为腾讯手游助手");
                        } else if (StringsKt.contains(str, "sdk_gphone", false)) {
                            detectResult = new DetectResult.Emulator("通过Flavor信息判断为模拟器");
                        } else {
                            detectResult = new DetectResult.NotEmulator("通过Flavor判断没有发现是模拟器");
                        }
                        if (!(detectResult instanceof DetectResult.Emulator)) {
                            // An Unknown from the previous stage is counted here, at the start of
                            // the next stage, so each unreadable property adds exactly one to
                            // `suspect`.
                            if (detectResult instanceof DetectResult.Unknown) {
                                suspect++;
                            }
                            String systemProperty3 = EmulatorDetector.getSystemProperty("ro.product.model");
                            String str2 = systemProperty3 != null ? systemProperty3.toLowerCase(Locale.getDefault()) : null;
                            if (str2 == null || str2.length() == 0) {
                                detectResult = new DetectResult.Unknown("Model信息无法获取");
                            } else if (StringsKt.contains(str2, "google_sdk", false)) {
                                detectResult = new DetectResult.Emulator("通过Model信息判断为模拟器");
                            } else if (StringsKt.contains(str2, "emulator", false)) {
                                detectResult = new DetectResult.Emulator("通过Model信息判断为模拟器");
                            } else if (StringsKt.contains(str2, "android sdk built for x86", false)) {
                                detectResult = new DetectResult.Emulator("通过Model信息判断为模拟器");
                            } else {
                                detectResult = new DetectResult.NotEmulator("通过Model判断没有发现是模拟器");
                            }
                            if (!(detectResult instanceof DetectResult.Emulator)) {
                                if (detectResult instanceof DetectResult.Unknown) {
                                    suspect++;
                                }
                                // The manufacturer property is compared against two lowercase
                                // names; any other readable value counts as NotEmulator.
                                String systemProperty4 = EmulatorDetector.getSystemProperty("ro.product.manufacturer");
                                String str3 = systemProperty4 != null ? systemProperty4.toLowerCase(Locale.getDefault()) : null;
                                if (str3 == null || str3.length() == 0) {
                                    detectResult = new DetectResult.Unknown("硬件制造商信息无法获取");
                                } else if (StringsKt.contains(str3, "genymotion", false)) {
                                    detectResult = new DetectResult.Emulator("通过硬件制造商信息判断为模拟器");
                                } else if (StringsKt.contains(str3, "netease", false)) {
                                    detectResult = new DetectResult.Emulator("通过硬件制造商信息判断为模拟器");
                                } else {
                                    detectResult = new DetectResult.NotEmulator("通过硬件制造商判断没有发现是模拟器");
                                }
                                if (!(detectResult instanceof DetectResult.Emulator)) {
                                    if (detectResult instanceof DetectResult.Unknown) {
                                        suspect++;
                                    }
                                    // Boards whose name contains "android" or "goldfish" are
                                    // treated as emulators.
                                    String systemProperty5 = EmulatorDetector.getSystemProperty("ro.product.board");
                                    String board = systemProperty5 != null ? systemProperty5.toLowerCase(Locale.getDefault()) : null;
                                    if (board == null || board.length() == 0) {
                                        detectResult = new DetectResult.Unknown("主板名称信息无法获取");
                                    } else if (StringsKt.contains(board, "android", false)) {
                                        detectResult = new DetectResult.Emulator("通过主板名称判断为模拟器");
                                    } else if (StringsKt.contains(board, "goldfish", false)) {
                                        detectResult = new DetectResult.Emulator("通过主板名称判断为模拟器");
                                    } else {
                                        detectResult = new DetectResult.NotEmulator("通过主板名称判断没有发现是模拟器");
                                    }
                                    if (!(detectResult instanceof DetectResult.Emulator)) {
                                        if (detectResult instanceof DetectResult.Unknown) {
                                            suspect++;
                                        }
                                        // Only a platform containing "android" is treated as an
                                        // emulator here; an empty platform is counted as Unknown
                                        // in the next block.
                                        String systemProperty6 = EmulatorDetector.getSystemProperty("ro.board.platform");
                                        String platform = systemProperty6 != null ? systemProperty6.toLowerCase(Locale.getDefault()) : null;
                                        if (platform == null || platform.length() == 0) {
                                            detectResult = new DetectResult.Unknown("主板平台信息无法获取");
                                        } else if (StringsKt.contains(platform, "android", false)) {
                                            detectResult = new DetectResult.Emulator("通过主板平台判断为模拟器");
                                        } else {
                                            detectResult = new DetectResult.NotEmulator("通过主板平台判断没有发现是模拟器");
                                        }
                                        if (!(detectResult instanceof DetectResult.Emulator)) {
                                            if (detectResult instanceof DetectResult.Unknown) {
                                                suspect++;
                                            }
                                            // The CPU stage reads `/proc/cpuinfo` through a child
                                            // `cat` process. Any exception leaves `cpuInfo` empty,
                                            // which then reads as NotEmulator, so this stage never
                                            // adds to `suspect`.
                                            String cpuInfo = "";
                                            BufferedInputStream stream = null;
                                            try {
                                                Process process = new ProcessBuilder("/system/bin/cat", "/proc/cpuinfo").start();
                                                stream = new BufferedInputStream(process.getInputStream());
                                                cpuInfo = EmulatorDetector.readStream(stream);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                // The stream is closed in `finally` so it is
                                                // released even when reading fails; a failure during
                                                // close is only printed.
                                                if (stream != null) {
                                                    try {
                                                        stream.close();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            // Matches are case-insensitive, so "Intel" or "AMD"
                                            // anywhere in the CPU text marks the device as an
                                            // emulator.
                                            if (!StringsKt.contains(cpuInfo, "intel", true) && !StringsKt.contains(cpuInfo, "amd", true)) {
                                                detectResult = new DetectResult.NotEmulator("根据CPU信息没有判断出是否为模拟器");
                                            } else {
                                                detectResult = new DetectResult.Emulator("根据CPU信息检查发现是模拟器");
                                            }
                                            // The final stage scores missing hardware, with each
                                            // missing item adding one. The items are seven or
                                            // fewer sensors, no camera flash, no camera, neither
                                            // classic nor low-energy Bluetooth, no light sensor,
                                            // no telephony, and no activity that can handle a dial
                                            // intent.
                                            if (!(detectResult instanceof DetectResult.Emulator)) {
                                                Object systemService = appContext.getSystemService("sensor");
                                                SensorManager sensorManager = systemService instanceof SensorManager ? (SensorManager) systemService : null;
                                                List<Sensor> sensorList;
                                                // A missing SensorManager counts as zero sensors, so
                                                // it also adds to the score. The -1 passed to
                                                // `getSensorList` asks for sensors of all types.
                                                int size = (sensorManager == null || (sensorList = sensorManager.getSensorList(-1)) == null) ? 0 : sensorList.size();
                                                if (size <= 7) {
                                                    suspect++;
                                                }
                                                PackageManager packageManager = appContext.getPackageManager();
                                                // A null PackageManager counts as the feature being
                                                // absent, so each of these checks adds one in that
                                                // case.
                                                if (packageManager == null || !packageManager.hasSystemFeature("android.hardware.camera.flash")) {
                                                    suspect++;
                                                }
                                                PackageManager packageManager2 = appContext.getPackageManager();
                                                if (packageManager2 == null || !packageManager2.hasSystemFeature("android.hardware.camera.any")) {
                                                    suspect++;
                                                }
                                                PackageManager packageManager3 = appContext.getPackageManager();
                                                // Adds one only when both Bluetooth features are
                                                // absent; having either one is enough to avoid the
                                                // point.
                                                if ((packageManager3 == null || !packageManager3.hasSystemFeature("android.hardware.bluetooth"))
                                                        && (packageManager3 == null || !packageManager3.hasSystemFeature("android.hardware.bluetooth_le"))) {
                                                    suspect++;
                                                }
                                                Object systemService2 = appContext.getSystemService("sensor");
                                                SensorManager sensorManager2 = systemService2 instanceof SensorManager ? (SensorManager) systemService2 : null;
                                                // Sensor type 5 is the light sensor
                                                if (sensorManager2 == null || sensorManager2.getDefaultSensor(5) == null) {
                                                    suspect++;
                                                }
                                                PackageManager packageManager5 = appContext.getPackageManager();
                                                if (packageManager5 == null || !packageManager5.hasSystemFeature("android.hardware.telephony")) {
                                                    suspect++;
                                                }
                                                // The dial intent is resolved against the package
                                                // manager without being started, and a missing
                                                // handler adds one.
                                                Intent data = new Intent("android.intent.action.DIAL").setData(Uri.parse("tel:10000"));
                                                if (data.resolveActivity(appContext.getPackageManager()) == null) {
                                                    suspect++;
                                                }
                                                // With up to six unreadable-property points plus
                                                // seven hardware points, the score ranges from 0 to
                                                // 13. For example, unreadable hardware and flavor
                                                // properties (2) plus no telephony and no dialer (2)
                                                // give 4, which is above 3, so the device is judged
                                                // an emulator. A score of exactly 3 gives
                                                // Undetermined.
                                                if (suspect > 3) {
                                                    detectResult = new DetectResult.Emulator("怀疑值大于3认为就是模拟器");
                                                } else {
                                                    detectResult = DetectResult.Undetermined.INSTANCE;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Pair pair;
                // Only an Emulator result carries its reason to subscribers; NotEmulator, Unknown
                // and Undetermined all collapse to (false, null).
                if (detectResult instanceof DetectResult.Emulator) {
                    pair = new Pair<>(Boolean.TRUE, ((DetectResult.Emulator) detectResult).reason);
                } else {
                    pair = new Pair<>(Boolean.FALSE, null);
                }
                emitter.onNext(pair);
                emitter.onComplete();
                return;
            }
            // Kind 1 loads the server config saved locally. A null preferences object or a missing
            // key leaves the JSON as an empty string, which is then passed to the parser
            // unchanged.
            case 1: {
                String configJson = "";
                SharedPreferences sharedPreferences = ServerConfigManager.prefs;
                if (sharedPreferences != null) {
                    String stored = sharedPreferences.getString("server_config_local", null);
                    if (stored != null) {
                        configJson = stored;
                    }
                }
                ServerConfig serverConfig = HSON.parse(configJson, ServerConfig.class);
                LogUtils.debugFormat("ServerFetchManager", "server config loaded from local: ".concat(configJson));
                emitter.onNext(serverConfig);
                emitter.onComplete();
                return;
            }
            case 2:
                // Kind 2 requests private and group conversations; `UnreadCountCallback` owns the
                // emitter, so emission and completion happen when the IM client calls back.
                UnreadCountCallback unreadCountCallback = new UnreadCountCallback(emitter);
                RongIMClient.getInstance().getConversationList(unreadCountCallback, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
                return;
            case 3:
                // Kinds 3 to 5 wrap a snapshot of one gift cache map's values in a synthetic
                // `Result` with code 0, so downstream code can treat cached data like a server
                // response.
                Result result = new Result<>();
                result.code = 0;
                result.data = CollectionsKt.toList(GiftCache.amuseCache.values());
                emitter.onNext(result);
                emitter.onComplete();
                return;
            case 4:
                Result result2 = new Result<>();
                result2.code = 0;
                result2.data = CollectionsKt.toList(GiftCache.giftCache.values());
                emitter.onNext(result2);
                emitter.onComplete();
                return;
            case 5:
                Result result3 = new Result<>();
                result3.code = 0;
                result3.data = CollectionsKt.toList(GiftCache.presentGiftCache.values());
                emitter.onNext(result3);
                emitter.onComplete();
                return;
            case 6:
                // Kind 6 emits the current user's personal dynamic record from the conversation
                // table, looked up by user id.
                DBCenter.Companion.getClass();
                emitter.onNext(DBCenter.Companion.getInstance().getConversationDao().findPersonalDynamicById(UserSession.getInstance().getUserId()));
                emitter.onComplete();
                return;
            // Restores the TalroTo rewards from preferences into the in-memory cache. A missing,
            // empty or unparseable-to-empty value leaves the existing rewards untouched.
            default: {
                TalroToCache talroToCache = TalroToCache.INSTANCE;
                talroToCache.getClass();
                SharedPreferences sharedPreferences2 = TalroToCache.INSTANCE.getPrefs();
                String rewardsJson;
                if (sharedPreferences2 != null) {
                    rewardsJson = sharedPreferences2.getString("rewards", null);
                } else {
                    rewardsJson = null;
                }
                if (rewardsJson != null && rewardsJson.length() != 0) {
                    List parseList = HSON.parseList(rewardsJson, new RewardListTypeToken());
                    if (parseList != null && !parseList.isEmpty()) {
                        talroToCache.setRewards(parseList);
                    }
                }
                // Emits true even when nothing was restored, so subscribers learn only that
                // loading has finished, not whether data was found.
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
                return;
            }
        }
    }

    /**
     * Push alias results are logged with the success flag and message; kind 28 reports an alias
     * set, and any other kind reports an alias delete.
     */
    @Override
    public final void onMessage(boolean success, String message) {
        switch (this.kind) {
            case 28:
                PushManager pushManager = PushManager.INSTANCE;
                String setMessage = "push service set alias end with " + success + " message:" + message;
                Object[] setArgs = new Object[0];
                pushManager.getClass();
                PushManager.log(setMessage, setArgs);
                return;
            default:
                PushManager pushManager2 = PushManager.INSTANCE;
                String deleteMessage = "push service delete alias end with " + success + " message:" + message;
                Object[] deleteArgs = new Object[0];
                pushManager2.getClass();
                PushManager.log(deleteMessage, deleteArgs);
                return;
        }
    }

    /**
     * A null or empty OAID is ignored, so the stored device token keeps its previous value.
     */
    @Override
    public final void onGetOaid(String oaid) {
        if (oaid == null || oaid.length() == 0) {
            return;
        }
        LogUtils.debugFormat("Oaid", DialogUtils.concat("oaid=", oaid));
        // Writes the OAID into the shared `PushManager.deviceToken` field, where it is available
        // to the rest of the push code.
        PushManager.deviceToken = oaid;
    }

    /**
     * Action branches: kinds 6 and 21 log that tag loading has ended, kind 24 marks the home guide
     * as dismissed, and any other kind marks it as not dismissed.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 6:
                TagManager tagManager = TagManager.INSTANCE;
                LogUtils.debugFormat("TagManager", "标签获取结束");
                return;
            case 21:
                IslandTagManager islandTagManager = IslandTagManager.INSTANCE;
                LogUtils.debugFormat("IslandTagManager", "标签获取结束");
                return;
            case 24:
                HomeStateHolder.INSTANCE.setGuideDismissed(true);
                return;
            default:
                HomeStateHolder.INSTANCE.setGuideDismissed(false);
                return;
        }
    }
}
