package app.chat.message;

import app.event2.UploadFailedEvent;

import com.zenmelin.oao.service.UploadImageService;

import li.g_2;

import ll.c_2;

/**
 * Error handler that discards the throwable and posts an UploadFailedEvent.
 */
public final class ErrorEventConsumer implements g_2 {

    public ErrorEventConsumer(UploadImageService task) {

    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        c_2.b().h(new UploadFailedEvent());
    }
}
