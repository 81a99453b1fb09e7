/*
 * One ObservableOnSubscribe whose behavior is chosen by kind, with source and arg cast differently
 * in each branch. Kinds 0 to 2 return a SoupStore's cached StoreData or rebuild it from that
 * store's SharedPreferences, 3 turns cached room messages into chat entries for the current room,
 * and 4 returns a cached or stored LantaRenInfo. Kind 5 requests chat history from the IM client,
 * and any other kind runs a payment and emits its PayResult. Every branch except 5 emits exactly
 * one item and completes; kind 5 leaves emission to HistoryResultCallback.
 */
package com.zenmelin.oao.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.alipay.sdk.app.PayTask;
import com.zenmelin.oao.module.game.live.LiveMainActivity;
import com.zenmelin.oao.module.game.story.island.data.CardInfo;
import com.zenmelin.wolf.common.protocol.Item;
import com.zenmelin.wolf.common.protocol.Room;
import com.zenmelin.wolf.common.util.HSON;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import app.util2.LogUtils;
import app.lantaren.create.LantaRenStore;
import app.message.ChatHistoryLoader;
import app.message.HistoryResultCallback;
import alipay.AlipayInfo;
import alipay.AlipayResult;
import app.pay.PayResult;
import app.live.room.LiveRoomManager;
import app.model.GiftSlot;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.MapsKt;

public final class MultiSourceSubscriber implements ObservableOnSubscribe<SoupStore.StoreData> {
    /**
     * Branch selector: 0 IslandStore, 1 PrivateStore, 2 PublicStore, 3 cached room messages, 4
     * LantaRenCache, 5 chat history, anything else payment.
     */
    public final int kind;
    /**
     * First branch input: the store or cache for kinds 0 to 2 and 4, the message list for 3, the
     * conversation type for 5, the Activity otherwise.
     */
    public final Object source;
    /**
     * Second branch input: a Context for kinds 0 to 2 and 4, the LiveMainActivity for 3, the
     * target id for 5, the AlipayInfo otherwise.
     */
    public final Object arg;

    public MultiSourceSubscriber(int kind, Object source, Object arg) {
        this.kind = kind;
        this.source = source;
        this.arg = arg;
    }

    @Override
    public final void subscribe(final ObservableEmitter emitter) throws JSONException {
        switch (kind) {
        case 0: {
            SoupStore.IslandStore store = (SoupStore.IslandStore) source;
            Context context = (Context) arg;
            // A null store or context throws here, before any preference is read, with the given
            // name in the message.
            Intrinsics.checkNotNullParameter(store, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            // In-memory data on the store is reused when present; preferences are read only on a
            // miss, and the rebuilt data is stored back so later subscriptions skip these reads.
            SoupStore.StoreData storeData = store.getData();
            if (storeData == null) {
                SharedPreferences prefs = store.getPrefs(context);
                String valTitle = prefs.getString("KEY_TITLE", "");
                // Title, question and answer are normalized so they are never null, even if
                // getString returns null.
                if (valTitle == null) {
                    valTitle = "";
                }
                String valQuestion = prefs.getString("KEY_QUESTION", "");
                if (valQuestion == null) {
                    valQuestion = "";
                }
                String valAnswer = prefs.getString("KEY_ANSWER", "");
                if (valAnswer == null) {
                    valAnswer = "";
                }
                Set<String> setTags = prefs.getStringSet("KEY_TAGS", null);
                // Tags stay null when the key is absent, and are otherwise a list copy of the
                // stored set in the set's iteration order.
                List tags = setTags != null ? CollectionsKt.toList(setTags) : null;
                Set<String> setCards = prefs.getStringSet("CARDLIST", null);
                ArrayList cards;
                if (setCards != null) {
                    cards = new ArrayList();
                    for (String storedCard : (Iterable<String>) setCards) {
                        CardInfo cardInfo = null;
                        if (!(storedCard == null || storedCard.length() == 0)) {
                            // Each stored card holds name, option and count separated by "*a*b*";
                            // empty entries and entries that do not split into exactly three parts
                            // are dropped.
                            List list = StringsKt.split(storedCard, new String[]{"*a*b*"}, false, 0);
                            if (list.size() == 3) {
                                String name = (String) list.get(0);
                                String option = (String) list.get(1);
                                Integer number = StringsKt.toIntOrNull((String) list.get(2));
                                // A count that is not an integer falls back to 1, so
                                // "x*a*b*y*a*b*two" becomes CardInfo("x", "y", 1).
                                cardInfo = new CardInfo(name, option, number != null ? number.intValue() : 1);
                            }
                        }
                        if (cardInfo != null) {
                            cards.add(cardInfo);
                        }
                    }
                } else {
                    cards = null;
                }
                // Clue and the sixth constructor value are null for this store; cards are attached
                // afterwards and stay null when CARDLIST is absent.
                storeData = new SoupStore.StoreData(valTitle, valQuestion, valAnswer, tags, null, null);
                storeData.setCards(cards);
                store.setData(storeData);
            }
            emitter.onNext(storeData);
            emitter.onComplete();
            return;
        }
        case 1: {
            SoupStore.PrivateStore store = (SoupStore.PrivateStore) source;
            Context context = (Context) arg;
            Intrinsics.checkNotNullParameter(store, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            // Same cache-then-preferences pattern as kind 0 but without tags or cards; only the
            // clue is added, and it stays null when not stored.
            SoupStore.StoreData storeData = store.getData();
            if (storeData == null) {
                SharedPreferences prefs = store.getPrefs(context);
                String valTitle = prefs.getString("KEY_TITLE", "");
                if (valTitle == null) {
                    valTitle = "";
                }
                String valQuestion = prefs.getString("KEY_QUESTION", "");
                if (valQuestion == null) {
                    valQuestion = "";
                }
                String valAnswer = prefs.getString("KEY_ANSWER", "");
                if (valAnswer == null) {
                    valAnswer = "";
                }
                String valClue = prefs.getString("KEY_CLUE", null);
                storeData = new SoupStore.StoreData(valTitle, valQuestion, valAnswer, null, valClue, null);
                store.setData(storeData);
            }
            emitter.onNext(storeData);
            emitter.onComplete();
            return;
        }
        case 2: {
            SoupStore.PublicStore store = (SoupStore.PublicStore) source;
            Context context = (Context) arg;
            Intrinsics.checkNotNullParameter(store, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            // Same cache-then-preferences pattern, reading the most fields: tags, clue, hard, key
            // points, avatar and two JSON lists.
            SoupStore.StoreData storeData = store.getData();
            if (storeData == null) {
                SharedPreferences prefs = store.getPrefs(context);
                String valTitle = prefs.getString("KEY_TITLE", "");
                if (valTitle == null) {
                    valTitle = "";
                }
                String valQuestion = prefs.getString("KEY_QUESTION", "");
                if (valQuestion == null) {
                    valQuestion = "";
                }
                String valAnswer = prefs.getString("KEY_ANSWER", "");
                if (valAnswer == null) {
                    valAnswer = "";
                }
                Set<String> setTags = prefs.getStringSet("KEY_TAGS", null);
                List tags = setTags != null ? CollectionsKt.toList(setTags) : null;
                String clue = prefs.getString("KEY_CLUE", null);
                // Clue and hard default to null, unlike title, question and answer, which default
                // to empty strings.
                String hard = prefs.getString("KEY_HARD", null);
                Set<String> setKeyPoints = prefs.getStringSet("KEY_KEYPOINT", null);
                storeData = new SoupStore.StoreData(valTitle, valQuestion, valAnswer, tags, clue, hard);
                // Key points follow the tags rule: null when the key is absent, otherwise a list
                // copy of the stored set.
                storeData.setKeyPoints(setKeyPoints != null ? CollectionsKt.toList(setKeyPoints) : null);
                String valAvatar = prefs.getString("avatar", "");
                if (valAvatar == null) {
                    valAvatar = "";
                }
                storeData.setAvatar(valAvatar);
                String valKeys = prefs.getString("compositeKeys", "");
                if (valKeys == null) {
                    valKeys = "";
                }
                // Both composite lists are parsed from JSON text stored under compositeKeys and
                // compositeQuests, each with its own type token class.
                storeData.setCompositeKeys((List) HSON.fromJson(valKeys, new CompositeQuestionsType1()));
                String valQuests = prefs.getString("compositeQuests", "");
                if (valQuests == null) {
                    valQuests = "";
                }
                storeData.setCompositeQuests((List) HSON.fromJson(valQuests, new CompositeQuestionsType2()));
                // The data is cached on the store only after every field is filled, so an
                // exception during parsing leaves the cache empty and reaches the subscriber as
                // onError.
                store.setData(storeData);
            }
            emitter.onNext(storeData);
            emitter.onComplete();
            return;
        }
        case 3: {
            // Turns buffered server messages into chat entries, keeping only those whose room
            // number equals the one LiveRoomManager currently holds.
            Iterable<Object> caches = (List<Object>) source;
            LiveMainActivity activity = (LiveMainActivity) arg;
            Intrinsics.checkNotNullParameter(caches, "$caches");
            Intrinsics.checkNotNullParameter(activity, "this$0");
            ArrayList arrayList = new ArrayList<>();
            // Objects of any other type are ignored, and output order follows the order of the
            // cache list.
            for (Object obj : caches) {
                if (obj instanceof Room.SRoomMessage) {
                    // When the activity has no chat fragment, every message is skipped instead of
                    // failing.
                    if (Intrinsics.areEqual(((Room.SRoomMessage) obj).getRoomNo(), LiveRoomManager.INSTANCE.getRoomNo()) && activity.getChatFragment() != null) {
                        GiftSlot gift = activity.getChatFragment().buildRoomMessage((Room.SRoomMessage) obj, true);
                        // A null entry from buildRoomMessage is dropped; system messages may
                        // contribute several entries at once.
                        if (gift != null) {
                            arrayList.add(gift);
                        }
                    }
                } else if (obj instanceof Room.SSystemMessageCommon) {
                    if (Intrinsics.areEqual(((Room.SSystemMessageCommon) obj).getRoomNo(), LiveRoomManager.INSTANCE.getRoomNo()) && activity.getChatFragment() != null) {
                        arrayList.addAll(activity.getChatFragment().buildSystemMessages((Room.SSystemMessageCommon) obj, true));
                    }
                } else if (obj instanceof Item.SGiftReceive) {
                    if (Intrinsics.areEqual(((Item.SGiftReceive) obj).getRoomNo(), LiveRoomManager.INSTANCE.getRoomNo()) && activity.getChatFragment() != null) {
                        arrayList.add(activity.getChatFragment().buildGiftMessage((Item.SGiftReceive) obj, true));
                    }
                }
            }
            // An empty list is still emitted when nothing matches, so subscribers always receive
            // exactly one item.
            emitter.onNext(arrayList);
            emitter.onComplete();
            return;
        }
        case 4: {
            LantaRenStore.LantaRenCache cache = (LantaRenStore.LantaRenCache) source;
            Context context = (Context) arg;
            Intrinsics.checkNotNullParameter(cache, "this$0");
            Intrinsics.checkNotNullParameter(context, "$context");
            // Cached LantaRenInfo is reused; otherwise it is rebuilt from the private preference
            // file named by the cache, with push defaulting to false, and stored back.
            LantaRenStore.LantaRenInfo roomInfo = cache.getInfo();
            if (roomInfo == null) {
                SharedPreferences sp = context.getSharedPreferences(cache.getPrefsName(), Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sp, "context.getSharedPrefere…me, Context.MODE_PRIVATE)");
                // Unlike the SoupStore branches, name and tagId are passed on without replacing a
                // null result.
                String name = sp.getString("name", "");
                String tagId = sp.getString("tagId", "");
                boolean push = sp.getBoolean("push", false);
                roomInfo = new LantaRenStore.LantaRenInfo();
                roomInfo.setName(name);
                roomInfo.setTagId(tagId);
                roomInfo.setPush(push);
                cache.setInfo(roomInfo);
            }
            emitter.onNext(roomInfo);
            emitter.onComplete();
            return;
        }
        case 5: {
            final Conversation.ConversationType type = (Conversation.ConversationType) source;
            final String targetId = (String) arg;
            ChatHistoryLoader loader = ChatHistoryLoader.INSTANCE;
            Intrinsics.checkNotNullParameter(type, "$type");
            Intrinsics.checkNotNullParameter(targetId, "$targetId");
            RongIMClient client = RongIMClient.getInstance();
            // Asks the IM client for up to 20 "RC:TxtMsg" messages anchored at ChatHistoryLoader's
            // last message id; the emitter is handed to HistoryResultCallback, which emits later,
            // so this branch returns without emitting.
            client.getHistoryMessages(type, targetId, "RC:TxtMsg", ChatHistoryLoader.INSTANCE.getLastMessageId(), 20, (RongIMClient.ResultCallback) new HistoryResultCallback(emitter));
            return;
        }
        default: {
            Activity activity = (Activity) source;
            AlipayInfo info = (AlipayInfo) arg;
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(info, "$info");
            PayTask task = new PayTask(activity);
            // payV2 returns the result map synchronously, so the emitter receives nothing until
            // the payment flow has ended.
            Map<String, String> rawResult = task.payV2(info.getOrderInfo(), true);
            Intrinsics.checkNotNullExpressionValue(rawResult, "result");
            // MapsKt.getValue throws NoSuchElementException for a missing key, so the result map
            // must hold resultStatus, memo and result.
            String resultStatus = (String) MapsKt.getValue(rawResult, "resultStatus");
            String memo = (String) MapsKt.getValue(rawResult, "memo");
            LogUtils.debugFormat("Alipay", rawResult.toString());
            Intrinsics.checkNotNullExpressionValue(resultStatus, "status");
            String resultInfo = (String) MapsKt.getValue(rawResult, "result");
            AlipayResult alipayResult = new AlipayResult(resultInfo);
            PayResult payResult = new PayResult(resultStatus, memo, alipayResult, null);
            // A PayResult is emitted whatever the status; deciding success is left to the
            // subscriber.
            emitter.onNext(payResult);
            emitter.onComplete();
            return;
        }
    }
    }
}
