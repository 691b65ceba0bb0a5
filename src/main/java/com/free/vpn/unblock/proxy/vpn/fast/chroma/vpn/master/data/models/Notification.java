/*
 * Room entity for one row of the notifications table: a generated id, a title, a body, the receive
 * time and a read flag. Room fills and reads the private fields through the matching getter and
 * setter pairs.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A received push message as kept for the notifications screen. */
@Entity(tableName = "notifications")
public class Notification {
    /**
     * With autoGenerate, Room treats an id of 0 as unset and assigns the next id on insert, so new
     * rows should leave it at 0.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String title;
    private String body;
    /** Epoch millis. */
    private long receiveTime;
    private boolean read;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBody() { return body; }
    public void setBody(String body) { this.body = body; }
    public long getReceiveTime() { return receiveTime; }
    public void setReceiveTime(long receiveTime) { this.receiveTime = receiveTime; }
    public boolean getRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
}
