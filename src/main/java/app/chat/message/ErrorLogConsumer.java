/*
 * Rx error consumer that casts the received value to Throwable and prints its stack trace to
 * standard error, with no other handling.
 */
package app.chat.message;

import com.zenmelin.oao.service.UploadImageService;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {

    public ErrorLogConsumer(UploadImageService task) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
    }
}
