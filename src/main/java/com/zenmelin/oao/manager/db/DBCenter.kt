/*
 * Room database that keeps each signed-in user's data in its own file and hands out one shared
 * instance for the current user. getInstance compares the current user id with the id cached at
 * the last build; on the first call or when the id differs, it calls DatabaseBuilder to open a new
 * database with every listed migration registered. getDatabase forwards to getInstance for Java
 * callers. Room generates the subclass that implements the abstract DAO accessors, and the manager
 * classes reach the DAOs through getInstance each time they need one.
 */
package com.zenmelin.oao.manager.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.zenmelin.oao.AppController
import com.zenmelin.oao.manager.UserSession
import app.dao.CustomEmojiDao
import app.dao.EmailDao
import app.dao.FriendDao
import app.dao.NotifyDao
import app.dao.PersonalDynamicDao
import app.dao.SongHistoryDao
import app.db.migration.AddEmailAttachItemsColumn
import app.db.migration.AddEmailUidColumn
import app.db.migration.AddLoveLevelColumn
import app.db.migration.AddPersonalDynamicVisibilityColumn
import app.db.migration.AddRoomLockLevelColumns
import app.db.migration.AddVipColumns
import app.db.migration.CreateAppEmailTable
import app.db.migration.CreateAppUserCellEmailTable
import app.db.migration.CreateCustomEmojiTable
import app.db.migration.CreateFriendTable
import app.db.migration.CreateIslandNotifyTable
import app.db.migration.CreatePersonalDynamicTable
import app.db.migration.CreatePropResourceTable
import app.db.migration.CreateRoomLockListTable
import app.db.migration.CreateSongHistoryTable
import app.db.migration.DropAgoraTables
import app.db.migration.DropPropResourceTable
import app.server.ServerConfigManager

abstract class DBCenter: RoomDatabase() {

    companion object {

        /**
         * Built on first access and rebuilt when the signed-in user changes; access is
         * synchronized so only one build runs at a time.
         */
        private var lazyInstance: DBCenter? = null
        /**
         * User id of the cached instance. It is compared with equals, so a null id matches a null
         * cached id, and the first call always builds because lazyInstance starts null.
         */
        private var lazyUserId: Any? = null

        /**
         * The lock is held for the whole build, so a second caller waits and then finds the new
         * instance and its id already cached.
         */
        @Synchronized
        fun getInstance(): DBCenter {
            val userId = UserSession.getInstance().getUserId()
            val current = lazyInstance
            if (current != null && lazyUserId == userId) {
                return current
            }
            // DatabaseBuilder is an object with invoke, so this call opens a fresh database and
            // replaces the previous instance in the cache.
            val built = DatabaseBuilder()
            lazyInstance = built
            lazyUserId = userId
            return built
        }

        /**
         * JvmStatic lets Java code call this as a static method on DBCenter.
         */
        @JvmStatic
        fun getDatabase(): DBCenter {
            return getInstance()
        }
    }

    /**
     * Room's generated subclass implements each accessor, returning the DAO type in its signature.
     */
    abstract fun getRecordDao(): SongHistoryDao

    abstract fun getConversationDao(): PersonalDynamicDao

    abstract fun getMailDao(): EmailDao

    abstract fun getCustomEmojiDao(): CustomEmojiDao

    abstract fun getIslandNotifyDao(): NotifyDao

    abstract fun getMessageDao(): FriendDao

    private object DatabaseBuilder: () -> DBCenter {
        override fun invoke(): DBCenter {
            // Without a server setting, schema changes may wipe the database
            val destruct = ServerConfigManager.serverConfig?.fallbackDBDestruct ?: true
            val appCtx = AppController.getContext()
            val userId = UserSession.getInstance().getUserId()
            // The file name carries the user id read at build time, so each user gets a separate
            // database file.
            val builder = Room.databaseBuilder(appCtx, DBCenter::class.java, "${userId}_agora_im.db")
                .addMigrations(CreateAppEmailTable(), CreateRoomLockListTable(), DropAgoraTables(),
                    CreateAppUserCellEmailTable(), CreatePersonalDynamicTable(), AddRoomLockLevelColumns(),
                    CreateSongHistoryTable(), CreateCustomEmojiTable(), AddEmailAttachItemsColumn(),
                    AddEmailUidColumn(), AddPersonalDynamicVisibilityColumn(), CreatePropResourceTable(),
                    CreateIslandNotifyTable(), CreateFriendTable(), AddVipColumns(), AddLoveLevelColumn(),
                    DropPropResourceTable())
            // Room applies the registered migrations along the path from the on-device version to
            // the current one. When no path exists, this fallback drops and recreates the tables,
            // losing stored rows; without it, Room throws when the database is opened.
            if (destruct) {
                builder.fallbackToDestructiveMigration()
            }
            // Room opens the file lazily, so migration and any destructive fallback run on the
            // first DAO query, not here.
            return builder.build()
        }
    }
}
