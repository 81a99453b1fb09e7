/*
 * Runnable that performs one of eight actions on a single target object, chosen by type. The
 * actions are showing the keyboard for an InputDialog, disabling an EnabledHelper's view, counting
 * down a latch, calling static helpers on RTC video classes, or disposing a Disposable.
 */
package app.ui2;

import kotlin.jvm.internal.Intrinsics;

import app.util2.KeyboardUtils;

import com.ss.bytertc.engine.handler.RTCVideoProcessor;
import com.ss.bytertc.engine.utils.TextureHelper;
import com.ss.bytertc.engine.video.impl.NativeBufferVideoFrame;
import com.ss.bytertc.engine.video.impl.WebrtcWrapperVideoFrame;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.CountDownLatch;

import viewhelper.EnabledHelper;

public final class CleanupTask implements Runnable {

    public final int type;
    /**
     * Cast in run to the class that the branch for type expects; a target that does not match
     * throws ClassCastException.
     */
    public final Object target;

    public CleanupTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        Object obj = this.target;
        switch (type) {
            case 0:
                InputDialog dialog = (InputDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                KeyboardUtils.showKeyboard(dialog.context, dialog.editText);
                return;
            case 1:
                EnabledHelper helper = (EnabledHelper) obj;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                // Disables only while the view is enabled, so further runs after that skip
                // updateEnabled.
                if (helper.view.isEnabled()) {
                    helper.updateEnabled(false);
                    return;
                }
                return;
            case 2:
                RTCVideoProcessor.f((RTCVideoProcessor) obj);
                return;
            case 3:
                ((CountDownLatch) obj).countDown();
                return;
            case 4:
                TextureHelper.c((TextureHelper) obj);
                return;
            case 5:
                NativeBufferVideoFrame.b((NativeBufferVideoFrame) obj);
                return;
            case 6:
                WebrtcWrapperVideoFrame.b((WebrtcWrapperVideoFrame) obj);
                return;
            // Any type outside 0 to 6, including negative values, treats the target as a
            // Disposable.
            default:
                ((Disposable) obj).dispose();
                return;
        }
    }
}
