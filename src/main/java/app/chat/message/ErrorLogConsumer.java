package app.chat.message;

import com.zenmelin.oao.service.UploadImageService;

import li.g_2;

/**
 * Same behaviour as StackTraceConsumer: prints the throwable's stack trace.
 */
public final class ErrorLogConsumer implements g_2 {

    public ErrorLogConsumer(UploadImageService task) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
    }
}
