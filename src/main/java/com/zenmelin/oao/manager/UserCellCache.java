/*
 * Process-wide in-memory cache of user cells keyed by user id, plus an executor shared through
 * ThreadPools.uiPool. Entries go in through putUserCell and come out through getUserCell.
 */
package com.zenmelin.oao.manager;

import com.zenmelin.oao.manager.db.pojo.UserCell;
import com.zenmelin.oao.util.PoolThreadFactory;
import com.zenmelin.oao.util.ThreadPools;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.chat.im.ImManager;

public final class UserCellCache {
    /**
     * volatile together with the double check in getInstance makes every thread see one fully
     * built instance.
     */
    public static volatile UserCellCache instance;
    public final HashMap<String, UserCell> userCells = new HashMap<>();
    public final ExecutorService executor;

    private UserCellCache() {
        // Reuses the shared pool when it exists; otherwise it creates a fixed pool of five threads
        // and stores it back, so later users share it. The log line describes that pool.
        ExecutorService pool = ThreadPools.uiPool;
        if (pool == null) {
            pool = Executors.newFixedThreadPool(5, new PoolThreadFactory(0));
            ThreadPools.log("创建一个固定线程数(5)的线程池（线程一直存在），有新的任务进来需要排队处理");
            ThreadPools.uiPool = pool;
        }
        this.executor = pool;
    }

    public static UserCellCache getInstance() {
        if (instance == null) {
            synchronized (UserCellCache.class) {
                if (instance == null) {
                    instance = new UserCellCache();
                }
            }
        }
        return instance;
    }

    public final void putUserCell(UserCell userCell, boolean replace) {
        HashMap<String, UserCell> userCells = this.userCells;
        // With replace false an existing entry wins, so a second cell for user "a" leaves the
        // first in place. With replace true the new cell overwrites it.
        if (replace || !userCells.containsKey(userCell.userId)) {
            userCells.put(userCell.userId, userCell);
            ImManager.log("用户%s的信息将插入到内存", userCell.userId);
        }
    }

    public final UserCell getUserCell(String userId) {
        // A null id returns null without touching the map, and a missing entry also returns null.
        if (userId == null) {
            return null;
        }
        UserCell userCell = this.userCells.get(userId);
        if (userCell != null) {
            ImManager.log("客户端从内存中直接获取到了用户%s的信息", userId);
        }
        return userCell;
    }
}
