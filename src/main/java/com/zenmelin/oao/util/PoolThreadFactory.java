/*
 * A thread factory whose poolType picks a name prefix and a static counter: types 0, 1 and 2 use
 * counters on ThreadPools and log through ThreadPools.log, while any other value uses
 * SvgaAnimationHelper.decodeCount and LogUtils. Each newThread call logs a creation message,
 * increments the matching counter and names the thread with the new count. Because the counters
 * are static, every factory of the same type continues one shared numbering.
 */
package com.zenmelin.oao.util;

import app.util2.LogUtils;
import app.util2.SvgaAnimationHelper;

import java.util.concurrent.ThreadFactory;

public final class PoolThreadFactory implements ThreadFactory {
    /**
     * Chosen at construction and never changed, so one factory always produces threads of the same
     * naming family.
     */
    public final int poolType;

    public PoolThreadFactory(int poolType) {
        this.poolType = poolType;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder;
        String message;
        switch (this.poolType) {
            case 0:
                stringBuilder = new StringBuilder();
                stringBuilder.append("创建第");
                // The log shows the count plus one before the increment, so it matches the name:
                // with uiPoolSize at 2 the log shows 3 and the thread is FixedPools-Thread-3.
                stringBuilder.append(ThreadPools.uiPoolSize + 1);
                stringBuilder.append("条Fixed线程");
                message = stringBuilder.toString();
                ThreadPools.log(message);
                // The thread is returned unstarted, and as java.lang.Thread does, it takes its
                // daemon status and priority from the thread calling newThread.
                return new Thread(runnable, "FixedPools-Thread-" + (++ThreadPools.uiPoolSize));
            case 1:
                stringBuilder = new StringBuilder();
                stringBuilder.append("创建第");
                stringBuilder.append(ThreadPools.cpuPoolSize + 1);
                stringBuilder.append("条协议处理线程");
                message = stringBuilder.toString();
                ThreadPools.log(message);
                return new Thread(runnable, "ProtocolPools-Thread-" + (++ThreadPools.cpuPoolSize));
            case 2:
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append("创建第");
                stringBuilder2.append(ThreadPools.ioPoolSize + 1);
                stringBuilder2.append("条Single线程");
                String message2 = stringBuilder2.toString();
                ThreadPools.log(message2);
                return new Thread(runnable, "SingledPools-Thread-" + (++ThreadPools.ioPoolSize));
            // Any poolType other than 0, 1 or 2 ends up here and counts with the shared decode
            // counter, not a ThreadPools counter.
            default:
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append("创建第");
                stringBuilder3.append(SvgaAnimationHelper.decodeCount + 1);
                stringBuilder3.append("条资源加载线程");
                String msg = stringBuilder3.toString();
                LogUtils.debugMessage(msg);
                return new Thread(runnable, "SvgAPools-Thread-" + (++SvgaAnimationHelper.decodeCount));
        }
    }
}
