/*
 * Observable source that emits one File for the stored path and then completes, but only when that
 * file exists. Otherwise the stream ends in an error, so later steps such as compression only
 * receive files that existed when this source ran.
 */
package app.chat.message;

import com.zenmelin.oao.service.UploadImageService;

import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.io.File;
import io.reactivex.rxjava3.core.ObservableEmitter;


public final class ExistingFileSource implements ObservableOnSubscribe<File> {
    public final String path;

    public ExistingFileSource(UploadImageService task,
                               String path) {
        this.path = path;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) throws Exception {
        File file = new File(path);
        if (file.exists()) {
            emitter.onNext(file);
            emitter.onComplete();
        } else {
            Throwable throwable = new NullPointerException("file is not exist");
            // tryOnError drops the error when the emitter is already disposed, instead of sending
            // it to the global RxJava error handler.
            emitter.tryOnError(throwable);
        }
    }
}
