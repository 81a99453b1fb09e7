package app.chat.message;

import com.zenmelin.oao.service.UploadImageService;

import ii.u_2;

import java.io.File;

import vi.b0_2;

/**
 * Emits the file at path and then completes.
 */
public final class ExistingFileSource implements u_2<File> {
    public final String path;

    public ExistingFileSource(UploadImageService task,
                               String path) {
        this.path = path;
    }

    @Override
    public final void d(b0_2.a_2 emitter) throws Exception {
        File file = new File(path);
        if (file.exists()) {
            emitter.onNext(file);
            emitter.onComplete();
        } else {
            // A missing file ends the stream with this error instead of throwing.
            Throwable throwable = new NullPointerException("file is not exist");
            emitter.a(throwable);
        }
    }
}
