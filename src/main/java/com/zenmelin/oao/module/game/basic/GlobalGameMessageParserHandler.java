/*
 * Decodes protocol-buffer messages by numeric type code on one background thread shared by every
 * handler instance, then delivers each result on the main thread. dispatch picks the message class
 * and a callback, parserFrom runs the decode through RxJava and keeps the subscription, and parse
 * calls the class's generated parseFrom by reflection. Callbacks reach the screen only through
 * activityRef, which the caller must set. When it is unset or the screen has been collected,
 * screen messages are dropped, while item changes still update the bag or balance.
 */
package com.zenmelin.oao.module.game.basic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.avatar.MetaDataManager;
import app.avatar.MetaInfo;

import androidx.annotation.Keep;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.zenmelin.oao.http.result.ServerLoot;
import com.zenmelin.oao.manager.UserSession;
import com.zenmelin.oao.util.AppHelper;
import com.zenmelin.oao.util.PoolThreadFactory;
import com.zenmelin.oao.util.ThreadPools;
import com.zenmelin.wolf.common.protocol.Home;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Room;

import app.bag.UserBagManager;
import app.util2.LogUtils;
import app.ui3.GameViewCallbacks;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GlobalGameMessageParserHandler
        <C extends GameViewCallbacks> {

    /**
     * Taken from the static ThreadPools field, so every handler queues its decodes on the same
     * single thread.
     */
    public final ExecutorService executor;

    public final CompositeDisposable subscriptions;

    public final Handler mainHandler;

    /**
     * Weak, so a pending message does not keep a closed screen in memory; it stays null until the
     * caller assigns it.
     */
    public WeakReference<C> activityRef;

    public GlobalGameMessageParserHandler() {
        // one shared single-thread pool, so protocol messages are parsed one after another
        ExecutorService pool = ThreadPools.messageExecutor;
        if (pool == null) {
            pool = Executors.newSingleThreadExecutor(new PoolThreadFactory(1));
            ThreadPools.log("创建一个只能同时处理一个协议消息的线程池（线程一直存在），有新的协议消息进来需要排队处理");
            ThreadPools.messageExecutor = pool;
        }
        this.executor = pool;
        this.subscriptions = new CompositeDisposable();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null both when no reference was set and when the screen has been garbage collected.
     */
    public final C getActivity() {
        if (activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }

    /**
     * Type codes not listed fall through to default and are ignored. Each callback looks up the
     * screen on the main thread only after decoding, so a screen closed in between receives
     * nothing.
     */
    public void dispatch(final int type, final ByteString bytes) {
        switch (type) {
            case 4110: {
                parserFrom(Room.SViewerInfo.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onViewerInfo(e);
                    }
                });
                break;
            }
            case 4111: {
                // The decoded message is not passed on, but decoding still matters: a payload that
                // fails to parse goes to the error logger, and this callback never runs.
                parserFrom(Room.SViewerCount.class, bytes, h -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onRoomClosed();
                    }
                });
                break;
            }
            case 4104: {
                parserFrom(Room.SJoinRoom.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onJoinRoom(e);
                    }
                });
                break;
            }
            case 7104: {
                parserFrom(Item.SMakefun.class, bytes, c -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onMakefun(c);
                    }
                });
                break;
            }
            case 5109: {
                parserFrom(Home.SUserEnter.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onUserEnter(e);
                    }
                });
                break;
            }
            case 5103: {
                parserFrom(Home.SDiamondRecharge.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onDiamondRecharge(e);
                    }
                });
                break;
            }
            case 7103: {
                parserFrom(Item.SItemChange.class, bytes, e -> {
                    // With an item type (from the item's metadata), the change goes to the bag as
                    // loot. Without one, only the balance for that item id is updated.
                    final MetaInfo meta = MetaDataManager.INSTANCE.getMetaById(e.getItemId());
                    final String itemType = meta != null ? meta.getType() : null;
                    if (!TextUtils.isEmpty(itemType)) {
                        final ServerLoot loot = new ServerLoot();
                        loot.type = itemType;
                        loot.id = e.getItemId();
                        loot.afterAmount = (int) e.getAfterBalance();
                        loot.amount = e.getAmount();
                        UserSession.getInstance();
                        UserBagManager.INSTANCE.applyLoot(loot);
                    } else {
                        final String itemId = e.getItemId();
                        AppHelper.updateLootBalance((int) e.getAfterBalance(), itemId);
                    }
                });
                break;
            }
            case 4103: {
                parserFrom(Room.SRoomMessage.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onRoomMessage(e);
                    }
                });
                break;
            }
            case 4102: {
                parserFrom(Room.SReadyPlayers.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onGameStart();
                    }
                });
                break;
            }
            case 4020: {
                parserFrom(Room.SSystemMessageCommon.class, bytes, s -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onSystemMessage(s);
                    }
                });
                break;
            }
            case 4105: {
                parserFrom(Room.SLeaveRoom.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onGameEnd();
                    }
                });
                break;
            }
            case 7101: {
                parserFrom(Item.SGameItemUse.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onRoomReset();
                    }
                });
                break;
            }
            case 4107: {
                parserFrom(Room.SRoomPwd.class, bytes, e -> {
                    final C activity = getActivity();
                    if (activity != null) {
                        activity.onRoomPassword(e);
                    }
                });
                break;
            }
            default: {
                break;
            }
        }
    }


    /**
     * Decodes on the shared executor and runs the callback on the main thread. Any failure,
     * whether a missing parseFrom or bytes that do not decode, reaches the error consumer. That
     * consumer logs it under the Netty-Response tag and does not rethrow, so a bad message loses
     * only itself.
     */
    @Keep
    public <T extends GeneratedMessageLite> void parserFrom(
            final Class<T> messageClass, ByteString bytes, Consumer<T> callback) {
        final Disposable disposable = Observable.create(
                (ObservableOnSubscribe<T>) emitter -> {
                    final T msg = parse(messageClass, bytes);
                    emitter.onNext(msg);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        final String message = "message parser error:"
                                + throwable;
                        LogUtils.debugWithTag(message, "Netty-Response");
                    }
                });
        // Kept so all pending decodes can be disposed together. Once the container is disposed,
        // RxJava disposes any newly added subscription at once, so messages dispatched after that
        // are never delivered.
        subscriptions.add(disposable);
    }

    /**
     * Looks up the static parseFrom(ByteString) that generated message classes provide and invokes
     * it with a null receiver. A class without that method throws NoSuchMethodException, and a
     * decode failure inside it arrives wrapped in InvocationTargetException. The cast is unchecked
     * and relies on parseFrom returning the class it was looked up on.
     */
    @Keep
    public static <T extends GeneratedMessageLite> T parse(
            final Class<T> messageClass, ByteString bytes
    ) throws NoSuchMethodException, InvocationTargetException,
            IllegalAccessException {
        final Method method = messageClass.getMethod("parseFrom",
                ByteString.class);
        T instance = (T) method.invoke(null, bytes);
        return instance;
    }
}
