package app.chat.message;

import com.zenmelin.oao.service.UploadImageService;

import li.g_2;

/**
 * Error handler whose only action is printing the stack trace.
 */
public final class StackTraceConsumer implements g_2 {
    public StackTraceConsumer(UploadImageService task) {
    }

    @Override
    public final void accept(Object o) throws Throwable {
        Throwable throwable = (Throwable) o;
        throwable.printStackTrace();
    }
}
