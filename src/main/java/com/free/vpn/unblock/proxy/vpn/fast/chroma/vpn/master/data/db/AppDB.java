/*
 * Room database over the servers and notifications tables, reached through one process-wide
 * instance that getInstance creates on its first call.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;
import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server;

/**
 * Version 1 with no migrations: changing an entity's columns needs a version bump and a migration.
 */
@Database(entities = {Server.class, Notification.class}, version = 1, exportSchema = false)
public abstract class AppDB extends RoomDatabase {
    private static final String DB_NAME = "vpn_app.db";
    private static volatile AppDB instance;

    public abstract ServerDao serverDao();

    public abstract NotificationDao notificationDao();

    /** Kotlin callers read this as `servers`. */
    public ServerDao getServers() {
        return serverDao();
    }

    public static AppDB getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDB.class) {
                if (instance == null) {
                    // Double-checked under the class lock with a volatile field, so racing first
                    // calls build one database; the application context keeps it from holding an
                    // Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDB.class, DB_NAME).build();
                }
            }
        }
        return instance;
    }
}
