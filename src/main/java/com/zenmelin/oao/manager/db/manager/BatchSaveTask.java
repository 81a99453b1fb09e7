package com.zenmelin.oao.manager.db.manager;

import com.zenmelin.oao.manager.db.DBCenter;
import com.zenmelin.oao.manager.db.pojo.CustomEmoji;

import java.util.Iterator;
import java.util.List;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.MaybeObserver;

/**
 * The list serves as emoji rows in a and b and as island notifies in c.
 */
public final class BatchSaveTask implements FlowableOnSubscribe, CompletableOnSubscribe, MaybeOnSubscribe {

    public final List emojis;

    public BatchSaveTask(List emojis) {
        this.emojis = emojis;
    }

    public void subscribe(ri.a_2.a_3 emitter) {
        List emojis = this.emojis;

        // Rows are deleted first, then each emoji's local file and thumbnail.
        DBCenter.Companion.getInstance().getCustomEmojiDao().delete(emojis);
        Iterator it = emojis.iterator();
        while (it.hasNext()) {
            CustomEmoji emoji = (CustomEmoji) it.next();
            we.d_2.f(we.d_2.i(emoji.localPath));
            we.d_2.f(we.d_2.i(emoji.thumbnail));
        }

        // Completes the emitter unless it has already been disposed.
        Object current = emitter.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            // getAndSet lets only one caller finish the emitter, even under a race.
            Disposable previous = emitter.getAndSet(disposed);
            if (previous != disposed) {
                try {
                    emitter.a.onComplete();
                } finally {
                    // Previous is null when no disposable was ever set.
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }

    @Override
    public void subscribe(FlowableEmitter emitter) {
        List emojis = this.emojis;

        // Inserts the list without signalling the emitter.
        DBCenter.Companion.getInstance().getCustomEmojiDao().insert(emojis);
    }

    public void subscribe(ti.c_2.a_2 emitter) {
        IslandNotifyManager islandNotifyManager = IslandNotifyManager.INSTANCE;
        List notifies = this.emojis;

        // A null result is turned into an error below, not passed on.
        Integer index = DBCenter.Companion.getInstance().getIslandNotifyDao().update(notifies);

        // Delivers the result (or an error for a null result) unless the emitter has already been disposed.
        Object current = emitter.get();
        DisposableHelper disposed = DisposableHelper.DISPOSED;
        if (current != disposed) {
            Disposable previous = emitter.getAndSet(disposed);
            if (previous != disposed) {
                MaybeObserver downstream = emitter.a;
                try {
                    if (index == null) {
                        downstream.onError(bj.i_2.b("onSuccess called with a null value."));
                    } else {
                        downstream.onSuccess(index);
                    }
                } finally {
                    if (previous != null) {
                        previous.dispose();
                    }
                }
            }
        }
    }
}
