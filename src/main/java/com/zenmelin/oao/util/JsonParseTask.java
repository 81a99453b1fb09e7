package com.zenmelin.oao.util;

import com.zenmelin.wolf.common.util.HSON;

public final class JsonParseTask implements ii.u_2<Object> {
    public final String json;

    public JsonParseTask(String str) {
        this.json = str;
    }

    @Override
    public final void d(vi.b0_2.a_2 emitter) throws Exception {
        Object result = HSON.fromJson(this.json, new JsonParseTypeToken(this));
        // A null parse result goes to emitter.a as an IllegalStateException, so onNext only
        // receives a non-null value.
        if (result != null) {
            emitter.onNext(result);
            emitter.onComplete();
            return;
        }
        emitter.a(new IllegalStateException("json parsed with a exception"));
    }
}
