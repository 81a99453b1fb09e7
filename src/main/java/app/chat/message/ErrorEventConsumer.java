/*
 * Rx error consumer that casts the received value to Throwable and, without looking at it further,
 * posts a new UploadFailedEvent on the default EventBus.
 */
package app.chat.message;

import app.event2.UploadFailedEvent;

import com.zenmelin.oao.service.UploadImageService;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public final class ErrorEventConsumer implements Consumer {

    public ErrorEventConsumer(UploadImageService task) {

    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        EventBus.getDefault().post(new UploadFailedEvent());
    }
}
