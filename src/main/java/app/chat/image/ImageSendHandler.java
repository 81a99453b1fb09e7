/*
 * Drives a send queue that handles one image at a time. Each message 1001 moves the owner's index
 * forward, then either ends the queue through onComplete when no URL is left, or starts an
 * ImageCompressor for the next URL. That work runs on the io scheduler, and its result comes back
 * on the main thread to OnImageSent or OnImageSendError.
 */
package app.chat.image;

import android.os.Handler;
import android.os.Message;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ImageSendHandler implements Handler.Callback {
    public final ImageUploader owner;

    public ImageSendHandler(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message message) {
        int i;
        ImageUploader uploader = this.owner;
        // Other message codes are ignored.
        if (message.what == 1001) {
            uploader.setIndex(uploader.getIndex() + 1);
            List<String> list = uploader.getUrls();
            String url = null;
            if (list != null) {
                // getOrNull returns null past the end, so index 3 on a three-item list ends the
                // queue instead of throwing; a null list ends it too.
                url = CollectionsKt.getOrNull(list, uploader.getIndex());
            }
            if (url == null) {
                Function0<Unit> onComplete = uploader.getOnComplete();
                if (onComplete != null) {
                    onComplete.invoke();
                }
            } else {
                CompositeDisposable task = uploader.getTask();
                // Without a CompositeDisposable nothing is started and onComplete is not called
                // either.
                if (task != null) {
                    // A maxRetry of 1 maps to compressor mode 1, and any other value maps to mode
                    // 0.
                    if (uploader.getMaxRetry() == 1) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    Observable observable = Observable.create(new ImageCompressor(url, uploader.getUser(), i));
                    task.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnImageSent(uploader), new OnImageSendError(uploader)));
                }
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
