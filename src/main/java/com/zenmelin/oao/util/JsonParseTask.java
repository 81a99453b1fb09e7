package com.zenmelin.oao.util;

import com.zenmelin.wolf.common.util.HSON;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;

public final class JsonParseTask implements ObservableOnSubscribe<Object> {
    public final String json;

    public JsonParseTask(String json) {
        this.json = json;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        Object result = HSON.fromJson(this.json, new ContentReadWrite$10$1(this));
        // A null parse result goes to emitter.tryOnError as an IllegalStateException, so onNext
        // only receives a non-null value.
        if (result != null) {
            emitter.onNext(result);
            emitter.onComplete();
            return;
        }
        emitter.tryOnError(new IllegalStateException("json parsed with a exception"));
    }
}
