/*
 * Reads a whole asset file as UTF-8 text when subscribed and emits it as one list of elements that
 * HSON.parse builds for the given element class. The asset is opened through AssetReader.openAsset
 * with the folder and file name, both stream wrappers are closed, and only then is the text parsed
 * and a single list emitted before completion.
 */
package com.zenmelin.oao.util;

import android.content.Context;

import com.zenmelin.wolf.common.util.HSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableEmitter;
import okio.BufferedSource;
import okio.Okio;
import okio.Buffer;

public final class AssetJsonListTask implements ObservableOnSubscribe<List<Object>> {
    public final Context context;
    public final String folder;
    public final String fileName;
    public final Class elementClass;

    public AssetJsonListTask(Context context, String folder, String fileName, Class elementClass) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
        this.elementClass = elementClass;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        // A failure to open the asset or to read its text is thrown out of subscribe before either
        // close runs.
        InputStream stream = AssetReader.openAsset(this.context, this.folder, this.fileName);
        BufferedSource bufferedSource = Okio.buffer(Okio.source(stream));
        String readUtf8 = bufferedSource.readUtf8();
        try {
            // Close failures are only printed, because the text is already in memory and can still
            // be parsed and emitted.
            bufferedSource.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            stream.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // The parse result is cast to an Object[] and its elements are copied into a new ArrayList
        // in array order, so an empty array emits an empty list.
        Object[] parse = (Object[]) HSON.parse(readUtf8, this.elementClass);
        ArrayList arrayList = new ArrayList();
        Collections.addAll(arrayList, parse);
        emitter.onNext(arrayList);
        emitter.onComplete();
    }
}
