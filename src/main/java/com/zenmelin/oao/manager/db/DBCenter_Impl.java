/*
 * Implements the Room database behind DBCenter: it declares eight tables, checks an existing
 * file's schema against the expected columns, and hands out lazily built DAO objects.
 * createOpenHelper wraps an anonymous RoomOpenHelper.Delegate whose callbacks create, drop,
 * validate and open the database. onOpen stores the live connection and starts the invalidation
 * tracker before registered callbacks run. Each DAO getter caches one implementation in a volatile
 * field, guarded by this instance's monitor. clearAllTables empties all eight tables in one
 * transaction, then checkpoints the write-ahead log and vacuums.
 */
package com.zenmelin.oao.manager.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.CustomEmojiDao;
import app.dao.CustomEmojiDaoImpl;
import app.dao.EmailDao;
import app.dao.EmailDaoImpl;
import app.dao.FriendDao;
import app.dao.FriendDaoImpl;
import app.dao.NotifyDao;
import app.dao.NotifyDaoImpl;
import app.dao.PersonalDynamicDao;
import app.dao.PersonalDynamicDaoImpl;
import app.dao.SongHistoryDao;
import app.dao.SongHistoryDaoImpl;

import androidx.room.migration.AutoMigrationSpec;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class whose fields cache DAO implementations and whose overrides supply Room
 * with schema creation, validation, invalidation tracking and table clearing.
 */
public final class DBCenter_Impl extends DBCenter {
    /**
     * Cached CustomEmojiDaoImpl, set once by getCustomEmojiDao; volatile so the unlocked fast-path
     * read in the getter sees a fully constructed object.
     */
    public volatile CustomEmojiDaoImpl emailDao;
    /**
     * Cached EmailDaoImpl, set once by getMailDao.
     */
    public volatile EmailDaoImpl emailDaoImpl;
    /**
     * Cached FriendDaoImpl, set once by getMessageDao.
     */
    public volatile FriendDaoImpl friendDao;
    /**
     * Cached PersonalDynamicDaoImpl, set once by getConversationDao.
     */
    public volatile PersonalDynamicDaoImpl lockDao;
    /**
     * Cached NotifyDaoImpl, set once by getIslandNotifyDao.
     */
    public volatile NotifyDaoImpl songDao;
    /**
     * Cached SongHistoryDaoImpl, set once by getRecordDao.
     */
    public volatile SongHistoryDaoImpl dynamicDao;

    /**
     * Returns the single EmailDaoImpl for this database using double-checked locking: later calls
     * skip the lock, and the first concurrent callers agree on one instance.
     */
    @Override
    public final EmailDao getMailDao() {
        EmailDaoImpl emailDaoImpl;
        // Fast path without locking; works only because the field is volatile.
        if (this.emailDaoImpl != null) {
            return this.emailDaoImpl;
        }
        // Locks on this instance, the same monitor every other DAO getter uses, so first-time
        // creation of different DAOs is serialized too.
        synchronized (this) {
            // Re-checked under the lock because another thread may have created the DAO between
            // the first check and acquiring the monitor.
            if (this.emailDaoImpl == null) {
                this.emailDaoImpl = new EmailDaoImpl(this);
            }
            // Copied into a local while still holding the lock so the returned value is the one
            // observed inside the synchronized block.
            emailDaoImpl = this.emailDaoImpl;
        }
        return emailDaoImpl;
    }

    /**
     * Same lazy double-checked pattern as getMailDao, caching a CustomEmojiDaoImpl in the emailDao
     * field.
     */
    @Override
    public final CustomEmojiDao getCustomEmojiDao() {
        CustomEmojiDaoImpl customEmojiDaoImpl;
        if (this.emailDao != null) {
            return this.emailDao;
        }
        synchronized (this) {
            if (this.emailDao == null) {
                this.emailDao = new CustomEmojiDaoImpl(this);
            }
            customEmojiDaoImpl = this.emailDao;
        }
        return customEmojiDaoImpl;
    }

    /**
     * Same lazy pattern, caching a NotifyDaoImpl in the songDao field.
     */
    @Override
    public final NotifyDao getIslandNotifyDao() {
        NotifyDaoImpl notifyDaoImpl;
        if (this.songDao != null) {
            return this.songDao;
        }
        synchronized (this) {
            if (this.songDao == null) {
                this.songDao = new NotifyDaoImpl(this);
            }
            notifyDaoImpl = this.songDao;
        }
        return notifyDaoImpl;
    }

    /**
     * Same lazy pattern, caching a FriendDaoImpl in the friendDao field.
     */
    @Override
    public final FriendDao getMessageDao() {
        FriendDaoImpl friendDaoImpl;
        if (this.friendDao != null) {
            return this.friendDao;
        }
        synchronized (this) {
            if (this.friendDao == null) {
                this.friendDao = new FriendDaoImpl(this);
            }
            friendDaoImpl = this.friendDao;
        }
        return friendDaoImpl;
    }

    /**
     * Same lazy pattern, caching a PersonalDynamicDaoImpl in the lockDao field.
     */
    @Override
    public final PersonalDynamicDao getConversationDao() {
        PersonalDynamicDaoImpl personalDynamicDaoImpl;
        if (this.lockDao != null) {
            return this.lockDao;
        }
        synchronized (this) {
            if (this.lockDao == null) {
                this.lockDao = new PersonalDynamicDaoImpl(this);
            }
            personalDynamicDaoImpl = this.lockDao;
        }
        return personalDynamicDaoImpl;
    }

    /**
     * Same lazy pattern, caching a SongHistoryDaoImpl in the dynamicDao field.
     */
    @Override
    public final SongHistoryDao getRecordDao() {
        SongHistoryDaoImpl songHistoryDaoImpl;
        if (this.dynamicDao != null) {
            return this.dynamicDao;
        }
        synchronized (this) {
            if (this.dynamicDao == null) {
                this.dynamicDao = new SongHistoryDaoImpl(this);
            }
            songHistoryDaoImpl = this.dynamicDao;
        }
        return songHistoryDaoImpl;
    }

    /**
     * Builds the SQLite open helper: a RoomOpenHelper wraps the delegate below and is registered
     * as the callback of a helper made by the configured factory.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built with version 20, which RoomOpenHelper uses to decide whether
        // migrations or a destructive recreate are needed when the stored version differs.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
            // Runs on a fresh database; every statement uses IF NOT EXISTS so rerunning after
            // dropAllTables or on a partly built file does not fail.
            @Override
            public void createAllTables(SupportSQLiteDatabase sqliteDatabase) {
                // Each table has exactly one primary key column; these column definitions must
                // stay identical to the expectations in onValidateSchema, or opening an existing
                // file reports a mismatch.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_email` (`email_id` TEXT NOT NULL, `email_type` INTEGER NOT NULL, `email_title` TEXT, `email_content` TEXT, `email_timestamp` INTEGER NOT NULL, `email_expired` INTEGER NOT NULL, `email_delete_type` INTEGER NOT NULL, `email_read` INTEGER NOT NULL, `email_received` INTEGER NOT NULL, `email_attach_items` TEXT, `email_extra` TEXT, `email_uid` TEXT, PRIMARY KEY(`email_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `room_lock_list` (`lock_id` TEXT NOT NULL, `lock_game_type` INTEGER NOT NULL, `lock_num_type` INTEGER NOT NULL, `lock_status` INTEGER NOT NULL, `lock_open_msg` TEXT, `lock_start_time` TEXT, `lock_end_time` TEXT, `lock_repeat` TEXT, `low_level` INTEGER NOT NULL, `high_level` INTEGER NOT NULL, PRIMARY KEY(`lock_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `app_user_cell_email` (`user_id` TEXT NOT NULL, `user_nickname` TEXT, `user_avatar` TEXT, `user_head_wear` TEXT, `user_bubble` TEXT, `family_rank` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `vipLevel` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `personal_dynamic` (`id` TEXT NOT NULL, `user_id` TEXT, `dynamic_content` TEXT, `dynamic_timestamp` INTEGER NOT NULL, `send_server` INTEGER NOT NULL, `path_extra` TEXT, `finished` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `avatar` TEXT, `nickname` TEXT, PRIMARY KEY(`id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `song_history` (`song_id` TEXT NOT NULL, `song_name` TEXT, `singer_name` TEXT, `uploader_name` TEXT, `song_path` TEXT, `lrc_path` TEXT, `timestamp` INTEGER NOT NULL, `list_type` INTEGER NOT NULL, `song_type` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `source_id` TEXT, PRIMARY KEY(`song_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `custom_emoji` (`emoji_local_path` TEXT, `emoji_image_uri` TEXT NOT NULL, `emoji_thumbnail` TEXT, `emoji_name` TEXT, `emoji_extra` TEXT, `emoji_timestamp` INTEGER NOT NULL, `emoji_index` INTEGER NOT NULL, `emoji_type` INTEGER NOT NULL, PRIMARY KEY(`emoji_image_uri`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `island_notify` (`notify_id` TEXT NOT NULL, `notify_type` INTEGER NOT NULL, `notify_title` TEXT, `notify_content` TEXT, `notify_timestamp` INTEGER NOT NULL, `notify_read` INTEGER NOT NULL, `notify_uid` TEXT, PRIMARY KEY(`notify_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `friend` (`uid` TEXT NOT NULL, `nickname` TEXT, `note` TEXT, `isEach` INTEGER NOT NULL, `scType` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
                // Bookkeeping table Room reads to compare the stored schema identity with the one
                // this code expects.
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row; the hash here must equal the first hash
                // passed to RoomOpenHelper below, otherwise the identity check fails on the next
                // open.
                sqliteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97cc16af4254a247749de2c5e1c1a735')");
            }

            // Drops every entity table, used when Room recreates the database destructively;
            // room_master_table is kept, and createAllTables later overwrites its row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase sqliteDatabase) {
                // Drop order does not matter because no table declares foreign keys.
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `app_email`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `room_lock_list`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `app_user_cell_email`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `personal_dynamic`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `song_history`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `custom_emoji`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `island_notify`");
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `friend`");
                // Callbacks are told only after all tables are gone; a null callback list means
                // none were registered and nothing is notified.
                if (DBCenter_Impl.this.mCallbacks != null) {
                    int size = DBCenter_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DBCenter_Impl.this.mCallbacks.get(i).onDestructiveMigration(sqliteDatabase);
                    }
                }
            }

            // Forwards the first creation of the database file to registered callbacks, after
            // createAllTables has built the tables.
            @Override
            public void onCreate(SupportSQLiteDatabase sqliteDatabase) {
                if (DBCenter_Impl.this.mCallbacks != null) {
                    int size = DBCenter_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DBCenter_Impl.this.mCallbacks.get(i).onCreate(sqliteDatabase);
                    }
                }
            }

            // Called each time the database opens, after any create or migrate step.
            @Override
            public void onOpen(SupportSQLiteDatabase sqliteDatabase) {
                // mDatabase is assigned before the invalidation tracker starts so the tracker and
                // any callback work on the connection just opened.
                DBCenter_Impl.this.mDatabase = sqliteDatabase;
                // Sets up the tracker's bookkeeping on this connection; it must precede user
                // callbacks, which may already run queries that rely on change notifications.
                DBCenter_Impl.this.internalInitInvalidationTracker(sqliteDatabase);
                if (DBCenter_Impl.this.mCallbacks != null) {
                    int size = DBCenter_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        DBCenter_Impl.this.mCallbacks.get(i).onOpen(sqliteDatabase);
                    }
                }
            }

            // Removes any full-text-search sync triggers before migration steps alter tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase sqliteDatabase) {
                DBUtil.dropFtsSyncTriggers(sqliteDatabase);
            }

            // No extra work is needed after migrations; the body is intentionally empty.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase sqliteDatabase) {
            }

            // Compares each table's actual schema with the expected one, table by table, and
            // returns at the first mismatch, so later tables are not checked once one fails.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteDatabase) {
                // Map capacity equals the column count; each entry is keyed by column name, so
                // column order in the file does not affect the comparison.
                HashMap columnsAppEmail = new HashMap(12);
                // Column arguments are name, affinity, NOT NULL flag, position within the primary
                // key (1 for the sole key column, 0 otherwise) and default value (none here).
                columnsAppEmail.put("email_id", new TableInfo.Column("email_id", "TEXT", true, 1, null, 1));
                columnsAppEmail.put("email_type", new TableInfo.Column("email_type", "INTEGER", true, 0, null, 1));
                columnsAppEmail.put("email_title", new TableInfo.Column("email_title", "TEXT", false, 0, null, 1));
                columnsAppEmail.put("email_content", new TableInfo.Column("email_content", "TEXT", false, 0, null, 1));
                columnsAppEmail.put("email_timestamp", new TableInfo.Column("email_timestamp", "INTEGER", true, 0, null, 1));
                columnsAppEmail.put("email_expired", new TableInfo.Column("email_expired", "INTEGER", true, 0, null, 1));
                columnsAppEmail.put("email_delete_type", new TableInfo.Column("email_delete_type", "INTEGER", true, 0, null, 1));
                columnsAppEmail.put("email_read", new TableInfo.Column("email_read", "INTEGER", true, 0, null, 1));
                columnsAppEmail.put("email_received", new TableInfo.Column("email_received", "INTEGER", true, 0, null, 1));
                columnsAppEmail.put("email_attach_items", new TableInfo.Column("email_attach_items", "TEXT", false, 0, null, 1));
                columnsAppEmail.put("email_extra", new TableInfo.Column("email_extra", "TEXT", false, 0, null, 1));
                columnsAppEmail.put("email_uid", new TableInfo.Column("email_uid", "TEXT", false, 0, null, 1));
                // The two empty sets state that app_email has no foreign keys and no indices; an
                // index added to the file without being listed here would make equals fail.
                TableInfo expectedAppEmail = new TableInfo("app_email", columnsAppEmail, new HashSet(0), new HashSet(0));
                // Reads the actual table layout from the open database.
                TableInfo foundAppEmail = TableInfo.read(sqliteDatabase, "app_email");
                // For example, if an older file declared email_title as NOT NULL, the found
                // column's NOT NULL flag differs, equals returns false, and validation stops here.
                if (!expectedAppEmail.equals(foundAppEmail)) {
                    // The message carries the table name, the entity class, and both expected and
                    // found descriptions, so a mismatch can be diagnosed from the failure text.
                    return new RoomOpenHelper.ValidationResult(false, "app_email(com.zenmelin.oao.manager.db.pojo.AppEmail).\n Expected:\n" + expectedAppEmail + "\n Found:\n" + foundAppEmail);
                }
                HashMap columnsRoomLock = new HashMap(10);
                columnsRoomLock.put("lock_id", new TableInfo.Column("lock_id", "TEXT", true, 1, null, 1));
                columnsRoomLock.put("lock_game_type", new TableInfo.Column("lock_game_type", "INTEGER", true, 0, null, 1));
                columnsRoomLock.put("lock_num_type", new TableInfo.Column("lock_num_type", "INTEGER", true, 0, null, 1));
                columnsRoomLock.put("lock_status", new TableInfo.Column("lock_status", "INTEGER", true, 0, null, 1));
                columnsRoomLock.put("lock_open_msg", new TableInfo.Column("lock_open_msg", "TEXT", false, 0, null, 1));
                columnsRoomLock.put("lock_start_time", new TableInfo.Column("lock_start_time", "TEXT", false, 0, null, 1));
                columnsRoomLock.put("lock_end_time", new TableInfo.Column("lock_end_time", "TEXT", false, 0, null, 1));
                columnsRoomLock.put("lock_repeat", new TableInfo.Column("lock_repeat", "TEXT", false, 0, null, 1));
                columnsRoomLock.put("low_level", new TableInfo.Column("low_level", "INTEGER", true, 0, null, 1));
                columnsRoomLock.put("high_level", new TableInfo.Column("high_level", "INTEGER", true, 0, null, 1));
                TableInfo expectedRoomLock = new TableInfo("room_lock_list", columnsRoomLock, new HashSet(0), new HashSet(0));
                TableInfo foundRoomLock = TableInfo.read(sqliteDatabase, "room_lock_list");
                if (!expectedRoomLock.equals(foundRoomLock)) {
                    return new RoomOpenHelper.ValidationResult(false, "room_lock_list(com.zenmelin.oao.manager.db.pojo.RoomLock).\n Expected:\n" + expectedRoomLock + "\n Found:\n" + foundRoomLock);
                }
                HashMap columnsUserCell = new HashMap(8);
                columnsUserCell.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                columnsUserCell.put("user_nickname", new TableInfo.Column("user_nickname", "TEXT", false, 0, null, 1));
                columnsUserCell.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", false, 0, null, 1));
                columnsUserCell.put("user_head_wear", new TableInfo.Column("user_head_wear", "TEXT", false, 0, null, 1));
                columnsUserCell.put("user_bubble", new TableInfo.Column("user_bubble", "TEXT", false, 0, null, 1));
                columnsUserCell.put("family_rank", new TableInfo.Column("family_rank", "INTEGER", true, 0, null, 1));
                columnsUserCell.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, 1));
                columnsUserCell.put("vipLevel", new TableInfo.Column("vipLevel", "INTEGER", true, 0, null, 1));
                TableInfo expectedUserCell = new TableInfo("app_user_cell_email", columnsUserCell, new HashSet(0), new HashSet(0));
                TableInfo foundUserCell = TableInfo.read(sqliteDatabase, "app_user_cell_email");
                if (!expectedUserCell.equals(foundUserCell)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_user_cell_email(com.zenmelin.oao.manager.db.pojo.UserCell).\n Expected:\n" + expectedUserCell + "\n Found:\n" + foundUserCell);
                }
                HashMap columnsPersonalDynamic = new HashMap(10);
                columnsPersonalDynamic.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                columnsPersonalDynamic.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                columnsPersonalDynamic.put("dynamic_content", new TableInfo.Column("dynamic_content", "TEXT", false, 0, null, 1));
                columnsPersonalDynamic.put("dynamic_timestamp", new TableInfo.Column("dynamic_timestamp", "INTEGER", true, 0, null, 1));
                columnsPersonalDynamic.put("send_server", new TableInfo.Column("send_server", "INTEGER", true, 0, null, 1));
                columnsPersonalDynamic.put("path_extra", new TableInfo.Column("path_extra", "TEXT", false, 0, null, 1));
                columnsPersonalDynamic.put("finished", new TableInfo.Column("finished", "INTEGER", true, 0, null, 1));
                columnsPersonalDynamic.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, 1));
                columnsPersonalDynamic.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
                columnsPersonalDynamic.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                TableInfo expectedPersonalDynamic = new TableInfo("personal_dynamic", columnsPersonalDynamic, new HashSet(0), new HashSet(0));
                TableInfo foundPersonalDynamic = TableInfo.read(sqliteDatabase, "personal_dynamic");
                if (!expectedPersonalDynamic.equals(foundPersonalDynamic)) {
                    return new RoomOpenHelper.ValidationResult(false, "personal_dynamic(com.zenmelin.oao.manager.db.pojo.PersonalDynamic).\n Expected:\n" + expectedPersonalDynamic + "\n Found:\n" + foundPersonalDynamic);
                }
                HashMap columnsSongHistory = new HashMap(11);
                columnsSongHistory.put("song_id", new TableInfo.Column("song_id", "TEXT", true, 1, null, 1));
                columnsSongHistory.put("song_name", new TableInfo.Column("song_name", "TEXT", false, 0, null, 1));
                columnsSongHistory.put("singer_name", new TableInfo.Column("singer_name", "TEXT", false, 0, null, 1));
                columnsSongHistory.put("uploader_name", new TableInfo.Column("uploader_name", "TEXT", false, 0, null, 1));
                columnsSongHistory.put("song_path", new TableInfo.Column("song_path", "TEXT", false, 0, null, 1));
                columnsSongHistory.put("lrc_path", new TableInfo.Column("lrc_path", "TEXT", false, 0, null, 1));
                columnsSongHistory.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
                columnsSongHistory.put("list_type", new TableInfo.Column("list_type", "INTEGER", true, 0, null, 1));
                columnsSongHistory.put("song_type", new TableInfo.Column("song_type", "INTEGER", true, 0, null, 1));
                columnsSongHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
                columnsSongHistory.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, 1));
                TableInfo expectedSongHistory = new TableInfo("song_history", columnsSongHistory, new HashSet(0), new HashSet(0));
                TableInfo foundSongHistory = TableInfo.read(sqliteDatabase, "song_history");
                if (!expectedSongHistory.equals(foundSongHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "song_history(com.zenmelin.oao.module.game.live.musicconsole.Song).\n Expected:\n" + expectedSongHistory + "\n Found:\n" + foundSongHistory);
                }
                HashMap columnsCustomEmoji = new HashMap(8);
                columnsCustomEmoji.put("emoji_local_path", new TableInfo.Column("emoji_local_path", "TEXT", false, 0, null, 1));
                // emoji_image_uri is the key column even though it is declared second in the
                // CREATE statement; key position is matched by name, not by column order.
                columnsCustomEmoji.put("emoji_image_uri", new TableInfo.Column("emoji_image_uri", "TEXT", true, 1, null, 1));
                columnsCustomEmoji.put("emoji_thumbnail", new TableInfo.Column("emoji_thumbnail", "TEXT", false, 0, null, 1));
                columnsCustomEmoji.put("emoji_name", new TableInfo.Column("emoji_name", "TEXT", false, 0, null, 1));
                columnsCustomEmoji.put("emoji_extra", new TableInfo.Column("emoji_extra", "TEXT", false, 0, null, 1));
                columnsCustomEmoji.put("emoji_timestamp", new TableInfo.Column("emoji_timestamp", "INTEGER", true, 0, null, 1));
                columnsCustomEmoji.put("emoji_index", new TableInfo.Column("emoji_index", "INTEGER", true, 0, null, 1));
                columnsCustomEmoji.put("emoji_type", new TableInfo.Column("emoji_type", "INTEGER", true, 0, null, 1));
                TableInfo expectedCustomEmoji = new TableInfo("custom_emoji", columnsCustomEmoji, new HashSet(0), new HashSet(0));
                TableInfo foundCustomEmoji = TableInfo.read(sqliteDatabase, "custom_emoji");
                if (!expectedCustomEmoji.equals(foundCustomEmoji)) {
                    return new RoomOpenHelper.ValidationResult(false, "custom_emoji(com.zenmelin.oao.manager.db.pojo.CustomEmoji).\n Expected:\n" + expectedCustomEmoji + "\n Found:\n" + foundCustomEmoji);
                }
                HashMap columnsIslandNotify = new HashMap(7);
                columnsIslandNotify.put("notify_id", new TableInfo.Column("notify_id", "TEXT", true, 1, null, 1));
                columnsIslandNotify.put("notify_type", new TableInfo.Column("notify_type", "INTEGER", true, 0, null, 1));
                columnsIslandNotify.put("notify_title", new TableInfo.Column("notify_title", "TEXT", false, 0, null, 1));
                columnsIslandNotify.put("notify_content", new TableInfo.Column("notify_content", "TEXT", false, 0, null, 1));
                columnsIslandNotify.put("notify_timestamp", new TableInfo.Column("notify_timestamp", "INTEGER", true, 0, null, 1));
                columnsIslandNotify.put("notify_read", new TableInfo.Column("notify_read", "INTEGER", true, 0, null, 1));
                columnsIslandNotify.put("notify_uid", new TableInfo.Column("notify_uid", "TEXT", false, 0, null, 1));
                TableInfo expectedIslandNotify = new TableInfo("island_notify", columnsIslandNotify, new HashSet(0), new HashSet(0));
                TableInfo foundIslandNotify = TableInfo.read(sqliteDatabase, "island_notify");
                if (!expectedIslandNotify.equals(foundIslandNotify)) {
                    return new RoomOpenHelper.ValidationResult(false, "island_notify(com.zenmelin.oao.manager.db.pojo.IslandNotify).\n Expected:\n" + expectedIslandNotify + "\n Found:\n" + foundIslandNotify);
                }
                // friend is checked last, so only when every previous table matched does its
                // comparison decide the final result.
                HashMap columnsFriend = new HashMap(5);
                columnsFriend.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
                columnsFriend.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
                columnsFriend.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, 1));
                columnsFriend.put("isEach", new TableInfo.Column("isEach", "INTEGER", true, 0, null, 1));
                columnsFriend.put("scType", new TableInfo.Column("scType", "INTEGER", true, 0, null, 1));
                TableInfo expectedFriend = new TableInfo("friend", columnsFriend, new HashSet(0), new HashSet(0));
                TableInfo foundFriend = TableInfo.read(sqliteDatabase, "friend");
                // The only success path: reached after all eight tables matched, returning a valid
                // result with no message.
                if (expectedFriend.equals(foundFriend)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // For example, a file whose friend table lacks scType yields four found columns
                // against five expected, and the result is invalid.
                return new RoomOpenHelper.ValidationResult(false, "friend(com.zenmelin.oao.manager.db.pojo.FriendModel).\n Expected:\n" + expectedFriend + "\n Found:\n" + foundFriend);
            }
        }, "97cc16af4254a247749de2c5e1c1a735", "fe5ee490aff0f35c65ab3ef2f0a07448");
        // Reuses the context and database name from Room's configuration for the low-level helper.
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(configuration.name);
        // Registers the RoomOpenHelper so SQLite open events reach the delegate's create, migrate,
        // validate and open methods.
        builder.callback(openHelper);
        // The factory chosen in the Room configuration decides which SQLite implementation backs
        // the helper.
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    /**
     * Tracks changes to the eight entity tables; the two empty maps mean there are no shadow
     * tables and no views to map onto base tables.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "app_email", "room_lock_list", "app_user_cell_email", "personal_dynamic", "song_history", "custom_emoji", "island_notify", "friend");
    }

    /**
     * Deletes every row of all eight tables atomically, leaving the schema in place.
     */
    @Override
    public final void clearAllTables() {
        // Rejects calls on the main thread because the deletes, checkpoint and VACUUM block on
        // disk I/O.
        super.assertNotMainThread();
        // Opening the writable database happens before the transaction, so a failure to open
        // throws without reaching the finally block.
        SupportSQLiteDatabase database = super.getOpenHelper().getWritableDatabase();
        try {
            // Started through the RoomDatabase methods rather than on the raw connection so Room's
            // own transaction handling is applied.
            super.beginTransaction();
            database.execSQL("DELETE FROM `app_email`");
            database.execSQL("DELETE FROM `room_lock_list`");
            database.execSQL("DELETE FROM `app_user_cell_email`");
            database.execSQL("DELETE FROM `personal_dynamic`");
            database.execSQL("DELETE FROM `song_history`");
            database.execSQL("DELETE FROM `custom_emoji`");
            database.execSQL("DELETE FROM `island_notify`");
            database.execSQL("DELETE FROM `friend`");
            // Marked successful only if every DELETE ran; an exception skips this line, and
            // endTransaction then rolls all eight deletes back.
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failed delete, so the transaction is always closed and the
            // checkpoint and vacuum still run.
            super.endTransaction();
            // Flush the WAL and reclaim space once the tables are emptied
            database.query("PRAGMA wal_checkpoint(FULL)").close();
            // If the caller already had an outer transaction open, endTransaction only closed the
            // nested level; SQLite refuses VACUUM inside a transaction, so it is skipped then.
            if (!database.inTransaction()) {
                database.execSQL("VACUUM");
            }
        }
    }

    /**
     * Tells Room which type converters each DAO needs; every one of the six DAOs maps to an empty
     * list, so none are required.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(EmailDao.class, Collections.emptyList());
        hashMap.put(PersonalDynamicDao.class, Collections.emptyList());
        hashMap.put(SongHistoryDao.class, Collections.emptyList());
        hashMap.put(CustomEmojiDao.class, Collections.emptyList());
        hashMap.put(NotifyDao.class, Collections.emptyList());
        hashMap.put(FriendDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * No auto-migration specs are needed, so an empty set is returned.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * No auto-migrations are defined; the passed spec map is ignored and an empty list is
     * returned, so version upgrades rely only on migrations configured elsewhere.
     */
    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }
}
