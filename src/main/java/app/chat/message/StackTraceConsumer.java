/*
 * Rx error consumer that casts the received value to Throwable and writes its stack trace to
 * standard error.
 */
package app.chat.message;

import com.zenmelin.oao.service.UploadImageService;

import io.reactivex.rxjava3.functions.Consumer;

public final class StackTraceConsumer implements Consumer {
    public StackTraceConsumer(UploadImageService task) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
    }
}
