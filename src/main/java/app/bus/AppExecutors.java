package app.bus;

import android.os.Handler;
import android.os.Looper;

import androidx.collection.LongSparseArray;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 应用级执行器单例。{@link #getInstance()} 为双检懒加载；{@link #post} / {@link #postDelayed}
 * 两个静态方法直接转发到单例实例的主线程 Handler。
 *
 * <p><b>字段</b><br>
 * - {@code scheduler} = {@link java.util.concurrent.ScheduledExecutorService}，线程数为
 *   CPU 核数 × 2 + 1。<br>
 * - {@code mainHandler} = {@code new Handler(Looper.getMainLooper())}，所有主线程
 *   runnable 的分发出口。<br>
 * - {@code futures} = 存放 {@link Future} 的集合。
 *
 * <p>scheduler 没有显式 shutdown。
 */
public final class AppExecutors {
    /** 单例；双检加锁 + 静态 instance 复用。 */
    public static volatile AppExecutors instance;
    /** Scheduled 线程池，线程数为 CPU 核数 × 2 + 1。 */
    public final ScheduledExecutorService scheduler;
    /** 绑定主 Looper 的 Handler — 所有 post / postDelayed 的主线程出口。 */
    public final Handler mainHandler;
    /** 存放 Future 的集合。 */
    public final LongSparseArray<Future> futures;

    private AppExecutors() {
        // The pool size is twice the core count plus one, e.g. 4 cores give 9 threads. It is fixed
        // once, at construction.
        ScheduledExecutorService init = Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);
        this.scheduler = init;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.futures = new LongSparseArray<>();
    }

    /**
     * 获取单例；双检加锁设计（第一次 check 无锁；第二次 check 保证并发下
     * 只有一个线程完成构造）。
     *
     * @return 全进程唯一的 AppExecutors 实例。
     */
    public static AppExecutors getInstance() {
        // The unlocked check keeps later calls lock-free. volatile ensures a thread that sees a
        // non-null instance also sees its constructed fields.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                // Re-checked under the lock so that two threads passing the first check create
                // only one instance.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    /**
     * 投递一个 runnable 到主线程 — AppExecutors.getInstance().mainHandler.post(r)。
     *
     * @param r 待运行的 runnable。
     */
    public static void post(Runnable r) {
        // Callable from any thread; r always runs on the main thread.
        getInstance().mainHandler.post(r);
    }

    /**
     * 延时投递一个 runnable 到主线程 — AppExecutors.getInstance().mainHandler
     * .postDelayed(r, delayMillis)。
     *
     * @param delayMillis 延迟毫秒数。
     * @param r            待运行的 runnable。
     */
    public static void postDelayed(long delayMillis, Runnable r) {
        // The argument order is delay first, the reverse of Handler.postDelayed.
        getInstance().mainHandler.postDelayed(r, delayMillis);
    }
}
