/*
 * Room DAO over the servers table: lookups by id or of all rows, bulk replace-inserts, a full wipe
 * and single-row updates.
 */
package com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.db;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.free.vpn.unblock.proxy.vpn.fast.chroma.vpn.master.data.models.Server;

import java.util.List;

@Dao
public interface ServerDao {
    /**
     * Null when no row has that id.
     */
    @Nullable
    @Query("SELECT * FROM servers WHERE id = :id LIMIT 1")
    Server getById(int id);

    @Query("SELECT * FROM servers")
    List<Server> getAll();

    @Query("DELETE FROM servers")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Server> servers);

    /**
     * Same REPLACE behaviour as insertAll; a server clashing on a key overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Server> servers);

    @Update
    void update(Server server);
}
