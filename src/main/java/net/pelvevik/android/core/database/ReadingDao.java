/*
 * Declares storage access for Session items: a bulk insert, and a list looked up by a string key.
 */
package net.pelvevik.android.core.database;

import net.pelvevik.android.core.modules.Session;

import java.util.List;

public interface ReadingDao {

    void insertAll(List<Session> readings);

    List<Session> findByKey(String key);
}
