/*
 * An RxJava error consumer that prints every non-null throwable and, only for a
 * NetworkOnMainThreadException, reports it through SdkInitializer.reportException with the
 * application context of the top activity from ActivityStack.
 */
package com.zenmelin.oao.util;

import android.content.Context;
import android.os.NetworkOnMainThreadException;

import com.zenmelin.oao.manager.ActivityStack;
import io.reactivex.rxjava3.functions.Consumer;

public final class NetworkErrorHandler implements Consumer {
    @Override
    public final void accept(Object obj) throws Throwable {
        // A non-Throwable argument fails this cast with ClassCastException.
        Throwable th = (Throwable) obj;
        if (th != null) {
            th.printStackTrace();
            if (th instanceof NetworkOnMainThreadException) {
                Context topBaseActivity = ActivityStack.getInstance().getTopBaseActivity();
                // With no activity on the stack the exception is only printed and not reported.
                if (topBaseActivity != null) {
                    Context applicationContext = topBaseActivity.getApplicationContext();
                    SdkInitializer.reportException(applicationContext, th);
                }
            }
        }
    }
}
