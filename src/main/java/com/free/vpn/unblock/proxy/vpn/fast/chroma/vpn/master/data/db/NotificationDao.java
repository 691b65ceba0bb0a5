/*
 * Room DAO for stored notifications: adds them, lists them newest first, deletes by id, puts rows
 * back, and counts and clears unread ones.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Notification;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class rather than an interface, so getNotifications can sit next to the
 * Room-generated queries.
 */
@Dao
public abstract class NotificationDao {
    /** Returns the new row id. */
    @Insert
    public abstract long insert(Notification notification);

    /** Unread notifications, for the badge. */
    @Query("SELECT COUNT(*) FROM notifications WHERE `read` = 0")
    public abstract int count();

    @Query("SELECT * FROM notifications ORDER BY receiveTime DESC")
    public abstract List<Notification> getAll();

    public ArrayList<Notification> getNotifications() {
        // Copies the query result into an ArrayList for callers that need that type.
        return new ArrayList<>(getAll());
    }

    @Query("DELETE FROM notifications WHERE id = :id")
    public abstract void deleteNotification(long id);

    /** Replace, so that the undo of a delete puts the row back. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void updateNotification(Notification notification);

    /**
     * Afterwards count() returns 0 until an unread row is inserted or put back.
     */
    @Query("UPDATE notifications SET `read` = 1 WHERE `read` = 0")
    public abstract void markAllAsRead();
}
