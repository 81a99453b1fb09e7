/*
 * One task object serves three Rx sources over the same list. As a Completable it deletes custom
 * emoji rows and their local files. As a Flowable it inserts the list as custom emojis. As a Maybe
 * it treats the list as island notifications and emits the DAO's update result. Each variant calls
 * its DAO synchronously on the subscribing thread.
 */
package com.zenmelin.oao.manager.db.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.CustomEmoji;

import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.MaybeEmitter;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;

public final class BatchSaveTask implements FlowableOnSubscribe, CompletableOnSubscribe, MaybeOnSubscribe {

    /**
     * The list is stored by reference and read at each subscription, and its elements must suit
     * the DAO of whichever variant is subscribed.
     */
    public final List emojis;

    public BatchSaveTask(List emojis) {
        this.emojis = emojis;
    }

    public void subscribe(CompletableEmitter emitter) {
        List emojis = this.emojis;

        // Rows are deleted before files. If this call throws, no file is touched, and Rx's create
        // delivers the exception as an error.
        DBCenter.Companion.getInstance().getCustomEmojiDao().deleteEmojis(emojis);
        Iterator it = emojis.iterator();
        while (it.hasNext()) {
            CustomEmoji emoji = (CustomEmoji) it.next();
            // For each emoji, both the image path and the thumbnail path are deleted.
            com.blankj.utilcode.util.FileUtils.delete(emoji.localPath);
            com.blankj.utilcode.util.FileUtils.delete(emoji.thumbnail);
        }

        // Completes the emitter unless it has already been disposed.
        emitter.onComplete();
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        List emojis = this.emojis;

        // Inserts the list, then completes the emitter.
        DBCenter.Companion.getInstance().getCustomEmojiDao().insertEmojis(emojis);
        // No items are emitted, only completion.
        emitter.onComplete();
    }

    public void subscribe(MaybeEmitter emitter) {
        IslandNotifyManager islandNotifyManager = IslandNotifyManager.INSTANCE;
        List notifies = this.emojis;

        // A null result is reported as an error so that Maybe never receives onSuccess(null),
        // which RxJava forbids.
        Integer index = DBCenter.Companion.getInstance().getIslandNotifyDao().updateNotifies(notifies);

        // Delivers the result (or an error for a null result) unless the emitter has already been disposed.
        if (index == null) {
            emitter.onError(new NullPointerException("onSuccess called with a null value."));
        } else {
            emitter.onSuccess(index);
        }
    }
}
