/*
 * Reads one asset file as UTF-8 text when subscribed and emits the object HSON.fromJson builds
 * from it, using a ContentReadWrite$5$1 created with this task as the second argument. Reading
 * goes through AssetReader.openAsset, then both streams are closed, then the text is parsed; a
 * non-null result is emitted once and followed by completion.
 */
package com.zenmelin.oao.util;

import android.content.Context;

import com.zenmelin.wolf.common.util.HSON;

import java.io.IOException;
import java.io.InputStream;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import okio.BufferedSource;
import okio.Okio;
import okio.Buffer;

public final class AssetJsonTask implements ObservableOnSubscribe<Object> {
    public final Context context;
    public final String folder;
    public final String fileName;

    public AssetJsonTask(Context context, String folder, String fileName) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        // The path is folder + fileName with no separator added. IOException from opening
        // propagates out of subscribe.
        InputStream stream = AssetReader.openAsset(this.context, this.folder, this.fileName);
        BufferedSource bufferedSource = Okio.buffer(Okio.source(stream));
        String readUtf8 = bufferedSource.readUtf8();
        try {
            // A failed close is printed and ignored, since the text has already been read and
            // parsing can go on.
            bufferedSource.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            stream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        Object result = HSON.fromJson(readUtf8, new ContentReadWrite$5$1(this));
        // A null parse result is reported through emitter.tryOnError instead of onNext.
        if (result == null) {
            // tryOnError returns false instead of passing the error on to RxJavaPlugins when the
            // downstream is already disposed or terminated.
            emitter.tryOnError(new IllegalStateException("json parsed with a exception"));
        } else {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}
